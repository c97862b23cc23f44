/*
 * Robolectric tests that drive the account screens through real clicks and text input. They check
 * the results against server calls made directly, the stored preferences and the next Activity
 * started. Each test sets up accounts through inherited helpers such as newMobile, loginAs,
 * register, call and waitFor, then clicks rows, fills EditTexts and waits for toasts, dialogs or
 * list rows. The private helpers at the end wrap the steps the tests repeat. click idles the main
 * looper so posted work runs, and clickToast resets and waits for a toast. dialogText and
 * clickInDialog search the latest dialog's views by text, and tickCountdown interrupts sleeping
 * countdown threads.
 */
package com.dordebex.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordebex.shopping.ui.*;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, the 我的 tab and the account screens, driven through the app's own screens. */
public class AccountTest extends AppTestBase {


    // ---- login ----

    @Test
    public void pwdLoginChecksFieldsAndStoresTheUser() {
        String mobile = newMobile();
        PwdLoginActivity a = start(PwdLoginActivity.class, null);
        // The checks run in order: empty phone, then empty password, then the server's password
        // check, so each fill moves the click on to the next message.
        clickToast(a, R.id.rlyt_login, "手机号不能为空");
        fill(a, R.id.edt_phone, mobile);
        clickToast(a, R.id.rlyt_login, "密码不能为空");
        fill(a, R.id.edt_pwd, "654321");
        // 654321 is rejected and 123456 accepted, so new accounts here are expected to have
        // 123456, the same password regNum and the relogin test use.
        clickToast(a, R.id.rlyt_login, "密码错误");
        fill(a, R.id.edt_pwd, "123456");
        // Recording starts just before the successful click, so the password check covers that
        // login and what follows it, not the failed attempt.
        List<Request> sent = recordRequests();
        click(a.findViewById(R.id.rlyt_login));
        assertMainAtUserTab(waitForStart(a));
        // The login screen finishes itself after starting the main screen.
        assertTrue(a.isFinishing());
        assertPasswordInBodyOnly(sent);
        assertEquals(mobile, sp("mobile"));
        // The default nickname is 用户 plus the last four digits: for 13812345678, substring(7)
        // gives 5678.
        assertEquals("用户" + mobile.substring(7), sp("nickname"));
        // A successful user-info call shows that the stored uid and loginkey make a working
        // session on the server.
        assertEquals("ok", JSONUtils.getNoteJson(userInfoCall(), "status"));
    }

    @Test
    public void pwdLoginOpensRegisterAndCodeLogin() {
        PwdLoginActivity a = start(PwdLoginActivity.class, null);
        click(a.findViewById(R.id.tv_title_right));
        assertNext(a, RegisterActivity.class);
        click(a.findViewById(R.id.tv_v_login));
        assertNext(a, VerificationCodeLoginActivity.class);
        // Moving on to code login replaces the password login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void codeLoginSendsCodeCountsDownAndLogsIn() {
        String mobile = newMobile();
        VerificationCodeLoginActivity a = start(VerificationCodeLoginActivity.class, null);
        View send = a.findViewById(R.id.rlyt_get_yanzhengma);
        clickToast(a, R.id.rlyt_get_yanzhengma, "请输入手机号");
        // An 11-digit number that fails the mobile format gets the same message as an empty field.
        fill(a, R.id.edt_phone, "12345678901");
        clickToast(a, R.id.rlyt_get_yanzhengma, "请输入手机号");
        fill(a, R.id.edt_phone, mobile);
        clickToast(a, R.id.rlyt_get_yanzhengma, "验证码已发送");
        // The send button stays disabled while the countdown runs.
        assertFalse(send.isEnabled());
        TextView label = a.findViewById(R.id.tv_get_yanzhengma);
        // Each pass wakes the countdown thread once and then checks the label; the first step
        // changes it to a remaining-time text ending in s后失效.
        waitFor(() -> {
            tickCountdown("VerificationCodeLoginActivity");
            return label.getText().toString().endsWith("s后失效");
        });
        assertFalse(send.isEnabled());
        // Keeps waking the thread until the countdown ends and the button is enabled again, with
        // the label reset to 重新发送.
        waitFor(() -> {
            tickCountdown("VerificationCodeLoginActivity");
            return send.isEnabled();
        });
        assertEquals("重新发送", label.getText().toString());

        clickToast(a, R.id.rlyt_login, "验证码不能为空");
        // Picks a wrong code that cannot equal the real one: 111111 when the server's code is
        // 000000, otherwise 000000.
        fill(a, R.id.edt_v_code, "000000".equals(smsCode(mobile)) ? "111111" : "000000");
        clickToast(a, R.id.rlyt_login, "验证码错误");
        fill(a, R.id.edt_v_code, smsCode(mobile));
        click(a.findViewById(R.id.rlyt_login));
        assertMainAtUserTab(waitForStart(a));
        assertEquals(mobile, sp("mobile"));
    }

