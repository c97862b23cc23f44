/*
 * Drives the profile edit screen, the address list and address form, the HTTP client wrapper, the
 * error log file and table, three list adapters and the common dialog under Robolectric. Each test
 * logs in or starts an activity through base-class helpers, acts on views, waits for asynchronous
 * work, then asserts on views, toasts, dialogs, started intents or data read back through call.
 * The private helpers at the end find views by their text, walk view trees, turn HTTP callbacks
 * into plain strings and read private fields by reflection. Several tests must wait for a screen
 * to finish before reading the backend, or the read can see the old data.
 */
package com.dordebex.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordebex.shopping.adapter.ShangJiaBannerAdapter;
import com.dordebex.shopping.adapter.ShangJiaPageXiaoXiAdapter;
import com.dordebex.shopping.adapter.SlidingTitleAdapter;
import com.dordebex.shopping.bean.AddressInfoBean;
import com.dordebex.shopping.bean.ErrorMsg;
import com.dordebex.shopping.bean.SlidingTitleBean;
import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.cerror.ErrorWriteFieTool;
import com.dordebex.shopping.config.SystemDir;
import com.dordebex.shopping.db.DaoSession;
import com.dordebex.shopping.db.ErrorMsgDao;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.ui.AddressListActivity;
import com.dordebex.shopping.ui.EditAddressActivity;
import com.dordebex.shopping.ui.PayBindActivity;
import com.dordebex.shopping.ui.PwdLoginActivity;
import com.dordebex.shopping.ui.RealNameAuthenticationActivity;
import com.dordebex.shopping.ui.TopUpActivity;
import com.dordebex.shopping.ui.UserInfoEditActivity;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.LoginCheckUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.mirinor.commonutil.dialog.CommonDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile editing, addresses, the HTTP layer and the small storage helpers. */
public class ProfileAndHttpTest extends AppTestBase {

    /**
     * Checks that a blank nickname is refused with a toast while the screen stays open. A new
     * nickname is then saved, the screen finishes, and the user tab of MainActivity shows the new
     * name.
     */
    @Test
    public void userInfoEditSavesChangedNicknameShownOnUserTab() {
        String mobile = newMobile();
        loginAs(mobile);
        UserInfoEditActivity edit = start(UserInfoEditActivity.class, null);
        EditText name = edit.findViewById(R.id.edt_user_name);
        // The field is filled once the profile loads, with the prefix followed by the mobile
        // number from index 7 on; for an 11-digit number that is its last four digits.
        waitFor(() -> name.getText().toString().equals("用户" + mobile.substring(7)));

        name.setText("");
        clickToast(edit.findViewById(R.id.rlyt_save), "请输入用户名");
        assertFalse(edit.isFinishing());
        // Reusing the same digits as a suffix makes the new nickname differ for each test user.
        String changed = "新昵称" + mobile.substring(7);
        name.setText(changed);
        // Drains pending main-looper work so the save click acts on the settled form.
        idle();
        edit.findViewById(R.id.rlyt_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The test expects the extra index 3 to open the tab that holds tv_nick_name.
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("index", 3));
        TextView nick = main.findViewById(R.id.tv_nick_name);
        waitFor(() -> changed.equals(nick.getText().toString()));
    }

