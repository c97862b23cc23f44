/*
 * Holds one process-wide OkHttpClient, with 30-second read, connect and write timeouts, and a
 * Handler bound to the main looper. request() sends a built request asynchronously. On OkHttp's
 * worker thread it reads the body, parses the JSON envelope and branches on its "status" string.
 * The send* helpers then post the caller's BaseCallBack methods to the main thread. Some statuses
 * also post dialogs that start the login, top-up or real-name screens with the given Context.
 * Transport errors go to onFailure. Non-2xx replies, unparsable bodies and several statuses go to
 * onError. "lessnum", "lessname" and any unlisted status send no callback.
 */
package com.dordebex.shopping.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dordebex.shopping.R;
import com.dordebex.shopping.api.Constants;
import com.dordebex.shopping.ui.PwdLoginActivity;
import com.dordebex.shopping.ui.RealNameAuthenticationActivity;
import com.dordebex.shopping.ui.TopUpActivity;
import com.dordebex.shopping.utils.PublicMethodUtil;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.NewUserTipDialog;
import com.dordebex.shopping.widget.TopUpTipDialog;
import com.mirinor.commonutil.dialog.CommonDialog;
import com.mirinor.commonutil.dialog.OnDismissListener;
import com.mirinor.commonutil.dialog.OnItemClickListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Description: 单例模式
 */
public class OkHttpManager {
    private static OkHttpManager mInstance;
    private OkHttpClient mClient;
    private Handler mHandler;

