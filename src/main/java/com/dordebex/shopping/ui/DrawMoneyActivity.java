/*
 * Shows the withdrawable balance, the fee rate and past withdrawal records fetched from
 * MY_GET_TIXIAN, and submits a withdrawal through PAY_TIXIAN. initData sets up the title and the
 * record list, then starts the first load. goTixian checks the typed amount locally before sending
 * anything. A successful withdrawal clears the input and reloads, so the balance and records
 * reflect it. Both requests send the uid and loginkey values inherited from BaseActivity.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.DrawMoneyRecordListAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.DrawMoneyRecordBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 提现
 * <p>
 * 显示可提现金额、手续费率与提现记录 输入金额提交提现申请 成功后重新加载
 */
public class DrawMoneyActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.tv_keyong_money)
    TextView tv_keyong_money;
    @BindView(R.id.tv_tixian_rate)
    TextView tv_tixian_rate;
    @BindView(R.id.edt_input_money)
    EditText edt_input_money;
    @BindView(R.id.rlv_draw_record)
    RecyclerView rlv_draw_record;

    /**
     * Created in initData before the first load. Each load clears it and then appends the new
     * records.
     */
    private DrawMoneyRecordListAdapter mDrawMoneyRecordListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_money;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("提现");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        rlv_draw_record.setLayoutManager(new LinearLayoutManager(mContext));
        mDrawMoneyRecordListAdapter = new DrawMoneyRecordListAdapter(mContext);
        rlv_draw_record.setAdapter(mDrawMoneyRecordListAdapter);
        // The adapter is set before the load starts because the response handler writes into it.
        getTixianInfo();
    }

    /**
     * 可提现金额、手续费率与提现记录
     */
    private void getTixianInfo() {
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GET_TIXIAN)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();
                        String data = JSONUtils.getNoteJson(result, "data");
                        // An empty or absent "data" leaves the previous balance, rate and records
                        // on screen; only the progress dialog closes.
                        if (StringUtils.isEmpty(data)) {
                            return;
                        }
                        tv_keyong_money.setText("可提现金额(元)：" + JSONUtils.getNoteJson(data, "money"));
                        // The rate is shown as the server sends it, with a percent sign appended.
                        // For example, a "rate" of 0.6 gives 提现手续费：0.6%.
                        tv_tixian_rate.setText("提现手续费：" + JSONUtils.getNoteJson(data, "rate") + "%");
                        List<DrawMoneyRecordBean> list = JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(data, "list"), DrawMoneyRecordBean.class);
                        // Clearing before appending keeps a reload from doubling the list. A null
                        // parse result leaves the list empty.
                        mDrawMoneyRecordListAdapter.clear();
                        if (list != null) {
                            mDrawMoneyRecordListAdapter.appendToList(list);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                        // The concatenation always passes a String to toast, even when msg is
                        // null.
                        toast("" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only closes the dialog; no message is shown.
                        closeProgress();
                    }
                });
    }

    @OnClick({R.id.rlyt_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_save:
                goTixian();
                break;
        }
    }

    private void goTixian() {
        // Trimming lets input with surrounding spaces pass. The trimmed text, not a parsed number,
        // is what is sent as "money".
        String money = edt_input_money.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            toast("请输入提现金额");
            return;
        }
        // "0" or "-3" stop at the <= 0 test, "abc" throws NumberFormatException into the catch,
        // and "12.5" goes on to the request.
        try {
            if (Float.parseFloat(money) <= 0) {
                toast("输入金额必须大于0");
                return;
            }
        } catch (Exception e) {
            toast("请输入正确的金额");
            return;
        }

        // No progress dialog here: "lessname" (no real name yet) shows OkHttpManager's dialog and
        // calls back nothing, which would leave the progress dialog open.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PAY_TIXIAN)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("money", money)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The server's "msg" is shown, then the input is cleared and getTixianInfo
                        // reloads the balance and records with its own progress dialog.
                        toast("" + JSONUtils.getNoteJson(result, "msg"));
                        edt_input_money.setText("");
                        getTixianInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast("" + msg);
                    }

                    // Nothing runs on a network failure here, and the input keeps its text for
                    // another try.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }
}