    /**
     * Picks a gallery image and checks that it is shown, then checks where the camera would write.
     * Finally it saves and checks that the server holds a new head URL while the nickname, which
     * was not edited, is left unchanged.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void userInfoEditPicksPhotoFromGalleryAndUploadsIt() throws Exception {
        String mobile = newMobile();
        UserInfoBean user = loginAs(mobile);
        // External storage is reported as mounted before the screen starts, so the photo flow runs
        // with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoEditActivity edit = start(UserInfoEditActivity.class, null);
        ImageView photo = edit.findViewById(R.id.iv_user_phote);
        // Width 32 marks the stored head. The picked bitmap is 20 wide and 12 high, so the widths
        // tell the two images apart.
        waitFor(() -> width(photo) == 32); // the stored head, served 32x32

        edit.findViewById(R.id.rlyt_photo_modify).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(popup, "手机相册").performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // Writes a real 20x12 PNG. Its short side is 12, so a round crop to the short side gives
        // width 12, which the assertion below expects.
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file Uri as data plays the part of the gallery handing back
        // the choice.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(12, width(photo)); // shown cropped round to its short side

        // Taking a photo afterwards still writes to the screen's own file, not over the picked image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageDirectory(new File(SystemDir.ROOTPATH).toPath()); // as loaded by an earlier test
        edit.findViewById(R.id.rlyt_photo_modify).performClick();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照").performClick();
        Intent shot = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        String out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
        // The exact suffix shows the capture target is the screen's own image_file path, not the
        // temp PNG picked earlier.
        assertTrue(out, out.endsWith("/image_file/user_photo.jpg.jpg"));

        // Lets the picked image's pending work finish before saving, so the upload includes it.
        idle();
        edit.findViewById(R.id.rlyt_save).performClick();
        waitFor(edit::isFinishing);
        // Reads the profile back through my/getUserInfo and maps its user_info node, so the check
        // reflects what the server stored.
        UserInfoBean after = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(call("my/getUserInfo?uid=" + user.getUid()
                + "&loginKey=" + user.getLoginkey()), "user_info"), UserInfoBean.class);
        // The expected form is head_<uid>_<digits>.jpg; for uid 5 a value such as
        // .../img/head_5_123.jpg matches.
        assertTrue(after.getHead_url(), after.getHead_url().matches(".*/img/head_" + user.getUid() + "_\\d+\\.jpg"));
        assertEquals("用户" + mobile.substring(7), after.getNickname()); // unchanged, so not sent
    }

    /**
     * Covers the address list: it stays empty until an add returns RESULT_OK, then it shows the
     * rows, moves the default, deletes a row and reloads after an edit made through the real edit
     * screen.
     */
    @Test
    public void addressListReloadsAfterAddSetsDefaultDeletesAndReloadsAfterEdit() throws Exception {
        UserInfoBean u = loginAs(newMobile());
        AddressListActivity list = start(AddressListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rlv_address);
        View noData = list.findViewById(R.id.rlyt_no_data);
        // A fresh user has no addresses, so the empty view shows once the first load is done.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        list.findViewById(R.id.rlyt_add_address).performClick();
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        // Both add and edit use request code 1001, and the list reloads on results for it.
        assertEquals(1001, add.requestCode);
        // Addresses are added on the server while the add screen is still open, so the list can
        // see them only after it reloads.
        addAddress(u, "甲");
        addAddress(u, "乙");
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        settle();
        // After RESULT_CANCELED the list is not reloaded, so the two new addresses stay hidden and
        // the empty view remains visible.
        assertEquals(View.VISIBLE, noData.getVisibility()); // only RESULT_OK reloads
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("收货人：甲", text(row(rv, 0), R.id.tv_shouhuoren));
        // The first address added, 甲, is expected to be the default, so only its row shows the
        // checked icon.
        assertEquals(asList(true, false), asList(checked(row(rv, 0)), checked(row(rv, 1))));

        row(rv, 1).findViewById(R.id.rlyt_select_address).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asList(false, true), asList(checked(row(rv, 0)), checked(row(rv, 1))));
        // The server now marks the second address as default with "1", which matches the icons
        // that moved on screen.
        assertEquals("1", addresses(u).get(1).getIs_default());

        // Deleting row 0 removes 甲 both on screen and on the server, leaving 乙 as the only row.
        row(rv, 0).findViewById(R.id.rlyt_address_del).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("收货人：乙", text(row(rv, 0), R.id.tv_shouhuoren));
        assertEquals(1, addresses(u).size());

        // Editing goes through the real edit screen, for result, and the list reloads on its return.
        row(rv, 0).findViewById(R.id.rlyt_address_edit).performClick();
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1001, edit.requestCode);
        // The edit screen starts from the very intent the list sent, so it opens filled with 乙
        // from that intent.
        EditAddressActivity screen = start(EditAddressActivity.class, edit.intent);
        EditText name = screen.findViewById(R.id.edt_input_shouhuoren);
        assertEquals("乙", name.getText().toString());
        name.setText("丁");
        screen.findViewById(R.id.rlyt_save).performClick();
        waitFor(screen::isFinishing);
        // Passing back the edit screen's own result code and intent acts as the framework
        // returning to the list, which then reloads and shows 丁.
        shadowOf(list).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> "收货人：丁".equals(text(row(rv, 0), R.id.tv_shouhuoren)));
        assertEquals(1, addresses(u).size());
    }

    /**
     * Checks the order of the save checks: name, phone, phone format, city, then street. Each
     * missing field gives its own toast. It then picks a district from the area wheels and saves a
     * complete address.
     */
    @Test
    public void editAddressValidatesInOrderPicksAreaAndAdds() throws Exception {
        UserInfoBean u = loginAs(newMobile());
        EditAddressActivity screen = start(EditAddressActivity.class, null);
        View save = screen.findViewById(R.id.rlyt_save);
        EditText phone = screen.findViewById(R.id.edt_input_shouhuoren_phone);
        TextView area = screen.findViewById(R.id.tv_select_area);

        clickToast(save, "请输入名字");
        ((EditText) screen.findViewById(R.id.edt_input_shouhuoren)).setText(" 张三 ");
        clickToast(save, "请输入手机号");
        // Ten digits pass the empty check but fail the format check; the eleven digits set next
        // pass both.
        phone.setText("1381234567");
        clickToast(save, "请输入正确的手机号");
        phone.setText("13812345678");
        clickToast(save, "请选择城市");

        idle();
        screen.findViewById(R.id.llyt_area).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // pickers collects the wheels in tree order, so index 2 is the district wheel.
        List<NumberPicker> wheels = pickers(popup, new ArrayList<>());
        NumberPicker district = wheels.get(2);
        // The district wheel starts on 金水区, and the test moves it to 中原区 by finding that label's
        // index.
        assertEquals("金水区", district.getDisplayedValues()[district.getValue()]);
        district.setValue(asList(district.getDisplayedValues()).indexOf("中原区"));
        find(popup, "确定").performClick();
        // Confirming joins province, city and district with hyphens into the area text, which is
        // also saved as the city.
        assertEquals("河南省-郑州市-中原区", area.getText().toString());

        clickToast(save, "请输入详细的街道地址");
        ((EditText) screen.findViewById(R.id.edt_input_detail_address)).setText("文化路1号");
        idle();
        save.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressInfoBean a = addresses(u).get(0);
        assertEquals(asList("张三", "13812345678", "河南省-郑州市-中原区", "文化路1号"),
                asList(a.getName(), a.getTel(), a.getCity(), a.getAddr()));
    }

    /**
     * Uses the test backend through the client wrapper. A normal body goes to onSuccess. An
     * "empty" status also goes to onSuccess with the raw body. A business error goes to onError
     * with code 200 and the server's msg, and an unknown path goes to onError with 404.
     */
    @Test
    public void okHttpManagerStatusesFromStandIn() throws Exception {
        UserInfoBean u = loginAs(newMobile());
        // The activity only gives send a context that can host the dialogs the wrapper shows.
        Activity act = start(PayBindActivity.class, null);
        // The success callback gets exactly the body a direct call returns.
        assertEquals(singletonList("ok " + call("Index/getBanner")), send(act, get(BASE + "Index/getBanner")));
        List<String> empty = send(act, get(BASE + "Index/getNotice").addParam("type", "2"));
        assertTrue(empty.toString(), empty.size() == 1 && empty.get(0).startsWith("ok {\"status\":\"empty\""));
        assertEquals(singletonList("200 该手机号未注册"), send(act, get(BASE + "Login/login")
                .addParam("type", "1").addParam("mobile", "13000000009").addParam("password", "x")));
        assertEquals(singletonList("404 服务器异常"), send(act, get(BASE + "No/such")));

        // lessname: no callback, a dialog to the real-name screen
        assertEquals(emptyList(), send(act, get(BASE + "pay/tixian").addParam("uid", u.getUid())
                .addParam("loginKey", u.getLoginkey()).addParam("money", "1")));
        // For the real-name status no callback runs; a dialog appears instead, and its button
        // starts the real-name screen.
        View dialog = dialogView();
        assertTrue(texts(dialog).contains("提现前请先完成实名认证"));
        find(dialog, "去认证").performClick();
        assertEquals(RealNameAuthenticationActivity.class.getName(), started(act));

        // relogin: onError(msg) and a dialog: 取消 keeps the session, 重新登录 logs out to the login screen
        BaseOkHttpClient.Builder stale = get(BASE + "my/getUserInfo").addParam("uid", u.getUid()).addParam("loginKey", "x");
        assertEquals(singletonList("200 您的账号在异地登录，请重新登录"), send(act, stale));
        assertTrue(texts(dialogView()).contains("您的账号在异地登录，请重新登录"));
        find(dialogView(), "取消").performClick();
        // After 取消 the user is still logged in.
        assertTrue(LoginCheckUtils.checkUserIsLogin(act));
        // The request is sent again to bring the dialog back, this time to take the 重新登录 button.
        send(act, stale);
        find(dialogView(), "重新登录").performClick();
        assertFalse(LoginCheckUtils.checkUserIsLogin(act));
        assertEquals(PwdLoginActivity.class.getName(), started(act));
    }

    /** Statuses the stand-in cannot give reliably (shared clock and state): a tiny server answers the given body. */
    @Test
    public void okHttpManagerStatusesFromFixedBodies() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers 200 with everything in the
        // query after "body=", so each test request sets the body it receives.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getQuery gives the decoded query, so the body arrives as the text passed in. This
            // assumes body is the only parameter.
            byte[] b = ex.getRequestURI().getQuery().substring("body=".length()).getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count; each Chinese character takes
            // three bytes in UTF-8.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fixed";
            Function<String, BaseOkHttpClient.Builder> answer = body -> get(url).addParam("body", body);
            Activity act = start(PayBindActivity.class, null);

            // lessmoney goes to onError with its msg and opens a dialog whose 去充值 button starts
            // the top-up screen.
            assertEquals(singletonList("200 余额不足"), send(act, answer.apply(json("lessmoney", "余额不足"))));
            find(dialogView(), "去充值").performClick();
            assertEquals(TopUpActivity.class.getName(), started(act));

            // lessnum gives no callback. Its tip dialog shows the msg, closes on confirm and
            // stores newUserTip as false.
            assertEquals(emptyList(), send(act, answer.apply(json("lessnum", "次数已用完"))));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertEquals("次数已用完", ((TextView) tip.findViewById(R.id.tv_tip_msg)).getText().toString());
            tip.findViewById(R.id.tv_tip_sure).performClick();
            assertFalse(tip.isShowing());
            // The default true is passed so that a false result proves the value was written.
            assertEquals(false, SPUtils.get(act, "newUserTip", true));

            assertEquals(singletonList("200 积分不足"), send(act, answer.apply(json("lessjifen", "积分不足"))));
            // not JSON, no status, an error without msg: the caller still hears of it
            for (String body : new String[]{"<html>oops</html>", "{\"msg\":\"m\"}", "{\"status\":\"error\"}"}) {
                // The body is the assertion message. Text that is not JSON, a missing status and
                // an error with no msg each end in onError with the generic message.
                assertEquals(body, singletonList("200 服务器异常"), send(act, answer.apply(body)));
            }
            // An unrecognised status ends with no callback at all.
            assertEquals(emptyList(), send(act, answer.apply(json("other", "m"))));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * The wrapper's client must use 30000 ms for read, connect and write.
     */
    @Test
    public void okHttpManagerTimeoutsAre30Seconds() throws Exception {
        OkHttpClient client = managerClient();
        assertEquals(asList(30000, 30000, 30000),
                asList(client.readTimeoutMillis(), client.connectTimeoutMillis(), client.writeTimeoutMillis()));
    }

    @Test
    public void buildRequestForGetJsonAndMultipartForm() throws Exception {
        // A null value is sent as an empty value and a space as %20. 中 is sent as its UTF-8 bytes
        // E4 B8 AD, and & and = are escaped as %26 and %3D so they cannot split parameters.
        Request get = get("http://h.test/a/b").addParam("z", "1 2").addParam("a", null).addParam("c", "中&=")
                .build().buildRequest();
        assertEquals("GET", get.method());
        assertEquals("http://h.test/a/b?z=1%202&a=&c=%E4%B8%AD%26%3D", get.url().toString());
        // A URL that already has a query and gets no parameters is kept as it is.
        assertEquals("http://h.test/a/b?x=1", get("http://h.test/a/b?x=1").build().buildRequest().url().toString());

        // In JSON mode null values are dropped and a repeated key keeps its last value, so k=1,
        // n=null, k=2 gives {"k":2}.
        Request json = BaseOkHttpClient.newBuilder().url("http://h.test/j").addParam("k", "1").addParam("n", null)
                .addParam("k", 2).json().build().buildRequest();
        assertEquals("POST", json.method());
        assertEquals("application/json; charset=utf-8", json.body().contentType().toString());
        assertEquals("{\"k\":2}", bodyText(json));

        File file = File.createTempFile("part", ".bin");
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        // A form with one field and one file gives two parts. The file part is typed image/png
        // whatever its name or contents.
        Request form = BaseOkHttpClient.newBuilder().url("http://h.test/f").post().addParam("uid", "7")
                .addFile("head_img", "5.jpg", file).form().build().buildRequest();
        MultipartBody body = (MultipartBody) form.body();
        assertEquals("multipart/form-data", body.type().toString());
        assertEquals(2, body.size());
        assertEquals("image/png", body.part(1).body().contentType().toString());
        String text = bodyText(form);
        // The text field's part header carries Content-Length 1 for the value "7".
        assertTrue(text, text.contains("form-data; name=\"uid\"\r\nContent-Length: 1\r\n\r\n7\r\n"));
        assertTrue(text, text.contains("form-data; name=\"head_img\"; filename=\"5.jpg\"\r\nContent-Type: image/png"));
        assertTrue(text, text.contains("\r\n\r\nPNGDATA\r\n"));
    }

    /**
     * Checks that an error message is written to a file named by the time of writing, and that
     * ErrorMsg rows round-trip through the generated DAO on an in-memory database.
     */
    @Test
    public void errorMessagesGoToATimedFileAndTheErrorMsgTable() throws Exception {
        // The timestamps before and after the write bound the file name. The yyyy-MM-dd-HH-mm-ss
        // names sort as text in time order, so a string range works even if a second passes
        // between them.
        String before = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".txt";
        ErrorWriteFieTool.writeToFile("boom 错误");
        String after = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".txt";
        File[] files = new File(SystemDir.DIR_ERROR_MSG).listFiles((d, n) -> n.compareTo(before) >= 0 && n.compareTo(after) <= 0);
        // Exactly one file is expected, so no other error file may be written in the same seconds.
        assertEquals(1, files.length);
        assertEquals("boom 错误", new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));

        // SQLiteDatabase.create(null) opens an in-memory database that exists only for this test.
        StandardDatabase db = new StandardDatabase(SQLiteDatabase.create(null));
        // false means the table is created without IF NOT EXISTS, which suits a new database.
        ErrorMsgDao.createTable(db, false);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(ErrorMsgDao.class, new DaoConfig(db, ErrorMsgDao.class));
        DaoSession session = new DaoSession(db, IdentityScopeType.Session, configs);
        ErrorMsg msg = new ErrorMsg(null, "boom", "2024-01-02 03:04:05");
        // insert returns the new row id and also sets it on the entity.
        long id = session.insert(msg);
        assertEquals(Long.valueOf(id), msg.getId());
        session.insert(new ErrorMsg(null, "other", "t"));
        // Clearing the session drops its identity cache, so load reads the row back from the
        // database rather than returning the same object.
        session.clear();
        ErrorMsg loaded = session.getErrorMsgDao().load(id);
        assertEquals(asList("boom", "2024-01-02 03:04:05"), asList(loaded.getMsg(), loaded.getTime()));
        assertEquals(Long.valueOf(id), session.getErrorMsgDao().queryBuilder()
                .where(ErrorMsgDao.Properties.Msg.eq("boom")).unique().getId());
        assertEquals(2, session.getErrorMsgDao().count());
        db.close();
    }

    /**
     * Each adapter is given a null list and must keep an empty list instead, binding to an empty
     * state without errors.
     */
    @Test
    public void vlayoutAdaptersKeepAnEmptyListForNull() throws Exception {
        Activity act = start(PayBindActivity.class, null);
        FrameLayout parent = new FrameLayout(act);

        ShangJiaPageXiaoXiAdapter notices = new ShangJiaPageXiaoXiAdapter(act, null);
        notices.setDatas(null);
        ViewGroup marquee = bind(notices, parent).findViewById(R.id.marquee_view_xiaoxi);
        assertEquals(0, marquee.getChildCount());
        assertEquals(emptyList(), field(notices, "mGongGaoBeanList"));

        SlidingTitleAdapter titles = new SlidingTitleAdapter(act, null);
        titles.setDatas(null);
        RecyclerView inner = bind(titles, parent).findViewById(R.id.rlv_sliding_title);
        // With no titles the inner list is left with no adapter.
        assertEquals(null, inner.getAdapter());
        assertEquals(emptyList(), field(titles, "mSlidingTitleList"));
        SlidingTitleBean tab = new SlidingTitleBean();
        tab.setTitle("全部");
        titles.setDatas(new ArrayList<>(singletonList(tab)));
        RecyclerView first = bind(titles, parent).findViewById(R.id.rlv_sliding_title);
        // A second bind creates a new holder. Each holder needs its own layout manager, because a
        // LayoutManager can be attached to only one RecyclerView.
        RecyclerView second = bind(titles, parent).findViewById(R.id.rlv_sliding_title); // a second holder for the row
        assertNotSame(first.getLayoutManager(), second.getLayoutManager());
        assertEquals(1, second.getAdapter().getItemCount());

        ShangJiaBannerAdapter banner = new ShangJiaBannerAdapter(act, null);
        banner.setDatas(null);
        View item = bind(banner, parent);
        // With no banners the banner view is hidden and the empty image is shown.
        assertEquals(View.GONE, item.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(emptyList(), field(banner, "mBannerBeanList"));
    }

    /**
     * Both CommonDialog overloads, with and without the cancelable flag, must run the caller's
     * dismiss listener. idle lets dismiss callbacks posted to the looper run before the check.
     */
    @Test
    public void commonDialogRunsTheCallersDismissListener() {
        Activity act = start(PayBindActivity.class, null);
        List<String> dismissed = new ArrayList<>();
        CommonDialog.showDialog(act, "t", "m", "取消", "好", (o, tag) -> { }, o -> dismissed.add("labels"));
        ShadowDialog.getLatestDialog().dismiss();
        CommonDialog.showDialog(act, "t", "m", "取消", "好", (o, tag) -> { }, o -> dismissed.add("cancelable"), false);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(asList("labels", "cancelable"), dismissed);
    }

    private static String started(Activity activity) {
        // Class name of the next activity started from activity. It fails with a
        // NullPointerException if nothing was started.
        return nextStarted(activity).getComponent().getClassName();
    }

    private static View dialogView() {
        // Uses the decor view so that a text search covers the whole dialog window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static BaseOkHttpClient.Builder get(String url) {
        return BaseOkHttpClient.newBuilder().url(url).get();
    }

    /** Sends through OkHttpManager: the callbacks got ("ok body" / "code msg"). */
    private static List<String> send(Context context, BaseOkHttpClient.Builder request) throws Exception {
        // got collects one string per callback: "ok body", "code msg" or "failure e". settle waits
        // for the asynchronous call to finish, so an empty list means no callback ran.
        List<String> got = new ArrayList<>();
        request.build().enqueue(context, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                got.add("ok " + result);
            }

            @Override
            public void onError(int code, String msg) {
                got.add(code + " " + msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                got.add("failure " + e);
            }
        });
        settle();
        return got;
    }

    private static String json(String status, String msg) {
        // Values are inserted without escaping, so status and msg must not contain quotes or
        // backslashes.
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"}";
    }

    private static String bodyText(Request request) throws IOException {
        // Writes the request body into an okio buffer and reads it as UTF-8. This works for JSON
        // and multipart bodies alike.
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    private static void addAddress(UserInfoBean u, String name) throws Exception {
        // The name is URL-encoded because it is Chinese. The phone, city and street are fixed
        // values.
        call("My/addrAdd?uid=" + u.getUid() + "&loginKey=" + u.getLoginkey() + "&name=" + URLEncoder.encode(name, "UTF-8")
                + "&tel=13812345678&city=c&addr=1");
    }

    private static List<AddressInfoBean> addresses(UserInfoBean u) {
        // Reads only page 1 of the list, which is enough for the few addresses made here.
        String body = call("My/getAddrList?page=1&uid=" + u.getUid() + "&loginKey=" + u.getLoginkey());
        return JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(body, "data"), AddressInfoBean.class);
    }

    private static View row(RecyclerView rv, int position) {
        // Running the looper for 50 ms lets layout finish so the holder exists. An unlaid position
        // gives null and so a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(View row) {
        ImageView state = row.findViewById(R.id.iv_select_state);
        // Drawables loaded from the same resource share a constant state, so equal states mean the
        // checked icon is shown.
        return state.getDrawable().getConstantState().equals(context().getDrawable(R.mipmap.icon_checked).getConstantState());
    }

    private static void clickToast(View view, String toast) {
        // Idles first so pending work cannot show a toast after the click. Any click that shows no
        // toast leaves the older text and fails, unless that text happens to match.
        idle();
        view.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static int width(ImageView view) {
        // Returns -1 when the view holds no BitmapDrawable, for example before an image has
        // loaded.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    /** The first TextView under root showing exactly text. */
    private static View find(View root, String text) {
        // The failure message lists every text under root, which shows what was on screen.
        View v = search(root, text);
        assertNotNull(text + " in " + texts(root), v);
        return v;
    }

    private static View search(View root, String text) {
        // A depth-first search that checks root before its children and needs an exact text match,
        // so the first match in tree order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = search(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static List<NumberPicker> pickers(View root, List<NumberPicker> out) {
        // It does not look inside a NumberPicker, so the picker's own inner views are never
        // counted.
        if (root instanceof NumberPicker) out.add((NumberPicker) root);
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) pickers(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bind(RecyclerView.Adapter adapter, ViewGroup parent) {
        // Creates and binds one holder for view type 0 at position 0, the only row the adapters
        // here are expected to show.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass is
        // not found.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
