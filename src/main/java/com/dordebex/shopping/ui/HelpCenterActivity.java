/*
 * Help center menu. Four rows each load one notice from the server and open its contents as HTML
 * in NormalWebViewActivity, and a fifth row opens ContactCustomerActivity. onClick maps the tapped
 * row to a notice type string and passes the row's visible label on as the page title.
 * getNoticeData shows a progress indicator, requests the notices of that type, and on success uses
 * the first item's contents. Every response path closes the indicator.
 */
package com.dordebex.shopping.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.NoticeBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * @Describe 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {


    @BindView(R.id.title_help_center)
    TitleWidget title_help_center;

    @BindView(R.id.tv_tixian_wenti)
    TextView tv_tixian_wenti ;

    @BindView(R.id.tv_vip_xieyi)
    TextView tv_vip_xieyi ;

    @BindView(R.id.tv_pay_bind)
    TextView tv_pay_bind ;

    @BindView(R.id.tv_shiming_renzheng)
    TextView tv_shiming_renzheng ;
    /**
     * Replaced on each successful response; only its first element is used.
     */
    private List<NoticeBean> mGongGaoBeanList ;//请求公告的集合


    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initData() {
        title_help_center.setTitle("帮助中心");
        title_help_center.leftIsBack(true);
        title_help_center.setLeftResImg(R.mipmap.icon_back);
    }

    @OnClick({R.id.rlyt_about_quxian_wenti,R.id.rlyt_name_auction_guze,R.id.rlyt_pay_bind_guize,R.id.rlyt_vip_guize,R.id.rlyt_connect_us})
    public void onClick(View view){
        // Type strings "3" to "6" go to the server as the notice type. Each row passes the text of
        // its own label TextView as the title, so changing a label also changes the title of the
        // page it opens.
        switch(view.getId()){
            case R.id.rlyt_about_quxian_wenti:
                getNoticeData("3",tv_tixian_wenti.getText().toString());
                break ;
            case R.id.rlyt_name_auction_guze:
                getNoticeData("4",tv_shiming_renzheng.getText().toString());
                break ;
            case R.id.rlyt_pay_bind_guize:
                getNoticeData("5",tv_pay_bind.getText().toString());
                break ;
            case R.id.rlyt_vip_guize:
                getNoticeData("6",tv_vip_xieyi.getText().toString());
                break ;
            case R.id.rlyt_connect_us:
                startActivity(new Intent(mContext, ContactCustomerActivity.class));
                break ;
        }
    }

    /**
     * 获取公告详情，并在网页中以给定标题显示第一条公告内容
     */
    private void getNoticeData(String type,String title) {
        // Shown before the request starts; each of the three callbacks closes it.
        showProgress();
        BaseOkHttpClient.newBuilder()
                .addParam("type",type)
                .url(NetUrlUtils.INDEX_GET_NOTICE)
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                // Closed first, so it is dismissed even when the body is empty or
                                // parsing fails.
                                closeProgress();
                                if(!StringUtils.isEmpty(response)){
                                    try {
                                        // Parses the "data" node of the response into NoticeBeans;
                                        // a parse exception falls to the catch below and shows a
                                        // data error.
                                        mGongGaoBeanList = JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(response, "data"),NoticeBean.class);
                                        Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                                        // Only the first notice is shown. Its contents go in the
                                        // "url" extra with isHtmlText true, so the extra holds
                                        // HTML text, not a link. An empty list makes get(0) throw,
                                        // nothing opens, and the catch shows a data error.
                                        intent.putExtra("url",mGongGaoBeanList.get(0).getContents());
                                        intent.putExtra("isHtmlText",true);
                                        // The title is the row label passed in from onClick, sent
                                        // together with isShowTitle set to true.
                                        intent.putExtra("title",title);
                                        intent.putExtra("isShowTitle",true);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toast(R.string.data_error);
                                    }

                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                closeProgress();
                               toast(""+msg);
                            }

                            // Network failures only close the indicator and, unlike onError, show
                            // no message.
                            @Override
                            public void onFailure(Call call, IOException e) {
                                closeProgress();
                            }
                        }
                );
    }
}
