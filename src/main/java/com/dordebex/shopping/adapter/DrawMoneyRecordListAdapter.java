/*
 * Fills item_draw_money_record rows with withdrawal records: the record's time, its money value,
 * and a status label whose text and color are picked from the status code. The code "1" shows
 * success in green, "2" failure, "0" in progress in red, and any other code a fallback label. Rows
 * are built and bound through the AFinalRecyclerViewAdapter hooks, with views looked up once in
 * MyViewHolder.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.DrawMoneyRecordBean;

//提现记录列表 适配器类
public class DrawMoneyRecordListAdapter extends AFinalRecyclerViewAdapter<DrawMoneyRecordBean> {

    public DrawMoneyRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = m_Inflater.inflate(R.layout.item_draw_money_record, parent, false);
        return new MyViewHolder(view);
    }

    //把获取到的数据，放置到相应布局的组件上去
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // With a null or empty list the bind returns early and the holder keeps whatever text it
        // showed before.
        if (getList() == null || getList().isEmpty()) return;

        myViewHolder.tv_time.setText(getList().get(position).getTime());
        // Concatenating with "" shows a missing amount as "null".
        myViewHolder.tv_description.setText("" + getList().get(position).getMoney());
        // getStatus() is dereferenced directly, so every record must carry a non-null status;
        // equals on the value is tested against "1", "2" and "0" in that order.
        if (getList().get(position).getStatus().equals("1")) {
            myViewHolder.tv_value.setText("+提现成功");
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_green_text_color));
        } else if (getList().get(position).getStatus().equals("2")) {
            myViewHolder.tv_value.setText("提现失败");
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
        } else if (getList().get(position).getStatus().equals("0")) {
            myViewHolder.tv_value.setText("提现中");
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
        } else {
            // Any status outside "0", "1" and "2" lands here and shows "其他" in the secondary text
            // color.
            myViewHolder.tv_value.setText("其他");
            myViewHolder.tv_value.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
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
         * Views are found once here; the adapter only sets their text and color on each bind.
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
