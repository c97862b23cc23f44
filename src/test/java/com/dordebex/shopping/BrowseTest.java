/*
 * Drives the app's screens under Robolectric against the local backend that AppTestBase starts,
 * and checks each screen against what the same backend returns when called directly. Most tests
 * first fetch the expected data with helpers such as sells, notices, sellInfo and lastSold, then
 * poll with waitFor until the UI matches, because the app's responses arrive from OkHttp threads.
 * Time moves only through pass and frames, which advance the main looper's clock, so countdowns
 * and animations run without real waiting. Helpers such as shownTab, listPage, page and rows find
 * fragments and lists by walking the fragment managers.
 */
package com.dordebex.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dordebex.shopping.adapter.NewCommodityItemAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.*;
import com.dordebex.shopping.frag.*;
import com.dordebex.shopping.ui.*;
import com.dordebex.shopping.utils.JSONUtils;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Browsing: splash, main tabs, home, history, auction detail, web page, help, pay bind. */
public class BrowseTest extends AppTestBase {

    /** ButterKnife re-enables clicks by a posted runnable, which a looper reset between tests drops. */
    @Test
    public void splashWithPermissionOpensHomeAfterItsAnimation() {
        // With storage permission granted before creation, the splash must not show its request
        // dialog, which the next assertNull checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowChoreographer.setPaused(true); // animation frames follow the clock only
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // After 1500 ms of frames no activity has been opened; another 1000 ms (2500 in total)
        // must open MainActivity, so the switch falls somewhere in between.
        frames(1500);
        assertNull(nextStarted(splash));
        frames(1000);
        assertStarted(MainActivity.class, nextStarted(splash));
        // Once it hands over to MainActivity, the splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutPermissionAsksForItFirst() {
        // No permission is granted here, so creating the splash shows the request dialog, and 3000
        // ms of frames then prove that nothing opens while the dialog waits.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("存储权限申请", shadowOf(ask).getTitle().toString());
        frames(3000);
        assertNull(nextStarted(splash));

        // The positive button starts the system permission request, which Robolectric records as
        // an activity started for result, with request code 321 and the requested names in an
        // extra.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(321, request.requestCode);
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Robolectric does not answer the request on its own, so the test delivers a granted
        // result by hand; after the toast, 2500 ms of frames are enough to reach MainActivity.
        splash.onRequestPermissionsResult(321, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        frames(2500);
        assertStarted(MainActivity.class, nextStarted(splash));
    }


    @Test
    public void mainTabsFollowTheIndexExtraTheTabBarAndNewIntents() {
        // The "index" extra picks the first tab to show, and 1 must show HistoryFragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("index", 1)).setup();
        MainActivity main = controller.get();
        // idle lets the fragment transaction commit before shownTab reads visibility.
        idle();
        assertTrue(shownTab(main) instanceof HistoryFragment);
        // Only the shop tab's colour is checked, against the red that marks the selected tab.
        int red = main.getResources().getColor(R.color.default_red_text_color);

        tap(main.findViewById(R.id.tv_tab_shop));
        assertTrue(shownTab(main) instanceof ShopFragment);
        assertEquals(red, ((TextView) main.findViewById(R.id.tv_tab_shop)).getCurrentTextColor());
        tap(main.findViewById(R.id.tv_tab_user));
        assertTrue(shownTab(main) instanceof UserFragment);
        tap(main.findViewById(R.id.tv_tab_home));
        assertTrue(shownTab(main) instanceof MainFragment);

        // The shop fragment is taken by its tag before the new intent, so that assertSame can
        // prove that index 2 shows this same instance again rather than a new one.
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        // controller.newIntent hands the intent to the live activity, as a launch into an existing
        // instance would.
        controller.newIntent(new Intent(context(), MainActivity.class).putExtra("index", 2));
        idle();
        assertSame(shop, shownTab(main));
    }


    @Test
    public void homeShowsBannerAndNoticesAndANoticeTapOpensIt() {
        MainActivity main = start(MainActivity.class, null);
        Banner banner = main.findViewById(R.id.banner);
        ViewGroup marquee = main.findViewById(R.id.marquee_view_xiaoxi);
        // The banner count and the notice titles come from the backend itself, so the test follows
        // whatever data the backend serves.
        int banners = JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(call("Index/getBanner"), "data"), BannerBean.class).size();
        List<NoticeBean> notices = notices("1");
        List<String> titles = new ArrayList<>();
        for (NoticeBean n : notices) titles.add(n.getTitle());
        // Banner and marquee fill in on their own; the wait ends only when the banner pager's page
        // count equals the banner list size and the marquee texts equal the notice titles in
        // order.
        waitFor(() -> pages(banner) == banners && texts(marquee).equals(titles));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_empty).getVisibility());

        // Clicking the second marquee child must open the second notice, which assumes at least
        // two notices; its contents travel as the url extra, with isHtmlText set.
        marquee.getChildAt(1).performClick();
        Intent web = nextStarted(main);
        assertStarted(NormalWebViewActivity.class, web);
        assertEquals(notices.get(1).getContents(), web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isHtmlText", false));
        assertEquals("公告", web.getStringExtra("title"));
    }

    @Test
    public void auctionTabsLoadTheirListsAndATapOpensTheAuction() {
        MainActivity main = start(MainActivity.class, null);
        MainFragment home = (MainFragment) shownTab(main);
        RecyclerView bar = main.findViewById(R.id.rlv_main_navigation_bar);
        ViewPager pager = main.findViewById(R.id.vp_main_content);
        // The two arrays line up with the tab order: ids are the list pages' "id" arguments and
        // queries the backend filters, so tab 1 shows status 2, tab 2 status 1 and tab 3 status 3.
        String[] ids = {"0", "2", "1", "3"};
        String[] queries = {"type=1", "type=2&status=2", "type=2&status=1", "type=2&status=3"};
        // All four bar items must be laid out before their view holders can be found and tapped.
        waitFor(() -> bar.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Tab 0 is the starting page and needs no tap.
            if (i > 0) {
                tap(bar.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.llyt_item));
            }
            assertEquals(i, pager.getCurrentItem());
            MainAuctionShopListFragment page = listPage(home, ids[i]);
            List<String> expected = titles(sells(queries[i]));
            View none = page.getView().findViewById(R.id.rlyt_no_data);
            // An empty backend list is shown by the no-data view instead of rows, so the wait
            // condition depends on whether the expected list is empty.
            waitFor(() -> expected.isEmpty() ? none.getVisibility() == View.VISIBLE : titles(rows(page)).equals(expected));
        }

        // a row drawn again (here by a refresh of the whole list) goes on counting from where it was
        tap(bar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llyt_item));
        // settle lets every request that the tap started finish and run its callbacks, so the
        // row's time is read from a list that no longer changes.
        settle();
        RecyclerView running = page(listPage(home, "2"));
        waitFor(() -> running.findViewHolderForAdapterPosition(0) != null);
        String before = text(running.findViewHolderForAdapterPosition(0).itemView, R.id.tv_time);
        // 5000 ms of clock pass before the whole list is rebound; the row must then read 5 seconds
        // less than before, within 1, e.g. 00:10:00 (600) becomes about 00:09:55 (595).
        pass(5000);
        running.getAdapter().notifyDataSetChanged();
        pass(100);
        assertEquals(seconds(before) - 5, seconds(text(running.findViewHolderForAdapterPosition(0).itemView, R.id.tv_time)), 1);

        tap(bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llyt_item));
        RecyclerView list = page(listPage(home, "0"));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        AuctionCommodityBean first = rows(listPage(home, "0")).get(0);
        assertEquals(first.getTitle(), text(row, R.id.tv_shop_title));
        // The click goes to the row's content area and must open the detail page with the row's id
        // as sell_id.
        row.findViewById(R.id.llyt_content).performClick();
        Intent detail = nextStarted(main);
        assertStarted(AuctionShopDetailActivity.class, detail);
        assertEquals(first.getId(), detail.getStringExtra("sell_id"));
    }

    @Test
    public void loadingMoreAtTheListsEndToastsWhenThereIsNoNextPage() {
        MainActivity main = start(MainActivity.class, null);
        MainFragment home = (MainFragment) shownTab(main);
        ((ViewPager) main.findViewById(R.id.vp_main_content)).setCurrentItem(3);
        idle();
        MainAuctionShopListFragment ended = listPage(home, "3");
        List<String> before = titles(sells("type=2&status=3"));
        // Rows must match the backend and be laid out before scrolling, or the scroll would have
        // nothing to move.
        waitFor(() -> titles(rows(ended)).equals(before) && page(ended).getChildCount() > 0);
        // A 5000 px scroll reaches the list's end and asks for more; with no next page the app
        // toasts already_bottom, and the rows must stay the same.
        page(ended).scrollBy(0, 5000);
        waitFor(() -> main.getString(R.string.already_bottom).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, titles(rows(ended)));
    }

    @Test
    public void historyTabShowsTheLastSoldAuctions() {
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 1));
        HistoryFragment history = (HistoryFragment) shownTab(main);
        RecyclerView list = history.getView().findViewById(R.id.xRlv_shop_content);
        List<String> expected = titles(lastSold());
        // The wait covers both the adapter's list matching the last sold auctions and the first
        // row being bound, since text reads its view holder.
        waitFor(() -> titles(((NewCommodityItemAdapter) list.getAdapter()).getList()).equals(expected)
                && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(history.getView()).contains("昨日历史"));
        // The first history row shows the fixed sold label in its time field instead of a
        // countdown.
        assertEquals("已成交", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_time));
    }


    @Test
    public void auctionDetailShowsARunningAuctionAndASoldOnesWinner() {
        // withStatus("2") picks the status-2 auction that ends soonest among the first ten ids.
        AuctionCommodityBean running = withStatus("2");
        AuctionShopDetailActivity a = detail(running.getId());
        // The info is fetched again once the page has loaded, so the prices are compared with the
        // backend's current values.
        AuctionCommodityBean now = sellInfo(running.getId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llyt_price_info).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlyt_auction_result).getVisibility());
        assertEquals(now.getNew_price(), text(a, R.id.tv_new_price));
        assertEquals(now.getBail(), text(a, R.id.tv_low_price));
        assertEquals(now.getRange(), text(a, R.id.tv_add_price));
        assertEquals("我要竞拍", text(a, R.id.tv_btn_content));
        String left = text(a, R.id.tv_auction_time);
        assertTrue(left, left.matches("竞拍倒计时: \\d{2}:\\d{2}:\\d{2}"));
        // 3000 ms of clock must change the countdown label.
        pass(3000);
        assertTrue(!left.equals(text(a, R.id.tv_auction_time)));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a); // leaving stops the countdown
        // After the destroy, another 3000 ms must leave the label exactly as it was.
        String atLeave = text(a, R.id.tv_auction_time);
        pass(3000);
        assertEquals(atLeave, text(a, R.id.tv_auction_time));

        // The winner is read from the sell_log part of the first sold auction's info, the same
        // data the detail page is expected to show.
        String soldId = lastSold().get(0).getId();
        SellLogBean winner = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(JSONUtils.getNoteJson(
                call("Index/getSellInfo?sell_id=" + soldId), "data"), "sell_log"), SellLogBean.class);
        AuctionShopDetailActivity sold = detail(soldId);
        assertEquals(View.VISIBLE, sold.findViewById(R.id.rlyt_auction_result).getVisibility());
        assertEquals(View.GONE, sold.findViewById(R.id.llyt_price_info).getVisibility());
        assertEquals(View.GONE, sold.findViewById(R.id.tv_auction_time).getVisibility());
        assertEquals(winner.getNickname(), text(sold, R.id.tv_user_name));
        // The description is built from the winner's price between a fixed prefix and a fixed
        // suffix.
        assertEquals("出价" + winner.getPrice() + "元，竞购成功", text(sold, R.id.tv_price_description));
        assertEquals("查看会场", text(sold, R.id.tv_btn_content));
    }

    @Test
    public void auctionDetailRowsOpenTheRulesAndThePriceRecords() {
        AuctionCommodityBean running = withStatus("2");
        AuctionShopDetailActivity a = detail(running.getId());
        // The rules intent is awaited instead of read at once; its url must equal the contents of
        // the first type-7 notice.
        a.findViewById(R.id.rlyt_auction_guze).performClick();
        Intent rules = waitForStart(a);
        assertStarted(NormalWebViewActivity.class, rules);
        assertEquals("竞拍规则", rules.getStringExtra("title"));
        assertEquals(notices("7").get(0).getContents(), rules.getStringExtra("url"));
        assertTrue(rules.getBooleanExtra("isHtmlText", false));

        // Both the price-record row and the go-auction row must open PriceRecordListActivity for
        // the same sellId.
        for (int row : new int[]{R.id.rlyt_price_record, R.id.rlyt_go_auction}) {
            tap(a.findViewById(row));
            Intent records = nextStarted(a);
            assertStarted(PriceRecordListActivity.class, records);
            assertEquals(running.getId(), records.getStringExtra("sellId"));
        }
    }


    @Test
    public void webPageLoadsAUrlOrHtmlTextAndItsLeftButtonReturnsOk() {
        // A plain url on the local backend, loaded as a page with a shown title.
        String url = BASE + "page.html";
        NormalWebViewActivity page = start(NormalWebViewActivity.class, new Intent(context(), NormalWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "说明"));
        View title = page.findViewById(R.id.normal_webview_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(texts(title).contains("说明"));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webVi_message_details));
        // For a url, the WebView's last loaded url must be exactly the extra.
        assertEquals(url, web.getLastLoadedUrl());

        // The second instance gets HTML text and isShowTitle false, so the title bar is hidden and
        // the text goes through loadDataWithBaseURL.
        String html = "<p>规则</p>";
        NormalWebViewActivity text = start(NormalWebViewActivity.class, new Intent(context(), NormalWebViewActivity.class)
                .putExtra("url", html).putExtra("isHtmlText", true).putExtra("isShowTitle", false));
        assertEquals(View.GONE, text.findViewById(R.id.normal_webview_title).getVisibility());
        web = shadowOf((WebView) text.findViewById(R.id.webVi_message_details));
        assertEquals(html, web.getLastLoadDataWithBaseURL().data);

        // The left button of the first page's title bar sets RESULT_OK and finishes that page.
        title.findViewById(R.id.llyt_title_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void helpCenterRowsOpenTheirNoticesAndContactShowsTheServiceImage() {
        HelpCenterActivity help = start(HelpCenterActivity.class, null);
        // rows and labels run in parallel; row i opens notice type 3 + i, so rows 0 to 3 use types
        // 3 to 6.
        int[] rows = {R.id.rlyt_about_quxian_wenti, R.id.rlyt_name_auction_guze, R.id.rlyt_pay_bind_guize, R.id.rlyt_vip_guize};
        String[] labels = {"提现问题", "实名认证", "支付绑定", "会员协议"};
        for (int i = 0; i < rows.length; i++) {
            tap(help.findViewById(rows[i]));
            Intent web = waitForStart(help);
            assertStarted(NormalWebViewActivity.class, web);
            assertEquals(labels[i], web.getStringExtra("title"));
            // "" + (3 + i) turns the number into the type string, e.g. i = 0 gives "3".
            assertEquals(notices("" + (3 + i)).get(0).getContents(), web.getStringExtra("url"));
            assertTrue(web.getBooleanExtra("isHtmlText", false));
        }
        tap(help.findViewById(R.id.rlyt_connect_us));
        Intent contact = nextStarted(help);
        assertStarted(ContactCustomerActivity.class, contact);

        // The recorded contact intent is started for real, to check the service page's title and
        // that its image arrives asynchronously.
        ContactCustomerActivity kefu = start(ContactCustomerActivity.class, contact);
        assertTrue(texts(kefu.getWindow().getDecorView()).contains("客服中心"));
        ImageView pic = kefu.findViewById(R.id.iv_customer_pic);
        waitFor(() -> pic.getDrawable() != null);
    }

    @Test
    public void payBindShowsItsPage() {
        PayBindActivity bind = start(PayBindActivity.class, null);
        List<String> shown = texts(bind.getWindow().getDecorView());
        assertTrue(shown.contains("支付绑定"));
        // Only some shown text needs to contain the word, since the exact wording is not checked.
        assertTrue(shown.stream().anyMatch(s -> s.contains("充值")));
        bind.findViewById(R.id.llyt_title_left).performClick();
        assertTrue(bind.isFinishing());
    }


    @Test
    public void homeReloadWhoseRequestsFailLeavesBannerAndMarqueeAsTheyWere() throws Exception {
        // The test keeps its own controller so that it can pause and resume the activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Banner banner = main.findViewById(R.id.banner);
        ViewGroup marquee = main.findViewById(R.id.marquee_view_xiaoxi);
        waitFor(() -> pages(banner) > 0 && marquee.getChildCount() > 0);
        // settle makes sure the first load has no request in flight before the URLs are swapped,
        // so no real response can arrive after the swap.
        settle();
        // The adapter and the first marquee child are kept by identity, to prove that the failed
        // reload does not replace them.
        Object pagerAdapter = ((ViewPager) banner.getChildAt(0)).getAdapter();
        View firstNotice = marquee.getChildAt(0);
        List<String> titles = texts(marquee);
        String bannerUrl = NetUrlUtils.INDEX_GET_BANNER;
        String noticeUrl = NetUrlUtils.INDEX_GET_NOTICE;
        // NetUrlUtils holds the endpoints in static fields shared by all tests, so they are
        // pointed at paths the app must treat as failures, and the finally block always restores
        // them.
        try {
            NetUrlUtils.INDEX_GET_BANNER = BASE + "Index/noBanner";
            NetUrlUtils.INDEX_GET_NOTICE = BASE + "Index/noNotice";
            // Pausing and resuming makes the home screen load again, now from the swapped paths.
            controller.pause().resume();
            settle();
        } finally {
            NetUrlUtils.INDEX_GET_BANNER = bannerUrl;
            NetUrlUtils.INDEX_GET_NOTICE = noticeUrl;
        }
        assertSame(pagerAdapter, ((ViewPager) banner.getChildAt(0)).getAdapter());
        assertSame(firstNotice, marquee.getChildAt(0));
        assertEquals(titles, texts(marquee));
        // A second reload with the real URLs must replace the first marquee child, which shows
        // that resume does reload and that the earlier reload really failed.
        controller.pause().resume();
        waitFor(() -> marquee.getChildAt(0) != firstNotice);
    }

    @Test
    public void listRowsShowTheirStatusByLabelAndColour() {
        MainActivity main = start(MainActivity.class, null);
        MainFragment home = (MainFragment) shownTab(main);
        ViewPager pager = main.findViewById(R.id.vp_main_content);
        int can = main.getResources().getColor(R.color.shop_can_js_color);
        int cannot = main.getResources().getColor(R.color.shop_not_can_js_color);
        // Each pair is {page id, pager index}: status 2 at index 1, status 1 at index 2 and status
        // 3 at index 3.
        String[][] tabs = {{"2", "1"}, {"1", "2"}, {"3", "3"}};
        for (String[] tab : tabs) {
            pager.setCurrentItem(Integer.parseInt(tab[1]));
            idle();
            MainAuctionShopListFragment page = listPage(home, tab[0]);
            // A page for which the backend has no rows is skipped, since there is nothing to
            // check.
            if (sells("type=2&status=" + tab[0]).isEmpty()) continue;
            waitFor(() -> !rows(page).isEmpty());
            for (int i = 0; i < rows(page).size(); i++) {
                // Each row is scrolled into view so its view holder exists; pos is a final copy
                // for the lambda.
                page(page).scrollToPosition(i);
                int pos = i;
                waitFor(() -> page(page).findViewHolderForAdapterPosition(pos) != null);
                View row = page(page).findViewHolderForAdapterPosition(i).itemView;
                String status = rows(page).get(i).getStatus();
                String label = text(row, R.id.tv_time);
                int colour = ((ColorDrawable) row.findViewById(R.id.rlyt_time_bg).getBackground()).getColor();
                // Only status "2" uses the can colour; every other status uses the cannot colour.
                assertEquals(label, "2".equals(status) ? can : cannot, colour);
                // Status 1 must show a start countdown, 2 an end countdown, 4 the sold label and
                // any other status the ended label.
                String want = "1".equals(status) ? "距开始: \\d\\d:.*" : "2".equals(status) ? "距结束: \\d\\d:.*"
                        : "4".equals(status) ? "已成交" : "已结束";
                assertTrue(status + " " + label, label.matches(want));
            }
        }
    }

    @Test
    public void auctionDetailTurnsFromUpcomingToRunningWhenItsStartComes() {
        // withStatus("1") picks the auction that starts soonest.
        AuctionCommodityBean next = withStatus("1");
        AuctionShopDetailActivity a = detail(next.getId());
        assertTrue(text(a, R.id.tv_auction_time).startsWith("距开始: "));
        // The clock moves past the start by 2 seconds, e.g. lost_begin_time "30" gives 32000 ms,
        // so the start countdown runs out and the page must switch to the running countdown.
        pass((Integer.parseInt(next.getLost_begin_time()) + 2) * 1000L);
        assertTrue(text(a, R.id.tv_auction_time), text(a, R.id.tv_auction_time).matches("竞拍倒计时: \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("我要竞拍", text(a, R.id.tv_btn_content));
    }

    @Test
    public void unknownAuctionShowsTheServersMessageAndOpensNoRecords() {
        // For sell_id "999" the backend answers with the message that the toast must show.
        AuctionShopDetailActivity a = start(AuctionShopDetailActivity.class,
                new Intent(context(), AuctionShopDetailActivity.class).putExtra("sell_id", "999"));
        waitFor(() -> "拍品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no auction loaded, the record row toasts data_error and opens nothing.
        a.findViewById(R.id.rlyt_price_record).performClick();
        assertEquals(a.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void splashPermissionDeniedForGoodSendsToTheAppSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A denied result is delivered by hand, and the splash answers with a dialog pointing to
        // the app settings.
        splash.onRequestPermissionsResult(321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(settings).getMessage().toString().contains("应用设置"));
        // The positive button opens the app details settings for this package, and 3000 ms later
        // nothing else has been started.
        tap(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = nextStarted(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + splash.getPackageName(), next.getData().toString());
        pass(3000);
        assertNull(nextStarted(splash));

        // Back from the settings: still refused asks again; granted opens home
        shadowOf(splash).receiveResult(next, Activity.RESULT_CANCELED, null);
        // Coming back while still refused must show a new dialog, not the earlier one.
        assertNotSame(settings, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, the same result lets the splash go on, and 3000 ms reach MainActivity.
        shadowOf(splash).receiveResult(next, Activity.RESULT_CANCELED, null);
        pass(3000);
        assertStarted(MainActivity.class, nextStarted(splash));

        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping the negative button of the latest dialog must finish the second splash.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(other.isFinishing());
    }


    /** Frame-sized clock steps, for animations under a paused Choreographer. */
    private static void frames(long millis) {
        // The clock moves in 50 ms steps so that frame callbacks run at their own times; a length
        // that is not a multiple of 50 rounds up, e.g. 70 gives two steps, 100 ms.
        for (long t = 0; t < millis; t += 50) {
            pass(50);
        }
    }

    private static void tap(View view) {
        // idle runs the work the click posted, such as fragment transactions and ButterKnife's
        // re-enabling of clicks.
        view.performClick();
        idle();
    }

    /** "距结束: 01:02:03" as 3723. */
    private static int seconds(String label) {
        // The part after the first space is split at colons into hours, minutes and seconds; a
        // label without a space is split whole, since indexOf returns -1 and substring(0) keeps
        // everything.
        String[] t = label.substring(label.indexOf(' ') + 1).split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    private static void pass(long millis) {
        // idleFor advances the looper's clock and runs the tasks that fall due, without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertStarted(Class<?> cls, Intent intent) {
        assertNotNull(intent);
        // Only the target component's class name is compared; other parts of the intent are left
        // to each test.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // At most one visible fragment is allowed; if none is visible, shownTab returns
                // null.
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static MainAuctionShopListFragment listPage(MainFragment home, String id) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // A page without a view is skipped, as the pager may not have created it yet or may
            // have dropped it; if no page matches, the helper fails.
            if (f instanceof MainAuctionShopListFragment && id.equals(f.getArguments().getString("id")) && f.getView() != null) {
                return (MainAuctionShopListFragment) f;
            }
        }
        throw new AssertionError("no list page " + id);
    }

    private static RecyclerView page(MainAuctionShopListFragment page) {
        return page.getView().findViewById(R.id.xRlv_shop_content);
    }

    private static List<AuctionCommodityBean> rows(MainAuctionShopListFragment page) {
        return ((NewCommodityItemAdapter) page(page).getAdapter()).getList();
    }

    private static int pages(Banner banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's first child is taken to be its ViewPager, with a count of 0 until an
        // adapter is set.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static AuctionShopDetailActivity detail(String sellId) {
        AuctionShopDetailActivity a = start(AuctionShopDetailActivity.class,
                new Intent(context(), AuctionShopDetailActivity.class).putExtra("sell_id", sellId));
        String title = sellInfo(sellId).getTitle();
        // The page counts as loaded once its title equals the backend's title, and the following
        // idle runs the binding still queued behind it.
        waitFor(() -> title.equals(text(a, R.id.tv_commodity_title)));
        idle();
        return a;
    }

    private static List<NoticeBean> notices(String type) {
        return JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(call("Index/getNotice?type=" + type), "data"), NoticeBean.class);
    }

    private static List<AuctionCommodityBean> sells(String query) {
        return JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(call("Index/getSellList?" + query), "data"),
                AuctionCommodityBean.class);
    }

    private static AuctionCommodityBean sellInfo(String id) {
        return JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(JSONUtils.getNoteJson(
                call("Index/getSellInfo?sell_id=" + id), "data"), "sell_info"), AuctionCommodityBean.class);
    }

    /** The seeded auction (ids 1..10) in that status that starts or ends first. */
    private static AuctionCommodityBean withStatus(String status) {
        AuctionCommodityBean found = null;
        // Ids 1 to 10 are scanned, keeping the smallest left(); on a tie the lower id stays, and
        // finding none fails the test.
        for (int id = 1; id <= 10; id++) {
            AuctionCommodityBean s = sellInfo("" + id);
            if (status.equals(s.getStatus()) && (found == null || left(s) < left(found))) found = s;
        }
        assertNotNull("no auction in status " + status, found);
        return found;
    }

    private static int left(AuctionCommodityBean s) {
        // Status "1" counts down to the start and every other status to the end; both times are
        // parsed as whole seconds.
        return Integer.parseInt("1".equals(s.getStatus()) ? s.getLost_begin_time() : s.getLost_end_time());
    }

    private static List<AuctionCommodityBean> lastSold() {
        return JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(call("Index/getLastSellList"), "data"), AuctionCommodityBean.class);
    }

    private static List<String> titles(List<AuctionCommodityBean> list) {
        List<String> out = new ArrayList<>();
        // A null list gives an empty one, so wait conditions can compare before the adapter has
        // any data.
        if (list != null) for (AuctionCommodityBean b : list) out.add(b.getTitle());
        return out;
    }
}
