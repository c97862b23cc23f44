/*
 * Lets the user create a shipping address or change an existing one, sends it to the server, and
 * closes when the request succeeds. initData picks the mode: an AddressInfoBean passed as the
 * "oldaddress" extra switches the screen to editing and fills in the form, otherwise the form
 * starts empty for adding. The save row runs one of two request methods that check the form in the
 * same order. They differ only in the endpoint and in whether the old address's id is sent. The
 * area text comes either from that bean or from the city picker popup opened by the area row.
 */
package com.dordebex.shopping.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.AddressInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ScreenUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.InputCheckUtil;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * @Describe 新增收货地址 --和编辑收货地址
 */
public class EditAddressActivity extends BaseActivity {


    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.edt_input_shouhuoren)
    EditText edt_input_shouhuoren ;
    @BindView(R.id.edt_input_shouhuoren_phone)
    EditText edt_input_shouhuoren_phone ;
    @BindView(R.id.edt_input_detail_address)
    EditText edt_input_detail_address ;

    @BindView(R.id.tv_select_area)
    TextView tv_select_area ;

    private List<AddressInfoBean> mAddressInfoBeanList ;


    /**
     * Holds the last area chosen in the picker, in the same hyphen-joined form that is written to
     * tv_select_area.
     */
    private String strShengShiQu ;
    /**
     * Address being edited; null means add mode, and the save click chooses its request from this.
     */
    private AddressInfoBean oldAddress ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is absent, and that null is what
        // selects add mode.
        oldAddress = (AddressInfoBean) getIntent().getSerializableExtra("oldaddress");

        if(oldAddress != null){
            twdt_title.setTitle("编辑地址");
            edt_input_shouhuoren.setText(oldAddress.getName()+"");
            edt_input_detail_address.setText(oldAddress.getAddr()+"");
            edt_input_shouhuoren_phone.setText(oldAddress.getTel() + "");
            tv_select_area.setText(oldAddress.getCity() + "");
        }else {
            twdt_title.setTitle("新增地址");
        }


        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
    }




    @OnClick({R.id.rlyt_save,R.id.llyt_area})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.llyt_area://选择省市区
                selectArea();
                break ;
            case R.id.rlyt_save://保存或更新收货地址
                if(oldAddress != null){//代表是编辑修改地址
                    editShouHuoDizhi();//编辑更新地址
                }else{//代表新增收货地址
                    addAddress();
                }
                break ;
        }
    }

    /**
     * 编辑收货地址
     */
    private void editShouHuoDizhi(){
        // Checks run in a fixed order and the first failure shows its toast and returns, so at
        // most one message appears and no request is sent until every field passes; name, phone
        // and detail are trimmed, so a field holding only spaces counts as empty.
        String shouhuoren = edt_input_shouhuoren.getText().toString().trim();
        if(StringUtils.isEmpty(shouhuoren)){
            toast("请输入名字");
            return ;
        }

        String phone = edt_input_shouhuoren_phone.getText().toString().trim() ;
        if(StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return ;
        }

        // The format check comes after the empty check, so an empty field gets the "enter phone"
        // prompt rather than the "enter a correct phone" prompt.
        if(!InputCheckUtil.checkPhoneNum(phone)){
            toast("请输入正确的手机号");
            return ;
        }

        // The area text is not trimmed; it holds either the old address's city or the picker's
        // joined value such as 河南省-郑州市-金水区.
        String city = tv_select_area.getText().toString() ;

        if(StringUtils.isEmpty(city)){
            toast("请选择城市");
            return ;
        }

        String detailAddress = edt_input_detail_address.getText().toString().trim() ;
        if(StringUtils.isEmpty(detailAddress)){
            toast("请输入详细的街道地址");
            return ;
        }
        // uid and loginkey are inherited fields; id from oldAddress names the record to change,
        // and it is the only parameter the add request does not send.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_ADDR_EDIT)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .addParam("id",oldAddress.getId())//***修改地址
                .addParam("name",shouhuoren)
                .addParam("tel",phone)
                .addParam("city",city)
                .addParam("addr",detailAddress)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Only a non-empty body counts as success: RESULT_OK tells a caller that
                        // started this screen for a result that the data changed, then the screen
                        // closes. An empty body leaves the form open with no message.
                        if(!StringUtils.isEmpty(response)){
                            setResult(RESULT_OK);
                            EditAddressActivity.this.finish();
                            toast("添加成功");
                        }
                    }

                    // Server errors show the server's own message, while the network failures
                    // below show the generic server-error string.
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
    /**
     * 新增收货地址
     */
    private void addAddress() {
        // Same checks in the same order as editShouHuoDizhi, so a change to the validation rules
        // has to be made in both methods.
        String shouhuoren = edt_input_shouhuoren.getText().toString().trim();
        if(StringUtils.isEmpty(shouhuoren)){
            toast("请输入名字");
            return ;
        }

        String phone = edt_input_shouhuoren_phone.getText().toString().trim() ;
        if(StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return ;
        }

        if(!InputCheckUtil.checkPhoneNum(phone)){
            toast("请输入正确的手机号");
            return ;
        }

        String city = tv_select_area.getText().toString() ;

        if(StringUtils.isEmpty(city)){
            toast("请选择城市");
            return ;
        }

        String detailAddress = edt_input_detail_address.getText().toString().trim() ;
        if(StringUtils.isEmpty(detailAddress)){
            toast("请输入详细的街道地址");
            return ;
        }
        // Differs from the edit request only in the endpoint and in the missing id parameter.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_ADDR_ADD)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .addParam("name",shouhuoren)
                .addParam("tel",phone)
                .addParam("city",city)
                .addParam("addr",detailAddress)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Same success rule as the edit path: a non-empty body sets RESULT_OK and
                        // closes the screen.
                        if(!StringUtils.isEmpty(response)){
                            setResult(RESULT_OK);
                            EditAddressActivity.this.finish();
                            toast("添加成功");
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



    /**
     * 选择省市区
     */
    private void selectArea() {
        // Hides the soft keyboard for each of the three inputs, whichever has focus, before the
        // picker opens.
        ScreenUtils.closeKeybord(edt_input_detail_address,this);
        ScreenUtils.closeKeybord(edt_input_shouhuoren,this);
        ScreenUtils.closeKeybord(edt_input_shouhuoren_phone,this);
         showdialog();
    }

    private void showdialog(){
        // The wheels start on the preset province, city and district. The province wheel wraps
        // around, while the city and district wheels stop at their ends, and seven rows show at
        // once.
        CityPicker cityPicker = new CityPicker.Builder(mContext)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("河南省")
                .city("郑州市")
                .district("金水区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

       cityPicker.show();

        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Joins the first three picked values (province, city, district) with hyphens, so
                // 河南省, 郑州市 and 金水区 become 河南省-郑州市-金水区.
                tv_select_area.setText(citySelected[0]+"-"+citySelected[1]+"-"+citySelected[2]);
                strShengShiQu = citySelected[0]+"-"+citySelected[1]+"-"+citySelected[2] ;
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
