/*
 * Drives the bid record, the points shop, the payment screen, its result screen and the order
 * lists through their activities under Robolectric. The tests set up users and data by calling the
 * backend directly through call: logging in, registering with invite codes, bidding and adding
 * addresses. Each screen is opened with an Intent carrying the extras it reads. The tests then
 * wait on views, toasts, dialogs or the next started intent. The private helpers at the end find
 * list rows by the text they show and find the page a pager currently shows, so assertions need no
 * adapter positions.
 */
package com.dordebex.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.ui.AuctionShopDetailActivity;
import com.dordebex.shopping.ui.ContactCustomerActivity;
import com.dordebex.shopping.ui.FinancialDetailsListActivity;
import com.dordebex.shopping.ui.IntegralShopDetailActivity;
import com.dordebex.shopping.ui.MyOrderStateListActivity;
import com.dordebex.shopping.ui.OrderPayActivity;
import com.dordebex.shopping.ui.OrderPayResultActivity;
import com.dordebex.shopping.ui.PriceRecordListActivity;
import com.dordebex.shopping.ui.TopUpActivity;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.NewUserTipDialog;
import com.dordebex.shopping.widget.TopUpTipDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bidding (the bid record), the points shop, paying an order and the order lists, through the screens against the
 * backend stand-in.
 */
public class TradeTest extends AppTestBase {

    // ---- the bid record (PriceRecordListActivity) ----

