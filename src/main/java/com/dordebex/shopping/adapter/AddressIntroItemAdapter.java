/*
 * Binds a list of AddressInfoBean entries to item_address_intro rows, showing the receiver, the
 * phone, city plus address, and a checked or unchecked icon taken from is_default. Each row has
 * three click areas (select, delete, edit), and all three report the row's position to one
 * OnButtonClickListener. The select click also rewrites the list itself so that only the tapped
 * entry holds is_default "1", redraws every row and only then calls the listener. Positions reach
 * the click handlers through view tags written at bind time, and no click does anything until a
 * listener is set.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.AddressInfoBean;

/*
 * 地址列表 适配器类
 */
public class AddressIntroItemAdapter extends AFinalRecyclerViewAdapter<AddressInfoBean> {

    /**
     * Null until setOnButtonClickListener is called; every click handler checks it first and
     * returns, so before that even the local default switch is skipped.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public AddressIntroItemAdapter(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that its layout params apply, with attachToRoot false because
        // RecyclerView adds the row itself.
        View view = m_Inflater.inflate(R.layout.item_address_intro, parent, false);
        return new MyViewHolder(view);
    }

    //把获取到的数据，放置到相应布局的组件上去
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.tv_shouhuoren.setText("收货人：" + getList().get(position).getName());
        myViewHolder.tv_mobile.setText("" + getList().get(position).getTel());
        myViewHolder.tv_detail_address.setText("收货地址：" + getList().get(position).getCity() + "," + getList().get(position).getAddr());
        // Comparing from the literal side means a null is_default shows the unchecked icon instead
        // of throwing, as does any value other than "1".
        if ("1".equals(getList().get(position).getIs_default())) {
            myViewHolder.iv_select_state.setImageResource(R.mipmap.icon_checked);
        } else {
            myViewHolder.iv_select_state.setImageResource(R.mipmap.icon_unchecked);
        }

        // The click handler reads the position back from this tag instead of capturing it, so a
        // reused holder reports the position of its latest bind.
        myViewHolder.rlyt_select_address.setTag(position);
        myViewHolder.rlyt_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener == null) return;

                // Clearing every entry before marking one keeps exactly one default; for example,
                // tapping row 1 of three sets rows 0 and 2 to "2" and row 1 to "1", redraws all
                // rows, then passes 1 to onSetDefaultAddress.
                for (int i = 0; i < getList().size(); i++) {
                    getList().get(i).setIs_default("2");
                }
                getList().get((int) myViewHolder.rlyt_select_address.getTag()).setIs_default("1");
                AddressIntroItemAdapter.this.notifyDataSetChanged();
                mOnButtonClickListener.onSetDefaultAddress((int) myViewHolder.rlyt_select_address.getTag());
            }
        });

        // Delete only forwards the position; the list is not changed here, so the receiver must
        // remove the entry and refresh the adapter.
        myViewHolder.rlyt_address_del.setTag(position);
        myViewHolder.rlyt_address_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener == null) return;

                mOnButtonClickListener.onDelAddress((int) myViewHolder.rlyt_address_del.getTag());
            }
        });

        // Edit likewise only forwards the position and leaves the entry untouched.
        myViewHolder.rlyt_address_edit.setTag(position);
        myViewHolder.rlyt_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener == null) return;

                mOnButtonClickListener.onEditAddress((int) myViewHolder.rlyt_address_edit.getTag());
            }
        });
    }

    /*
  使用ViewHolder 中 item 的内部组件
  */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        RelativeLayout rlyt_select_address;
        ImageView iv_select_state;
        TextView tv_shouhuoren;
        TextView tv_mobile;
        TextView tv_detail_address;
        RelativeLayout rlyt_address_del;
        RelativeLayout rlyt_address_edit;

        /**
         * The child views are looked up once per holder, so each bind only sets their contents.
         */
        public MyViewHolder(View view) {
            super(view);

            //设定点击事件
            rlyt_select_address = view.findViewById(R.id.rlyt_select_address);
            rlyt_address_del = view.findViewById(R.id.rlyt_address_del);
            rlyt_address_edit = view.findViewById(R.id.rlyt_address_edit);
            //显示图片
            iv_select_state = view.findViewById(R.id.iv_select_state);
            tv_shouhuoren = view.findViewById(R.id.tv_shouhuoren);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_detail_address = view.findViewById(R.id.tv_detail_address);
        }
    }

    /**
     * Each int passed is an index into getList() as it stood at the row's last bind.
     */
    public interface OnButtonClickListener {
        public void onSetDefaultAddress(int pos);

        public void onDelAddress(int pos);

        public void onEditAddress(int pos);
    }
}
