/*
 * Fills item_integraldetail rows with points entries, showing a description and a signed amount
 * while the time view is always hidden. The type code "6" is shown as income with a "+" in green,
 * "7" as spending with a "-" in red, and any other type as other spending, also with "-" in red.
 * Rows are built and bound through the AFinalRecyclerViewAdapter hooks, with views looked up once
 * in MyViewHolder.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.IntegralInfoBean;

//积分列表 适配器类
public class IntegralDetailsListAdapter extends AFinalRecyclerViewAdapter<IntegralInfoBean> {

    public IntegralDetailsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = m_Inflater.inflate(R.layout.item_integraldetail, parent, false);
        return new MyViewHolder(view);
    }

    //把获取到的数据，放置到相应布局的组件上去
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // With a null or empty list the bind returns early and leaves the reused holder unchanged.
        if (getList() == null || getList().isEmpty()) return;

        // The time is hidden on every row whatever its type, so it never needs resetting between
        // binds.
        myViewHolder.tv_time.setVisibility(View.GONE);
        // getType() is called without a null check, so each entry must have a type; for example,
        // type "7" with jifen 20 shows "积分支出" and "-20" in red.
        if (getList().get(position).getType().equals("6")) {
            myViewHolder.tv_description.setText("积分收入");
            myViewHolder.tv_value.setText("+" + getList().get(position).getJifen());
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_green_text_color));
        } else if (getList().get(position).getType().equals("7")) {
            myViewHolder.tv_description.setText("积分支出");
            myViewHolder.tv_value.setText("-" + getList().get(position).getJifen());
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else {
            // Every type other than "6" and "7" is shown as a deduction.
            myViewHolder.tv_description.setText("其他支出");
            myViewHolder.tv_value.setText("-" + getList().get(position).getJifen());
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        }
    }

    /*
  使用ViewHolder 中 item 的内部组件
  */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tv_description;
        TextView tv_time;
        TextView tv_value;

        /**
         * Views are found once per holder, so binding only sets their text and color.
         */
        public MyViewHolder(View view) {
            super(view);

            //显示文本
            tv_description = view.findViewById(R.id.tv_description);
            tv_time = view.findViewById(R.id.tv_time);
            tv_value = view.findViewById(R.id.tv_value);
        }
    }
}
