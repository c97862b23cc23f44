/*
 * Shows the user's saved shipping addresses in a pull-to-refresh list and lets the user set a
 * default, delete, edit or add one. Each action sends a GET carrying the uid and loginkey fields
 * through BaseOkHttpClient. The list response's "data" array is parsed into AddressInfoBean items
 * held in mAddressInfoList. The adapter is rebuilt from that list with clear() then
 * appendToList(). currentPage and isRefresh decide whether a response replaces the list or extends
 * it. Adding or editing opens EditAddressActivity with request code 1001, and a RESULT_OK return
 * reloads page 1.
 */
package com.dordebex.shopping.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.AddressIntroItemAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.AddressInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 收货地址列表
 */
public class AddressListActivity extends BaseActivity implements XRecyclerView.LoadingListener{
    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.rlv_address)
    XRecyclerView rlv_address;
    @BindView(R.id.rlyt_no_data)
    RelativeLayout rlyt_no_data;
    @BindView(R.id.rlyt_add_address)
    RelativeLayout rlyt_add_address;

    private AddressIntroItemAdapter mAddressIntroItemAdapter;
    private List<AddressInfoBean> mAddressInfoList;
    private Intent mIntent;

    /**
     * Page number sent to the server, starting at 1. onLoadMore increments it, and each refresh
     * resets it to 1.
     */
    private int currentPage=1;
    /**
     * When true, the next non-empty list response replaces mAddressInfoList. When false, it is
     * appended.
     */
    private boolean isRefresh=true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initData() {
        twdt_title.setTitle("收货地址");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        rlv_address.setLayoutManager(mLinearLayoutManager);
        // A dedicated view pool that keeps up to 20 recycled views of view type 1.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rlv_address.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(1,20);
        rlv_address.setItemAnimator(new DefaultItemAnimator());
        mAddressIntroItemAdapter=new AddressIntroItemAdapter(mContext);
        rlv_address.setAdapter(mAddressIntroItemAdapter);
        rlv_address.setLoadingListener(this);
        // Only pull-to-refresh is enabled. With load-more off, scrolling to the end does not call
        // onLoadMore.
        rlv_address.setPullRefreshEnabled(true);
        rlv_address.setLoadingMoreEnabled(false);
        // Starts from an empty list on page 1 before the first request.
        if (mAddressInfoList == null) {
            mAddressInfoList = new ArrayList<>();
        }
        mAddressInfoList.clear();
        currentPage=1;
        isRefresh=true;
        getAddressList();
        mAddressIntroItemAdapter.setOnButtonClickListener(new AddressIntroItemAdapter.OnButtonClickListener() {
            @Override
            public void onSetDefaultAddress(int position) {
                //设置默认地址
                if(mAddressInfoList!=null){
                    // position indexes mAddressInfoList, which the adapter mirrors in the same
                    // order because it is always rebuilt from that list.
                    AddressInfoBean addressInfoBean=mAddressInfoList.get(position);
                    String id=addressInfoBean.getId();
                    setDefaultAddress(id,position);
                }
            }

            @Override
            public void onDelAddress(int position) {
                //删除收货地址
                if(mAddressInfoList!=null){
                    AddressInfoBean addressInfoBean=mAddressInfoList.get(position);
                    String id=addressInfoBean.getId();
                    delAddress(id,position);
                }

            }

            @Override
            public void onEditAddress(int position) {
                //修改收货地址
                Intent intent=new Intent(mContext, EditAddressActivity.class);
                // The bean is passed as a Serializable extra; request 1001 reloads the list when
                // editing ends.
                intent.putExtra("oldaddress",(Serializable)mAddressInfoList.get(position));
                startActivityForResult(intent,1001);
            }
        });

    }

    /**
     * 设置默认收货地址接口
     * @param id
     */
    private void setDefaultAddress(String id,final int position){
        // Only the server's msg is shown. The list is not reloaded after this call.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_SET_ADDR_DEFAULT)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .addParam("id",id)
                .get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body shows no toast.
                        if(!StringUtils.isEmpty(result)){
                            String msg=JSONUtils.getNoteJson(result,"msg");
                            toast(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // ""+msg turns a null msg into the text "null" instead of throwing.
                        toast(""+msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(R.string.sever_error);
                    }
                });
    }

    /**
     * 删除收获地址接口
     * @param id
     */
    private void delAddress(String id,final int position){
        // Calling get() before the addParam calls gives the same request, because the Builder only
        // records state until build().
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_ADDR_DEL)
                .get()
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .addParam("id",id)
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(!StringUtils.isEmpty(result)){
                            String msg=JSONUtils.getNoteJson(result,"msg");
                            toast(msg);
                            // Removes the entry at the position captured when the button was
                            // pressed. It then rebuilds the adapter from the list and shows the
                            // empty view if nothing is left.
                            mAddressInfoList.remove(position);
                            mAddressIntroItemAdapter.clear();
                            mAddressIntroItemAdapter.appendToList(mAddressInfoList);
                            if(mAddressInfoList==null|| mAddressInfoList.isEmpty()){
                                rlyt_no_data.setVisibility(View.VISIBLE);
                                rlv_address.setVisibility(View.GONE);
                            }else{
                                rlyt_no_data.setVisibility(View.GONE);
                                rlv_address.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(""+msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(R.string.sever_error);
                    }
                });
    }



    @OnClick({R.id.rlyt_add_address})
    public void onClick(View v){
        // This handler is only bound to the add-address row, so the id check always holds for
        // bound clicks.
        if(v.getId()==R.id.rlyt_add_address){
            //添加新地址
            mIntent=new Intent(mContext,EditAddressActivity.class);
            // 1001 is checked in onActivityResult to reload after an address is added or edited.
            startActivityForResult(mIntent,1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1001 reloads page 1; a cancelled add or edit leaves the list
        // as it is.
        if(resultCode==RESULT_OK){
            // Other request codes and non-OK results leave the list untouched.
            if(requestCode==1001){
                //刷新数据
                isRefresh=true;
                currentPage=1;
                getAddressList();
            }
        }
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressList(){
        // Requests one page, sending the page number as text.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GET_ADDR_LIST)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .addParam("page",currentPage+"")
                .get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Both the refresh header and the load-more footer are stopped first on
                        // every outcome, so neither stays spinning.
                        rlv_address.refreshComplete();
                        rlv_address.loadMoreComplete();
                        if(!StringUtils.isEmpty(result)){
                            String infoStr=JSONUtils.getNoteJson(result,"data");
                            List<AddressInfoBean> addressInfoBeans = JSONUtils.jsonString2Beans(infoStr, AddressInfoBean.class);
                            rlv_address.setVisibility(View.VISIBLE);
                            rlyt_no_data.setVisibility(View.GONE);
                            // A null or empty page after a refresh means there are no addresses,
                            // so the empty view is shown. After a load-more it means the end was
                            // reached, so only already_bottom is toasted and the list stays
                            // visible.
                            if(addressInfoBeans==null||addressInfoBeans.isEmpty()){
                                if(!isRefresh){
                                    toast(R.string.already_bottom);
                                }else{
                                    rlv_address.setVisibility(View.GONE);
                                    rlyt_no_data.setVisibility(View.VISIBLE);
                                }
                            }else{
                                if(isRefresh){
                                    // A refresh swaps in the new list object, while load-more
                                    // appends to it. For example, 3 items from page 1 plus 2 from
                                    // page 2 leave 5 rows in the adapter.
                                    mAddressInfoList=addressInfoBeans;
                                }else{
                                    mAddressInfoList.addAll(addressInfoBeans);
                                }
                                mAddressIntroItemAdapter.clear();
                                mAddressIntroItemAdapter.appendToList(mAddressInfoList);
                            }
                        }else{
                            // An empty body is treated like an empty list.
                            rlv_address.setVisibility(View.GONE);
                            rlyt_no_data.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On an error the list is hidden, even if it held items from an earlier
                        // load.
                        rlv_address.refreshComplete();
                        rlv_address.loadMoreComplete();
                        rlv_address.setVisibility(View.GONE);
                        rlyt_no_data.setVisibility(View.VISIBLE);
                        toast(""+msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure hides the list the same way and shows the generic
                        // server error.
                        rlv_address.refreshComplete();
                        rlv_address.loadMoreComplete();
                        rlv_address.setVisibility(View.GONE);
                        rlyt_no_data.setVisibility(View.VISIBLE);
                        toast(R.string.sever_error);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting the page and the flag before the request makes the response replace the list
        // instead of appending.
        isRefresh=true;
        currentPage=1;
        getAddressList();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the first load-more asks for page 2.
        isRefresh=false;
        currentPage++;
        getAddressList();
    }
}