    //获取单例
    public static synchronized OkHttpManager getInstance() {
        // The synchronized method makes the null check and the creation one step, so concurrent
        // first calls share one instance.
        if (mInstance == null) {
            mInstance = new OkHttpManager();
        }
        return mInstance;
    }
    private OkHttpManager() {
        initOkHttp();
        // Bound to the main looper, so every callback and dialog posted through it runs on the UI
        // thread, whichever thread posts it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void initOkHttp() {
        mClient = new OkHttpClient().newBuilder()
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 接口请求方法
     *
     * @param context
     * @param baseOkHttpClient
     * @param callBack
     */
    public void request(Context context, BaseOkHttpClient baseOkHttpClient, BaseCallBack callBack) {
        // A null callback fails at once on the calling thread, before any network work starts.
        if (callBack == null) {
            throw new NullPointerException(" callback is null");
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so both methods below run off the
        // UI thread.
        mClient.newCall(baseOkHttpClient.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation arrive here.
                sendonFailureMessage(callBack, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful() means a 2xx code. Any other code skips parsing entirely.
                if (response.isSuccessful()) {
                    // string() reads the whole body once. This raw text, not a parsed object, is
                    // what onSuccess later receives.
                    String result = response.body().string();
                    try {
                        JSONObject root = new JSONObject(result.trim());
                        // If "status" is missing it stays empty, matches no branch below, and the
                        // caller gets onError with "服务器异常".
                        String status = "";
                        try {
                            status = root.getString("status");
                        } catch (Exception ex) {
                            sendonErrorMessage(callBack, response.code(), "服务器异常");
                        }
                        // Both "ok" and "empty" count as success and pass the full body text, so
                        // callers read "data" from it themselves.
                        if (status.equals("ok")) {
                            //成功
                            sendonSuccessMessage(callBack, result);
                        } else if (status.equals("empty")) {
                            //空，没有数据的情况
                            sendonSuccessMessage(callBack, result);
                        } else if (status.equals("error")) {
                            // getString throws if "msg" is absent. The catch below then sends
                            // onError with "服务器异常".
                            String msg = root.getString("msg");
                            sendonErrorMessage(callBack, response.code(), msg);
                        } else if (status.equals("relogin")) {
                            //异地登录，需要重新登录
                            String msg = root.getString("msg");
                            // Dialogs must be built on the UI thread, hence the post. The onError
                            // queued afterwards runs once the dialog is shown, before the user
                            // answers it.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    CommonDialog.showDialog(context, "温馨提示", "您的账号在异地登录，请重新登录", "取消", "重新登录", new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object object, int tag) {
                                            // Only tag 0 clears the stored user info and opens
                                            // PwdLoginActivity. Other tags do nothing here.
                                            if (tag == 0) {
                                                PublicMethodUtil.clearUserInfo(context);
                                                Intent intent = new Intent(context, PwdLoginActivity.class);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }, new OnDismissListener() {
                                        @Override
                                        public void onDismiss(Object object) {
                                        }
                                    }, false);
                                }
                            });
                            // The caller's onError gets the server's msg.
                            sendonErrorMessage(callBack, response.code(), msg);
                        }else if(status.equals("lessmoney")){
                            //余额不足
                            String msg = root.getString("msg");
                            // Shows the top-up prompt, whose confirm button opens TopUpActivity.
                            // The caller also gets the server's msg through onError.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final TopUpTipDialog topUpTipDialog=new TopUpTipDialog(context,R.style.Dialog);
                                    topUpTipDialog.setmOnButtonClickListener(new TopUpTipDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClickSure() {
                                            Intent intent=new Intent(context,TopUpActivity.class);
                                            context.startActivity(intent);
                                        }
                                    });
                                    topUpTipDialog.show();
                                }
                            });
                            sendonErrorMessage(callBack, response.code(), msg);
                        }else if(status.equals("lessnum")){
                            // The Runnable captures msg, so it is final. This branch only shows
                            // the dialog and sends no callback. Confirming dismisses the dialog
                            // and stores false under FIRST_TOP_NEW_USER_TIP.
                            final String msg = root.getString("msg");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final NewUserTipDialog newUserTipDialog=new NewUserTipDialog(context,R.style.Dialog);
                                    newUserTipDialog.setStrMsg(msg);
                                    newUserTipDialog.setmOnButtonClickListener(new NewUserTipDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClickSure() {
                                            newUserTipDialog.dismiss();
                                            SPUtils.put(context, Constants.FIRST_TOP_NEW_USER_TIP,false);
                                        }
                                    });
                                    newUserTipDialog.show();
                                }
                            });
                        }else if(status.equals("lessjifen")){
                            //积分不足
                            String msg = root.getString("msg");
                            // This status only reports msg to the caller and shows no dialog.
                            sendonErrorMessage(callBack, response.code(), msg);
                        }else if(status.equals("lessname")){
                            //实名认证
                            final String msg = root.getString("msg");
                            // Shows the server's msg with one button that opens
                            // RealNameAuthenticationActivity. As with "lessnum", no callback is
                            // sent.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                            CommonDialog.showDialog(context, "温馨提示",msg, "去认证", new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object object, int tag) {
                                    Intent intent=new Intent(context,RealNameAuthenticationActivity.class);
                                    context.startActivity(intent);
                                }
                            }, false);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A body that is not JSON, or a missing "msg", is logged here and the caller
                        // gets onError with "服务器异常".
                        e.printStackTrace();
                        sendonErrorMessage(callBack, response.code(), "服务器异常");
                    }
                    // Runs whether or not parsing succeeded, because the catch above takes every
                    // exception.
                    if (response.body() != null) {
                        response.body().close();
                    }


                } else {
                    //好比出错了
                    response.close();
                    // The HTTP code is passed on with a generic message, and the body is never
                    // read.
                    sendonErrorMessage(callBack, response.code(), "服务器异常");
                }
            }
        });
    }

    /**
     * 请求成功的时候调用
     */
    private void sendonSuccessMessage(final BaseCallBack callBack, final Object result) {
        // result is always the raw body String from request(). Posting it makes onSuccess run on
        // the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 请求失败的时候调用
     *
     * @param callBack
     */
    private void sendonFailureMessage(final BaseCallBack callBack, final Call call, final IOException e) {
        // Moves the transport failure to the UI thread, so onFailure may touch views.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(call, e);
            }
        });
    }

    /**
     * 请求出错的时候调用
     *
     * @param code
     * @param msg
     */
    private void sendonErrorMessage(final BaseCallBack callBack, final int code, final String msg) {
        // Every onError path in request() goes through here. A null msg from the server is passed
        // on unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, msg);
            }
        });
    }
}
