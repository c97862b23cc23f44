/*
 * Renders a list of FinancialBean records as rows showing a time, a transaction label and a
 * signed, colored amount. The base adapter inflates holders through onCreateCustomerViewHolder and
 * fills them through onBindCustomerViewHolder, which reads the record at the given position from
 * getList(). The record's type code decides the label, whether the amount gets a plus or minus
 * sign, and whether it is drawn green or red.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.FinancialBean;

public class NewFinancialDetailsListAdapter extends AFinalRecyclerViewAdapter<FinancialBean> {

    public NewFinancialDetailsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout parameters but leaves
        // attaching the row to the RecyclerView.
        View view = m_Inflater.inflate(R.layout.item_financialdetail, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Leaves the row untouched when there is no data, so get(position) is never reached on a
        // null or empty list.
        if (getList() == null || getList().isEmpty()) {
            return;
        }
        // The time string is shown exactly as the record holds it, with no formatting.
        myHolder.tv_time.setText(getList().get(position).getTime());
        // Each branch sets the label, the amount text and its color together, so a recycled row
        // never keeps the color of the record it showed before. Codes 1, 4, 5 and 9 are credits,
        // shown with a plus in green. Codes 2, 3, 7, 8 and 10 are debits, shown with a minus in
        // red. For example, a type "1" record with money 50 shows the recharge label and "+50" in
        // green. Matching uses exact string equality, so "10" never matches "1" and the order of
        // the checks does not change the result.
        if (getList().get(position).getType().equals("1")) {
            myHolder.tv_description.setText("充值");
            myHolder.tv_value.setText("+" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_green_text_color));
        } else if (getList().get(position).getType().equals("2")) {
            myHolder.tv_description.setText("提现");
            myHolder.tv_value.setText("-" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else if (getList().get(position).getType().equals("3")) {
            myHolder.tv_description.setText("竞拍支出");
            myHolder.tv_value.setText("-" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else if (getList().get(position).getType().equals("4")) {
            myHolder.tv_description.setText("竞拍收入");
            myHolder.tv_value.setText("+" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_green_text_color));
        } else if (getList().get(position).getType().equals("5")) {
            myHolder.tv_description.setText("分享收入");
            myHolder.tv_value.setText("+" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_green_text_color));
        } else if (getList().get(position).getType().equals("7")) {
            myHolder.tv_description.setText("积分兑换");
            myHolder.tv_value.setText("-" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else if (getList().get(position).getType().equals("10")) {
            myHolder.tv_description.setText("竞拍失效扣除保证金");
            myHolder.tv_value.setText("-" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else if (getList().get(position).getType().equals("8")) {
            myHolder.tv_description.setText("冻结金额");
            myHolder.tv_value.setText("-" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else if (getList().get(position).getType().equals("9")) {
            myHolder.tv_description.setText("释放金额");
            myHolder.tv_value.setText("+" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_green_text_color));
        } else {
            myHolder.tv_description.setText("其他支出");
            myHolder.tv_value.setText("-" + getList().get(position).getMoney());
            myHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        }
    }

    /**
     * Looks up the three row views once per inflated row, so binding only sets their text and
     * color.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        TextView tv_description;//描述

        TextView tv_time;//时间

        TextView tv_value;//数额

        public MyViewHolder(View view) {
            super(view);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_value = (TextView) view.findViewById(R.id.tv_value);

        }
    }
}
