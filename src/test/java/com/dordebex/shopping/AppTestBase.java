package com.dordebex.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.http.OkHttpManager;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.OnClickEventUtils;
import com.dordebex.shopping.utils.PublicMethodUtil;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopbackend.ShopBackend;

/** Starts the backend stand-in on 127.0.0.1 and points the app at it before NetUrlUtils loads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static final String BASE;
    private static int sMobile = (int) (System.nanoTime() % 1000000);

    static {
        BASE = "http://127.0.0.1:" + ShopBackend.start(0) + "/index.php/";
        System.setProperty("shop.baseurl", BASE);
    }

    /**
     * Both click guards keep static state across tests: the app's last click time (while every test starts the
     * clock anew), and ButterKnife's flag that a main-looper post re-enables (the looper is cleared between tests).
     */
    @Before
    public void resetClickGuards() throws Exception {
        Field last = OnClickEventUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (callbacks arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's HTTP client has no call in flight and the callbacks have run. */
    protected static void settle() {
        Dispatcher d = managerClient().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's shared HTTP client (OkHttpManager.mClient). */
    protected static OkHttpClient managerClient() {
        try {
            return (OkHttpClient) clientField().get(OkHttpManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field clientField() throws NoSuchFieldException {
        Field f = OkHttpManager.class.getDeclaredField("mClient");
        f.setAccessible(true);
        return f;
    }

    /** Plain request to the stand-in, for setting up state that a test does not exercise. */
    protected static String call(String path) {
        try {
            OkHttpClient client = new OkHttpClient();
            return client.newCall(new Request.Builder().url(BASE + path).build()).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A mobile number that no user has yet. */
    protected static String freshMobile() {
        return "137" + String.format("%08d", ++sMobile % 100000000);
    }

    /** Registers a new user through the stand-in and returns its mobile number. */
    protected static String newMobile() {
        return register("");
    }

    /** Registers a new user invited by reg_num (the inviter gets 5.00), or by nobody with "". */
    protected static String register(String regNum) {
        String mobile = freshMobile();
        call("login/sendsms?mobile=" + mobile);
        call("login/reg?mobile=" + mobile + "&code=" + smsCode(mobile) + "&password=123456&reg_num=" + regNum);
        return mobile;
    }

    /** The code that the stand-in texted to the mobile, as the user reads it on the phone. */
    protected static String smsCode(String mobile) {
        return ShopBackend.smsCodes.get(mobile);
    }

    /** From now on, each request that the app's HTTP client sends is added to the returned list. */
    protected static List<Request> recordRequests() {
        List<Request> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        try {
            clientField().set(OkHttpManager.getInstance(), managerClient().newBuilder().addInterceptor(chain -> {
                sent.add(chain.request());
                return chain.proceed(chain.request());
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return sent;
    }

    /** Logs in through the stand-in and stores the session as the app does after a login. */
    protected static UserInfoBean loginAs(String mobile) {
        String body = call("Login/login?type=1&password=123456&mobile=" + mobile);
        UserInfoBean user = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(body, "user_info"), UserInfoBean.class);
        PublicMethodUtil.saveUserInfo(context(), user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) intent = new Intent(context(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the activity opens. */
    protected static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The intent of the next activity that a started activity opened. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every TextView text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