    @Test
    public void bidRecordShowsBidsAndTakesABid() {
        // A second user bids first, so that my later bid has an older row to push out of the lead.
        String other = fundedMobile();
        bid(other, "1");
        UserInfoBean me = loginAs(fundedMobile());
        PriceRecordListActivity a = record("1");
        RecyclerView list = a.findViewById(R.id.rlv_price_content);
        // The expected name is 用户 plus the mobile from index 7, which is the last four digits of
        // an 11-digit number: 13812345678 gives 用户5678.
        String otherName = "用户" + other.substring(7);
        waitFor(() -> row(list, otherName) != null);
        assertEquals(View.GONE, a.findViewById(R.id.view_no_data).getVisibility());
        // Before my bid, the other user's row leads: the left layout is shown, the own-side layout
        // is hidden and the lead icon is set.
        View first = row(list, otherName);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rlyt_left).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rlyt_ziji).getVisibility());
        assertEquals(R.mipmap.icon_lingxian, icon(first, R.id.iv_enter_or_out));

        a.findViewById(R.id.rlyt_go_auction).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("出价成功，当前价"));
        // The next tick puts my bid on top, in the right-hand layout, and marks the older rows out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> row(list, me.getNickname()) != null);
        // Position 0 holds the newest bid.
        View mine = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shown(mine).contains(me.getNickname()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlyt_ziji).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rlyt_left).getVisibility());
        // My row uses the right-hand icon view, while the other user's row now carries the out
        // icon.
        assertEquals(R.mipmap.icon_lingxian, icon(mine, R.id.iv_zijienter_or_out));
        assertEquals(R.mipmap.icon_out, icon(row(list, otherName), R.id.iv_enter_or_out));
    }

    @Test
    public void firstBidShowsInARecordOpenedWithoutBids() {
        // Item 4 runs without bids in the seed, and no other test bids on it.
        UserInfoBean me = loginAs("13900000002");
        PriceRecordListActivity a = record("4");
        // settle lets the first load finish, so the empty view reflects an item that has no bids.
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_no_data).getVisibility());
        a.findViewById(R.id.rlyt_go_auction).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("出价成功"));
        RecyclerView list = a.findViewById(R.id.rlv_price_content);
        // Only the next poll brings the new bid into the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> row(list, me.getNickname()) != null);
        assertEquals(View.GONE, a.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void bidWhenLoggedOutAsksToLogIn() {
        PriceRecordListActivity a = record("1");
        a.findViewById(R.id.rlyt_go_auction).performClick();
        // A null latest toast shows that no bid answer came back; the login prompt is shown
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts().contains("您还未登录，请先登录"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bidWithoutMoneyOffersTopUp() {
        // A freshly registered user has no balance.
        loginAs(newMobile());
        PriceRecordListActivity a = record("1");
        a.findViewById(R.id.rlyt_go_auction).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TopUpTipDialog);
        assertEquals("可用余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_sure).performClick();
        assertEquals(TopUpActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void noviceBidsUsedUpShowTheNewUserTip() {
        String me = fundedMobile();
        String other = fundedMobile();
        // Three bids of mine on item 1 are each followed by one from the other user, which uses up
        // the novice bids that the dialog then reports.
        for (int i = 0; i < 3; i++) {
            bid(me, "1");
            bid(other, "1");
        }
        loginAs(me);
        PriceRecordListActivity a = record("1");
        a.findViewById(R.id.rlyt_go_auction).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().contains("您的新人专区竞拍次数已用完"));
        tip.findViewById(R.id.tv_tip_sure).performClick();
        assertFalse(tip.isShowing());
        // Confirming the tip stores newUserTip=false; the default passed here is true, so the
        // assertion fails if nothing was stored.
        assertEquals(false, SPUtils.get(a, "newUserTip", true));
    }

    @Test
    public void finishedAuctionHidesTheBidButtonAndStopsPolling() {
        PriceRecordListActivity a = record("7");
        RecyclerView list = a.findViewById(R.id.rlv_price_content);
        View go = a.findViewById(R.id.rlyt_go_auction);
        waitFor(() -> list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The poll that sees the auction finished hides the bid button.
        waitFor(() -> go.getVisibility() == View.GONE);
        // A further poll would hide the button again.
        go.setVisibility(View.VISIBLE);
        // If polling still ran, these three seconds would hide the button again; staying VISIBLE
        // is what proves it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(View.VISIBLE, go.getVisibility());
    }

    @Test
    public void pollingGoesOnAfterAFailedRequest() {
        // An unknown item: every poll answers error, which shows the empty view.
        PriceRecordListActivity a = record("999");
        View empty = a.findViewById(R.id.view_no_data);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Hiding the empty view and advancing one second: seeing it again means a poll ran after
        // the failed one.
        empty.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    // ---- the points shop ----

    @Test
    public void shopHeaderNeedsLoginForItsShortcuts() {
        // Index 2 opens the points-shop tab.
        MainActivity out = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 2));
        // Logged out, the points count shows "----", and the detail shortcut only prompts for
        // login without starting a screen.
        assertEquals("----", ((TextView) out.findViewById(R.id.tv_integral_count)).getText().toString());
        out.findViewById(R.id.rlyt_integral_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts().contains("您还未登录，请先登录"));
        assertNull(nextStarted(out));

        loginAs(newMobile());
        // The header reads the points count from SPUtils under "jifen", not from the backend.
        SPUtils.put(context(), "jifen", "86");
        MainActivity in = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 2));
        assertEquals("86", ((TextView) in.findViewById(R.id.tv_integral_count)).getText().toString());
        in.findViewById(R.id.rlyt_integral_detail).performClick();
        Intent detail = nextStarted(in);
        assertEquals(FinancialDetailsListActivity.class.getName(), detail.getComponent().getClassName());
        // The details screen is opened on its index-1 tab.
        assertEquals(1, detail.getIntExtra("index", -1));
        in.findViewById(R.id.rlyt_exchange_record).performClick();
        assertEquals(MyOrderStateListActivity.class.getName(), nextStarted(in).getComponent().getClassName());
    }

    @Test
    public void goodsTabsListTheirTypeAndOpenTheDetail() {
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 2));
        // The shop tab's fragment is found by its tag "main_tab_2"; its goods pages live in its
        // child fragment manager.
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        RecyclerView tabs = main.findViewById(R.id.rlv_navigation_bar);
        waitFor(() -> row(grid(shop), "纯棉毛巾三条装") != null);
        assertNotNull(row(grid(shop), "不锈钢保温杯"));
        // The default tab does not list 蓝牙音箱, which appears only under 猜你喜欢 below.
        assertNull(row(grid(shop), "蓝牙音箱"));

        row(tabs, "限时兑换").performClick();
        waitFor(() -> row(grid(shop), "充电宝 10000mAh") != null);
        // The 限时兑换 tab lists exactly one item.
        assertEquals(1, grid(shop).getAdapter().getItemCount());

        row(tabs, "猜你喜欢").performClick();
        waitFor(() -> row(grid(shop), "抽纸 24包") != null);
        assertNotNull(row(grid(shop), "蓝牙音箱"));
        // The click goes to llyt_content inside the row, which carries the listener, and opens the
        // detail with id "5".
        row(grid(shop), "抽纸 24包").findViewById(R.id.llyt_content).performClick();
        Intent detail = nextStarted(main);
        assertEquals(IntegralShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
    }

    @Test
    public void exchangeGoodsForPointsThenSeeTheOrder() {
        // This seeded user has points and an address; the address name shows as 张三 on the pay
        // screen.
        UserInfoBean user = loginAs("13800000000");
        IntegralShopDetailActivity detail = start(IntegralShopDetailActivity.class,
                new Intent(context(), IntegralShopDetailActivity.class).putExtra("id", "2"));
        waitFor(() -> "纯棉毛巾三条装".equals(text(detail, R.id.tv_commodity_title)));
        assertEquals("积分：150+0.00元", text(detail, R.id.tv_jifen));
        detail.findViewById(R.id.rlyt_go_auction).performClick();
        Intent payIntent = nextStarted(detail);
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("2", payIntent.getStringExtra("id"));
        // Type "2" marks a points-shop order; the auction order further down is paid with type
        // "1".
        assertEquals("2", payIntent.getStringExtra("type"));

        OrderPayActivity pay = start(OrderPayActivity.class, payIntent);
        waitFor(() -> "应付：150积分+0.00元".equals(text(pay, R.id.tv_pay_amount))
                && "张三  13800000000".equals(text(pay, R.id.tv_address_name)));
        assertEquals("纯棉毛巾三条装", text(pay, R.id.tv_goods_name));
        pay.findViewById(R.id.rlyt_pay).performClick();
        waitFor(pay::isFinishing);
        Intent resultIntent = nextStarted(pay);
        assertEquals(OrderPayResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // uid=1 is this user's id in the seed; the login key is the one loginAs got.
        String after = JSONUtils.getNoteJson(call("my/getUserInfo?uid=1&loginKey=" + user.getLoginkey()), "user_info");
        // The points balance must drop by exactly the 150 shown on the detail.
        assertEquals(Integer.parseInt(user.getJifen()) - 150, Integer.parseInt(JSONUtils.getNoteJson(after, "jifen")));

        OrderPayResultActivity result = start(OrderPayResultActivity.class, resultIntent);
        assertEquals("支付金额(元)：0.00", text(result, R.id.tv_pay_jine));
        assertEquals("积分：150", text(result, R.id.tv_get_jinfen));
        result.findViewById(R.id.rlyt_chakan_order).performClick();
        Intent ordersIntent = nextStarted(result);
        assertEquals(MyOrderStateListActivity.class.getName(), ordersIntent.getComponent().getClassName());
        // The result screen opens the order list on index 1, and it finishes itself.
        assertEquals(1, ordersIntent.getIntExtra("index", -1));
        assertTrue(result.isFinishing());

        MyOrderStateListActivity orders = start(MyOrderStateListActivity.class, ordersIntent);
        waitFor(() -> row(orderList(orders), "纯棉毛巾三条装") != null);
        List<String> row = shown(row(orderList(orders), "纯棉毛巾三条装"));
        // The row text goes into the assertion message so that a failure shows what the row did
        // show.
        assertTrue(row.toString(), row.contains("成交积分：150") && row.contains("正在火速发货中..."));
    }

    @Test
    public void payRefusedWithoutAddressOrEnoughPoints() {
        UserInfoBean user = loginAs(newMobile());
        // Built through an ActivityController instead of start, so the test can pause and resume
        // the same activity later.
        Intent intent = new Intent(context(), OrderPayActivity.class).putExtra("id", "3").putExtra("type", "2");
        org.robolectric.android.controller.ActivityController<OrderPayActivity> controller =
                org.robolectric.Robolectric.buildActivity(OrderPayActivity.class, intent).setup();
        OrderPayActivity pay = controller.get();
        waitFor(() -> "应付：800积分+9.90元".equals(text(pay, R.id.tv_pay_amount)));
        settle();
        // A new user has no address, so the hint is shown and paying stops at the address check.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_address_hint).getVisibility());
        pay.findViewById(R.id.rlyt_pay).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        // An address added meanwhile (e.g. on the address list) shows on return.
        call("My/addrAdd?uid=" + user.getUid() + "&loginKey=" + user.getLoginkey()
                + "&name=李四&tel=13700000000&city=北京市-北京市-朝阳区&addr=建国路1号");
        // Pausing and resuming makes the screen load the address again, which picks up the one
        // just added.
        controller.pause().resume();
        waitFor(() -> "北京市-北京市-朝阳区 建国路1号".equals(text(pay, R.id.tv_address_detail)));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_address_name).getVisibility());
        pay.findViewById(R.id.rlyt_pay).performClick();
        // With an address present, the next refusal comes from the backend: a new user lacks the
        // 800 points.
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertNull(nextStarted(pay));
    }

    @Test
    public void payScreenForUnknownGoodsShowsTheErrorAndPaysNothing() {
        loginAs(newMobile());
        OrderPayActivity pay = start(OrderPayActivity.class,
                new Intent(context(), OrderPayActivity.class).putExtra("id", "99").putExtra("type", "2"));
        // Goods id 99 is unknown, so loading the screen toasts the error.
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.rlyt_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1: tapping pay after the failed load toasts nothing more and starts
        // nothing.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(nextStarted(pay));
    }

    @Test
    public void payResultHomeButtonOpensTheHomeTab() {
        // The result screen shows the money and jifen extras it is given, without a request.
        OrderPayResultActivity result = start(OrderPayResultActivity.class,
                new Intent(context(), OrderPayResultActivity.class).putExtra("money", "560.00").putExtra("jifen", "0"));
        assertEquals("支付金额(元)：560.00", text(result, R.id.tv_pay_jine));
        result.findViewById(R.id.rlyt_back_main).performClick();
        Intent home = nextStarted(result);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("index", -1));
        assertTrue(result.isFinishing());
    }

    // ---- the order lists (MyOrderStateListActivity / MyOrderListFragment) ----

    @Test
    public void shippedAndSignedOrdersCopyTheNumberAndContactService() {
        loginAs("13800000000");
        // Index 2 is the shipped tab; its right button copies the tracking number to the
        // clipboard.
        MyOrderStateListActivity shipped = orders(2);
        waitFor(() -> row(orderList(shipped), "纯棉毛巾三条装") != null);
        View row = row(orderList(shipped), "纯棉毛巾三条装");
        assertTrue(shown(row).contains("复制单号"));
        row.findViewById(R.id.rlyt_right_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1029384756", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("单号复制成功", ShadowToast.getTextOfLatestToast());

        // Index 3 is the signed tab: the towel order from the shipped tab must not appear there.
        MyOrderStateListActivity signed = orders(3);
        waitFor(() -> row(orderList(signed), "抽纸 24包") != null);
        View signedRow = row(orderList(signed), "抽纸 24包");
        assertTrue(shown(signedRow).contains("联系客服"));
        assertNull(row(orderList(signed), "纯棉毛巾三条装"));
        signedRow.findViewById(R.id.rlyt_right_btn).performClick();
        assertEquals(ContactCustomerActivity.class.getName(), nextStarted(signed).getComponent().getClassName());
        // A tap on the row body, not the button, opens the goods detail.
        signedRow.performClick();
        Intent goods = nextStarted(signed);
        assertEquals(IntegralShopDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("id"));
    }

    @Test
    public void auctionOrderAwaitingPaymentIsPaidFromTheList() {
        // This seeded user has uid 2, as used in the balance check below.
        UserInfoBean user = loginAs("13900000001");
        // An address is added first, so the pay screen can show one and accept the payment.
        call("My/addrAdd?uid=" + user.getUid() + "&loginKey=" + user.getLoginkey()
                + "&name=王小明&tel=13900000001&city=北京市-北京市-东城区&addr=长安街2号");
        // Index 0 is the tab of orders awaiting payment.
        MyOrderStateListActivity unpaid = orders(0);
        waitFor(() -> row(orderList(unpaid), "索尼 降噪耳机") != null);
        View row = row(orderList(unpaid), "索尼 降噪耳机");
        assertTrue(shown(row).contains("成交金额：560.00元"));
        row.performClick();
        Intent sell = nextStarted(unpaid);
        assertEquals(AuctionShopDetailActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals("8", sell.getStringExtra("sell_id"));
        // The same row also offers 补交尾款, whose button opens payment with type "1".
        assertTrue(shown(row).contains("补交尾款"));
        row.findViewById(R.id.rlyt_right_btn).performClick();
        Intent payIntent = nextStarted(unpaid);
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("1", payIntent.getStringExtra("type"));

        OrderPayActivity pay = start(OrderPayActivity.class, payIntent);
        // Auction orders show the amount with a ¥ sign and no points part.
        waitFor(() -> "应付：¥560.00".equals(text(pay, R.id.tv_pay_amount))
                && "王小明  13900000001".equals(text(pay, R.id.tv_address_name)));
        pay.findViewById(R.id.rlyt_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("560.00", nextStarted(pay).getStringExtra("money"));
        // The balance pays the price less the bail, and the frozen bail goes too.
        String after = JSONUtils.getNoteJson(call("my/getUserInfo?uid=2&loginKey=" + user.getLoginkey()), "user_info");
        // BigDecimal.equals also compares scale, so the balance string must keep two decimals:
        // 390.00 and 390.0 would not match.
        assertEquals(new BigDecimal(user.getYue()).subtract(new BigDecimal("610.00")),
                new BigDecimal(JSONUtils.getNoteJson(after, "yue")));
        // After payment, the order moves to the index-1 tab.
        MyOrderStateListActivity paid = orders(1);
        waitFor(() -> row(orderList(paid), "索尼 降噪耳机") != null);
    }

    @Test
    public void emptyOrderListLeadsToTheAuctions() {
        loginAs(newMobile());
        MyOrderStateListActivity a = orders(4);
        // The page is fetched once; the wait then watches its empty view.
        View page = shownPage(a.getSupportFragmentManager());
        waitFor(() -> page.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.rlyt_go_auction).performClick();
        Intent home = nextStarted(a);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("index", -1));
        assertTrue(a.isFinishing());
    }

    // ---- helpers ----

    private static PriceRecordListActivity record(String sellId) {
        // The bid record reads the item id from the "sellId" extra.
        return start(PriceRecordListActivity.class,
                new Intent(context(), PriceRecordListActivity.class).putExtra("sellId", sellId));
    }

    private static MyOrderStateListActivity orders(int index) {
        // The "index" extra picks the tab the order list opens on.
        return start(MyOrderStateListActivity.class,
                new Intent(context(), MyOrderStateListActivity.class).putExtra("index", index));
    }

    /** A new user with 10.00 (the novice item's bail): two users register with its invite code, 5.00 each. */
    private static String fundedMobile() {
        String mobile = newMobile();
        // Logging in once gives this user's invite code reg_num, which both registrations use.
        String regNum = JSONUtils.getNoteJson(session(mobile), "reg_num");
        register(regNum);
        register(regNum);
        return mobile;
    }

    /** Logs the user in at the stand-in (a new login key) and returns its user_info. */
    private static String session(String mobile) {
        // Every test user logs in with password 123456. Each call makes a new login key, so
        // callers read uid and loginkey from the answer instead of reusing older ones.
        return JSONUtils.getNoteJson(call("Login/login?type=1&password=123456&mobile=" + mobile), "user_info");
    }

    private static void bid(String mobile, String sellId) {
        String info = session(mobile);
        String r = call("index/setSell?uid=" + JSONUtils.getNoteJson(info, "uid") + "&loginKey="
                + JSONUtils.getNoteJson(info, "loginkey") + "&sell_id=" + sellId);
        // The whole response is the assertion message, so a refused bid shows the backend's
        // reason.
        assertEquals(r, "ok", JSONUtils.getNoteJson(r, "status"));
    }

    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static int icon(View row, int id) {
        // Robolectric records the resource id a drawable was created from, so icons are compared
        // against R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts the user sees under the view (hidden views left out). */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so a GONE or INVISIBLE group adds nothing even if
        // its children are VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row of the list showing the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only the list's current child views are searched, so a row that is scrolled out or not
        // yet bound gives null; the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The page a FragmentPagerAdapter shows (the only one with the user-visible hint). */
    private static View shownPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // FragmentPagerAdapter sets the user-visible hint only on its primary page; the view
            // check skips pages whose view is gone.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static RecyclerView grid(Fragment shop) {
        // The goods pages sit in the shop fragment's child fragment manager, not in the
        // activity's.
        return shownPage(shop.getChildFragmentManager()).findViewById(R.id.xRlv_shop_content);
    }

    private static RecyclerView orderList(MyOrderStateListActivity a) {
        return shownPage(a.getSupportFragmentManager()).findViewById(R.id.rlv_my_order);
    }
}