    // ---- registration ----

    @Test
    public void registerHasTheServerCheckTheCodeAndLogsTheNewUserIn() throws Exception {
        // The invite code is the reg_num of another new account, read through a direct login call.
        String inviteCode = regNum(newMobile());
        String mobile = freshMobile();
        RegisterActivity a = start(RegisterActivity.class, null);
        fill(a, R.id.edt_phone, mobile);
        clickToast(a, R.id.rlyt_get_yanzhengma, "验证码已发送");
        assertFalse(a.findViewById(R.id.rlyt_get_yanzhengma).isEnabled());
        String code = smsCode(mobile); // the code the user receives
        fill(a, R.id.edt_pwd, "abc123");
        fill(a, R.id.edt_two_pwd, "abc123");
        fill(a, R.id.edt_yq_code, inviteCode);
        // Ticks the agreement box so that the server's code check is reached with every other
        // field valid.
        click(a.findViewById(R.id.rlyt_select_protocol));
        fill(a, R.id.edt_v_code, code.equals("000000") ? "111111" : "000000");
        clickToast(a, R.id.rlyt_register, "验证码错误"); // the server's answer
        // Unticks the box again; the mismatch and empty-invite checks below still fire while it is
        // unticked, and the icon check confirms that state.
        click(a.findViewById(R.id.rlyt_select_protocol));
        fill(a, R.id.edt_v_code, code);
        fill(a, R.id.edt_two_pwd, "abc124");
        clickToast(a, R.id.rlyt_register, "您两次输入的密码不一致，请重新输入");
        fill(a, R.id.edt_two_pwd, "abc123");
        fill(a, R.id.edt_yq_code, "");
        clickToast(a, R.id.rlyt_register, "请输入您的邀请码");
        fill(a, R.id.edt_yq_code, inviteCode);

        ImageView tick = a.findViewById(R.id.iv_select_state);
        assertEquals(R.mipmap.icon_unchecked, shadowOf(tick.getDrawable()).getCreatedFromResId());
        click(a.findViewById(R.id.rlyt_select_protocol));
        assertEquals(R.mipmap.icon_checked, shadowOf(tick.getDrawable()).getCreatedFromResId());

        // Reset so that one of the earlier failure toasts cannot stand in for the success toast.
        ShadowToast.reset();
        List<Request> sent = recordRequests();
        click(a.findViewById(R.id.rlyt_register));
        assertMainAtUserTab(waitForStart(a));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, sp("mobile"));
        // A direct login with the chosen password shows the account was created with it.
        assertEquals("ok", JSONUtils.getNoteJson(call("Login/login?type=1&password=abc123&mobile=" + mobile), "status"));
        assertPasswordInBodyOnly(sent);
        // Waits until the registration countdown enables the send button again, waking its thread
        // on each pass.
        View send = a.findViewById(R.id.rlyt_get_yanzhengma);
        waitFor(() -> {
            tickCountdown("RegisterActivity");
            return send.isEnabled();
        });
    }

    @Test
    public void registerProtocolRowOpensUserAgreement() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        click(a.findViewById(R.id.rlyt_look_user_protocol));
        Intent web = waitForStart(a);
        assertEquals(NormalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("isHtmlText", false));
        // The agreement text comes from notice type 8; the screen passes that HTML itself in the
        // url extra, with isHtmlText true, instead of a link.
        String notice = new JSONObject(call("Index/getNotice?type=8")).getJSONArray("data").getJSONObject(0).getString("contents");
        assertEquals(notice, web.getStringExtra("url"));
    }

    // ---- 我的 tab ----

    @Test
    public void userTabLoggedOutShowsLoginRow() {
        // Index 3 opens the main screen on the 我的 tab, the same index that login and registration
        // pass.
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlyt_login_or_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlyt_login_successful).getVisibility());
        // Recharge while logged out shows a login prompt instead of opening a screen.
        click(main.findViewById(R.id.rlyt_chongzhi));
        assertTrue(dialogText().contains("您还未登录，请先登录"));
        clickInDialog("取消");
        click(main.findViewById(R.id.rlyt_login_or_register));
        assertNext(main, PwdLoginActivity.class);
    }

    @Test
    public void userTabLoggedInShowsServerBalancesAndOpensEntries() {
        String mobile = newMobile();
        register(loginAs(mobile).getReg_num()); // the server now holds 5.00, the stored user 0.00
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 3));
        assertEquals(View.GONE, main.findViewById(R.id.rlyt_login_or_register).getVisibility());
        assertEquals("用户" + mobile.substring(7), text(main, R.id.tv_nick_name));
        // Only the first balance is waited for; the others are read at once, so the same answer
        // must fill them all.
        waitFor(() -> text(main, R.id.tv_account_ye).equals("5.00"));
        // The deposit stays 0.00, while available, withdrawable and total earnings all show the
        // 5.00 invite reward.
        assertEquals("0.00", text(main, R.id.tv_account_bzj));
        assertEquals("5.00", text(main, R.id.tv_account_kyye));
        assertEquals("5.00", text(main, R.id.tv_account_kqye));
        assertEquals("累计收益金额：5.00", text(main, R.id.tv_sy_money));

        int[] ids = {R.id.rlyt_chongzhi, R.id.rlyt_tixian, R.id.rlyt_my_order, R.id.rlyt_d_fukuan, R.id.rlyt_d_fahuo,
                R.id.rlyt_d_shouhuo, R.id.rlyt_y_shouhuo, R.id.rlyt_y_guoqi, R.id.rlyt_my_shouyi,
                R.id.rlyt_my_tuiguang_code, R.id.rlyt_help_center, R.id.rlyt_setting};
        Class<?> o = MyOrderStateListActivity.class;
        Class<?>[] screens = {TopUpActivity.class, DrawMoneyActivity.class, o, o, o, o, o, o,
                FinancialDetailsListActivity.class, MyPublicQCodeActivity.class, HelpCenterActivity.class, SettingActivity.class};
        // The index extra each row must pass, with -1 meaning none: the whole-order row passes
        // nothing and the five order-state rows pass 0 to 4 in turn.
        int[] index = {-1, -1, -1, 0, 1, 2, 3, 4, -1, -1, -1, -1};
        // The three arrays run in parallel: entry i of ids, screens and index describe one row.
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            assertEquals(index[i], assertNext(main, screens[i]).getIntExtra("index", -1));
        }
    }

    @Test
    public void userTabReloadsBalancesOnResume() {
        String regNum = loginAs(newMobile()).getReg_num();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("index", 3)).setup();
        // The first load shows the stored 0.00.
        waitFor(() -> text(c.get(), R.id.tv_account_ye).equals("0.00"));
        settle(); // a late answer from before the invite must not land after the reload
        register(regNum); // money comes in while another screen is open
        // The full stop and restart cycle, as when coming back from another screen, must fetch the
        // balances again.
        c.pause().stop().restart().start().resume();
        waitFor(() -> text(c.get(), R.id.tv_account_ye).equals("5.00"));
    }

    // ---- settings ----

    @Test
    public void settingRowsNeedLogin() {
        SettingActivity a = start(SettingActivity.class, null);
        // The exit row is hidden while logged out.
        assertEquals(View.GONE, a.findViewById(R.id.rlyt_exit_login).getVisibility());
        for (int id : new int[]{R.id.rlyt_user_info, R.id.rlyt_name_auction, R.id.rlyt_pay_bind, R.id.rlyt_pwd_modify, R.id.rlyt_add_address}) {
            click(a.findViewById(id));
            assertTrue(dialogText().contains("您还未登录，请先登录"));
            // Nothing is started while the login prompt is showing.
            assertNull(nextStarted(a));
            clickInDialog("取消");
        }
        click(a.findViewById(R.id.rlyt_pwd_modify));
        // The prompt's 去登录 button opens password login.
        clickInDialog("去登录");
        assertNext(a, PwdLoginActivity.class);
    }

    @Test
    public void settingRowsOpenScreensAndExitClearsTheUser() {
        loginAs(newMobile());
        SettingActivity a = start(SettingActivity.class, null);
        int[] ids = {R.id.rlyt_user_info, R.id.rlyt_name_auction, R.id.rlyt_pay_bind, R.id.rlyt_pwd_modify, R.id.rlyt_add_address};
        Class<?>[] screens = {UserInfoEditActivity.class, RealNameAuthenticationActivity.class, PayBindActivity.class,
                PwdModifyActivity.class, AddressListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a.findViewById(ids[i]));
            assertNext(a, screens[i]);
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlyt_exit_login).getVisibility());
        click(a.findViewById(R.id.rlyt_exit_login));
        // Exit starts the main screen and finishes settings.
        assertNext(a, MainActivity.class);
        assertTrue(a.isFinishing());
        // Every key that login stored is removed, not only the session keys.
        for (String key : new String[]{"uid", "loginkey", "nickname", "yue", "jifen", "reg_num", "mobile"}) {
            assertNull(key, SPUtils.get(context(), key, null));
        }
    }

    // ---- password, real name ----

    @Test
    public void pwdModifyChecksAndChangesThePassword() {
        String mobile = newMobile();
        loginAs(mobile);
        PwdModifyActivity a = start(PwdModifyActivity.class, null);
        clickToast(a, R.id.rlyt_save, "请输入原密码");
        // Empty old, empty new and empty repeat are each caught before the mismatch check; a wrong
        // old password is caught by the server only after all the local checks pass.
        fill(a, R.id.edt_old_pwd, "000000");
        clickToast(a, R.id.rlyt_save, "请输入新密码");
        fill(a, R.id.edt_new_pwd, "pw7777");
        clickToast(a, R.id.rlyt_save, "请重新输入新密码");
        fill(a, R.id.edt_two_pwd, "pw7778");
        clickToast(a, R.id.rlyt_save, "您两次输入的密码不一致，请重新输入");
        fill(a, R.id.edt_two_pwd, "pw7777");
        clickToast(a, R.id.rlyt_save, "原密码错误");
        fill(a, R.id.edt_old_pwd, "123456");
        clickToast(a, R.id.rlyt_save, "修改成功");
        assertTrue(a.isFinishing());
        // the session stays valid after the change
        assertEquals("ok", JSONUtils.getNoteJson(userInfoCall(), "status"));

        PwdLoginActivity login = start(PwdLoginActivity.class, null);
        fill(login, R.id.edt_phone, mobile);
        fill(login, R.id.edt_pwd, "123456");
        // The old password no longer works and the new one does.
        clickToast(login, R.id.rlyt_login, "密码错误");
        fill(login, R.id.edt_pwd, "pw7777");
        click(login.findViewById(R.id.rlyt_login));
        assertMainAtUserTab(waitForStart(login));
    }

    @Test
    public void realNameChecksFieldsAndStoresTheName() {
        loginAs(newMobile());
        RealNameAuthenticationActivity a = start(RealNameAuthenticationActivity.class, null);
        clickToast(a, R.id.rlyt_submit, "请输入真实姓名");
        fill(a, R.id.edt_real_name, "李四");
        clickToast(a, R.id.rlyt_submit, "请输入身份证号");
        fill(a, R.id.edt_id_card, "12345");
        // A five-digit number fails the format check and the screen stays open.
        clickToast(a, R.id.rlyt_submit, "身份证号格式不正确");
        assertFalse(a.isFinishing());
        // An 18-character number ending in X is accepted.
        fill(a, R.id.edt_id_card, "11010119900101123X");
        clickToast(a, R.id.rlyt_submit, "认证成功");
        assertTrue(a.isFinishing());
        assertEquals("李四", JSONUtils.getNoteJson(JSONUtils.getNoteJson(userInfoCall(), "user_info"), "name"));
    }

    // ---- money ----

    @Test
    public void drawMoneyNeedsRealNameThenWithdraws() {
        register(loginAs(newMobile()).getReg_num());
        DrawMoneyActivity a = start(DrawMoneyActivity.class, null);
        // The 5.00 invite reward can all be withdrawn, and the fee shown is 1%.
        waitFor(() -> text(a, R.id.tv_keyong_money).equals("可提现金额(元)：5.00"));
        assertEquals("提现手续费：1%", text(a, R.id.tv_tixian_rate));
        RecyclerView records = a.findViewById(R.id.rlv_draw_record);
        // There are no withdrawal records yet.
        assertEquals(0, records.getAdapter().getItemCount());
        clickToast(a, R.id.rlyt_save, "请输入提现金额");
        fill(a, R.id.edt_input_money, "0");
        clickToast(a, R.id.rlyt_save, "输入金额必须大于0");

        fill(a, R.id.edt_input_money, "2");
        // Without real-name status, a valid amount is stopped by a dialog that appears only after
        // a wait, hence waitFor.
        click(a.findViewById(R.id.rlyt_save));
        waitFor(() -> dialogText().contains("提现前请先完成实名认证"));
        clickInDialog("去认证");
        // The intent taken from the dialog starts the real-name screen; the withdrawal screen
        // stays open beneath it and is used again below.
        RealNameAuthenticationActivity real = start(RealNameAuthenticationActivity.class, assertNext(a, RealNameAuthenticationActivity.class));
        fill(real, R.id.edt_real_name, "王五");
        fill(real, R.id.edt_id_card, "110101199001011234");
        clickToast(real, R.id.rlyt_submit, "认证成功");

        fill(a, R.id.edt_input_money, "9");
        // 9 is more than the 5.00 available.
        clickToast(a, R.id.rlyt_save, "可提现余额不足");
        fill(a, R.id.edt_input_money, "2");
        clickToast(a, R.id.rlyt_save, "提现申请已提交");
        // 5.00 minus the 2 withdrawn gives 3.00; the input is then cleared and a 2.00 record in
        // state 提现中 appears.
        waitFor(() -> text(a, R.id.tv_keyong_money).equals("可提现金额(元)：3.00"));
        assertEquals("", text(a, R.id.edt_input_money));
        waitFor(() -> shownTexts(records).contains("提现中"));
        assertTrue(shownTexts(records).contains("2.00"));
    }

    @Test
    public void topUpChecksAmountAndEndsUnpaid() {
        register(loginAs(newMobile()).getReg_num());
        TopUpActivity a = start(TopUpActivity.class, null);
        waitFor(() -> text(a, R.id.tv_current_account_balance).equals("账户当前余额(元):5.00"));
        clickToast(a, R.id.rlyt_save, "请输入充值金额");
        fill(a, R.id.edt_input_money, "0");
        clickToast(a, R.id.rlyt_save, "输入金额必须大于0");
        // 10.50 passes the local checks; the payment step ends in a dialog with the pay_failed
        // text, the screen stays open and the server balance stays at 5.00.
        fill(a, R.id.edt_input_money, "10.50");
        click(a.findViewById(R.id.rlyt_save));
        waitFor(() -> dialogText().contains(a.getString(R.string.pay_failed)));
        assertFalse(a.isFinishing());
        assertEquals("5.00", JSONUtils.getNoteJson(JSONUtils.getNoteJson(userInfoCall(), "user_info"), "yue"));
    }

    @Test
    public void financialDetailsShowPayLogAndPointsLogByTab() throws Exception {
        // This account's logs must hold a 竞拍收入 entry and both points income and spending, or the
        // checks after the loops fail.
        loginAs("13800000000");
        FinancialDetailsListActivity a = start(FinancialDetailsListActivity.class, null);
        ViewPager pager = a.findViewById(R.id.vp_financial_content);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView pay = a.findViewById(R.id.xRlv_my_financial);
        waitFor(() -> !shownTexts(pay).isEmpty());
        // Row i of the list is matched to entry i of the first page, using the adapter position
        // read from each row.
        JSONArray payLog = new JSONObject(authCall("my/getPayLog", "&page=1")).getJSONArray("data");
        List<String> plus = Arrays.asList("充值", "竞拍收入", "分享收入", "释放金额");
        boolean reward = false;
        for (String[] row : rows(pay)) {
            JSONObject log = payLog.getJSONObject(Integer.parseInt(row[0]));
            int type = Integer.parseInt(log.getString("type"));
            // Types 1 to 10 map through LABELS; 0, negative or above 10 show 其他支出. E.g. type 4
            // gives 竞拍收入 and type 12 gives 其他支出.
            String label = type < LABELS.length && type > 0 ? LABELS[type] : "其他支出";
            assertEquals(label, row[1]);
            // Income labels get a plus sign and every other label a minus.
            assertSigned(a, row, plus.contains(label), log.getString("money"));
            reward |= label.equals("竞拍收入");
        }
        assertTrue(reward);

        // Picking the tab by its label moves the pager to page 1.
        assertTrue(clickText(a.findViewById(R.id.tl_SlidingTabLayout), "积分详情"));
        assertEquals(1, pager.getCurrentItem());
        checkPointsRows(a);

        // Opening with index 1 starts directly on the points page.
        FinancialDetailsListActivity b = start(FinancialDetailsListActivity.class,
                new Intent(context(), FinancialDetailsListActivity.class).putExtra("index", 1));
        assertEquals(1, ((ViewPager) b.findViewById(R.id.vp_financial_content)).getCurrentItem());
        checkPointsRows(b);
    }

    /** + in green or - in red. */
    private static void assertSigned(Activity a, String[] row, boolean plus, String amount) {
        // row[2] is the value text and row[3] its colour as an int string, e.g. plus with 5.00
        // expects +5.00 in the green colour.
        assertEquals((plus ? "+" : "-") + amount, row[2]);
        assertEquals(a.getColor(plus ? R.color.default_green_text_color : R.color.default_red_text_color), Integer.parseInt(row[3]));
    }

    private static void checkPointsRows(Activity a) throws Exception {
        RecyclerView points = a.findViewById(R.id.rlv_my_integral);
        waitFor(() -> !shownTexts(points).isEmpty());
        JSONArray log = new JSONObject(authCall("Jifen/getJifenLog", "&page=1")).getJSONArray("data");
        boolean in = false, out = false;
        for (String[] row : rows(points)) {
            JSONObject entry = log.getJSONObject(Integer.parseInt(row[0]));
            // Only type 6 counts as points income; every other type is shown as spending.
            boolean plus = entry.getString("type").equals("6");
            assertEquals(plus ? "积分收入" : "积分支出", row[1]);
            assertSigned(a, row, plus, entry.getString("jifen"));
            in |= plus;
            out |= !plus;
        }
        assertTrue(in && out);
    }

    @Test
    public void qrCodeShowsInviteCodeAndImage() {
        String regNum = loginAs(newMobile()).getReg_num();
        MyPublicQCodeActivity a = start(MyPublicQCodeActivity.class, null);
        // The invite code text uses the logged-in user's reg_num; the QR image arrives later,
        // hence the wait.
        assertEquals("我的邀请码：" + regNum, text(a, R.id.tv_q_code));
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_q_code)).getDrawable() != null);
    }

    // ---- relogin ----

    @Test
    public void staleLoginKeyAsksToLogInAgain() {
        String mobile = newMobile();
        loginAs(mobile);
        call("Login/login?type=1&password=123456&mobile=" + mobile); // logged in elsewhere
        String uid = sp("uid");
        DrawMoneyActivity a = start(DrawMoneyActivity.class, null);
        waitFor(() -> dialogText().contains("您的账号在异地登录，请重新登录"));
        clickInDialog("取消");
        // Cancelling keeps the stored user; only choosing 重新登录 clears uid and loginkey, as the
        // last checks show.
        assertEquals(uid, sp("uid"));
        assertNull(nextStarted(a));

        MyPublicQCodeActivity b = start(MyPublicQCodeActivity.class, null);
        waitFor(() -> dialogText().contains("您的账号在异地登录，请重新登录"));
        // A toast with the same text comes with the dialog.
        assertEquals("您的账号在异地登录，请重新登录", ShadowToast.getTextOfLatestToast());
        clickInDialog("重新登录");
        assertNext(b, PwdLoginActivity.class);
        assertNull(SPUtils.get(context(), "uid", null));
        assertNull(SPUtils.get(context(), "loginkey", null));
    }

    // ---- helpers ----

    private static String regNum(String mobile) {
        // A direct login with the default password 123456 returns user_info, whose reg_num serves
        // as the invite code.
        String body = call("Login/login?type=1&password=123456&mobile=" + mobile);
        return JSONUtils.getNoteJson(JSONUtils.getNoteJson(body, "user_info"), "reg_num");
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs the posted main-thread work, so listeners, started activities and toasts
        // caused by the click can be seen right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String sp(String key) {
        return (String) SPUtils.get(context(), key, null);
    }

    /** Clicks and waits for the toast (shown at once or when the server answers). */
    private static void clickToast(Activity a, int id, String toast) {
        // Resetting first means an old toast with the same text from an earlier step cannot
        // satisfy the wait.
        ShadowToast.reset();
        click(a.findViewById(id));
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent assertNext(Activity a, Class<?> screen) {
        Intent next = nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertMainAtUserTab(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("index", -1));
    }

    private static String authCall(String path, String params) {
        // Builds the signed-in query from the stored uid and loginkey, e.g.
        // my/getUserInfo?uid=7&loginKey=abc; any extra params must start with &.
        return call(path + "?uid=" + sp("uid") + "&loginKey=" + sp("loginkey") + params);
    }

    private static String userInfoCall() {
        return authCall("my/getUserInfo", "");
    }


    /** The last request went as a POST, and no request carried a password in its URL. */
    private static void assertPasswordInBodyOnly(List<Request> sent) {
        // Takes the last request recorded, so at least one must have been sent.
        assertEquals("POST", sent.get(sent.size() - 1).method());
        for (Request r : sent) assertNull(r.url().toString(), r.url().queryParameter("password"));
    }

    /** The countdown threads sleep 1 s per step: wake them so a step passes at once. */
    private static void tickCountdown(String owner) {
        // Any thread with a stack frame from the owner's class gets one interrupt; the break stops
        // at the first matching frame, so no thread is interrupted twice in one call.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().contains(owner)) {
                    t.interrupt();
                    break;
                }
            }
        }
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns empty text when no dialog is showing, so contains checks stay false until one
        // appears; the texts found are joined with |.
        return d == null || !d.isShowing() ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    private static void clickInDialog(String label) {
        // Fails with the label as its message when no view in the latest dialog shows that text.
        assertTrue(label, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    /** Clicks the TextView showing the label; false when there is none. */
    private static boolean clickText(View v, String label) {
        // Depth-first search: a matching TextView is clicked before any of its children are looked
        // at, and the first match in child order wins.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            click(v);
            return true;
        }
        // The instanceof check in the loop condition makes a leaf view end the search with false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    private static List<String> shownTexts(RecyclerView list) {
        // Runs 100 ms of main-looper time so that the rows are bound and their texts are current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(list);
    }

    /** Each shown row: adapter position, description, value, value colour. */
    private static List<String[]> rows(RecyclerView list) {
        // Called only to idle the looper; the texts it returns are not used here.
        shownTexts(list);
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView value = row.findViewById(R.id.tv_value);
            // The adapter position, not the child index, links each row to the log entry with the
            // same index; the two differ once the list has scrolled.
            out.add(new String[]{"" + list.getChildAdapterPosition(row),
                    ((TextView) row.findViewById(R.id.tv_description)).getText().toString(),
                    value.getText().toString(), "" + value.getCurrentTextColor()});
        }
        // At least one row must be laid out.
        assertFalse(out.isEmpty());
        return out;
    }

    /** Pay-log labels by type (10 as the adapter words it). */
    private static final String[] LABELS = {"", "充值", "提现", "竞拍支出", "竞拍收入", "分享收入", "其他支出", "积分兑换",
            "冻结金额", "释放金额", "竞拍失效扣除保证金"};
}
