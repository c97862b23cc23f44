/*
 * Renders a user's orders as rows with the goods image and name, a deal amount and, depending on
 * the order, a status note and one action button. Binding branches first on the order type: "1"
 * shows a money amount in yuan and "2" shows a points amount. It then branches on status "1" to
 * "5". The action button's position is kept in its tag. Taps are forwarded to an
 * OnButtonClickListener that the host sets through setOnButtonClickListener, and the host turns
 * the position back into an order.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.OrderInfoBean;
import com.dordebex.shopping.utils.ImageUtils;

public class OrderItemAdapter extends AFinalRecyclerViewAdapter<OrderInfoBean> {


    /**
     * May stay null. Each click checks it at tap time, so a listener set after binding is still
     * used, and with none set the button does nothing.
     */
    private OnButtonClickListener mOnButtonClickListener;


    public OrderItemAdapter(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = m_Inflater.inflate(R.layout.item_my_order, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder baseHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) baseHolder;
        // Returns before touching the holder when there is no data, so get(position) is never
        // reached on a null or empty list.
        if (getList() == null || getList().isEmpty()) {
            return;
        }

        // Every bound order is read through getGoods_info() for both its name and its image.
        holder.tv_commodity_title.setText(getList().get(position).getGoods_info().getName());
        ImageUtils.getPic(getList().get(position).getGoods_info().getImg(), holder.iv_commodity_photo, m_Context);

        // Status is read once here, while the type is read again for each comparison below.
        String status = getList().get(position).getStatus();
        // The tag is refreshed on every bind, so a click on a recycled holder reports the position
        // the holder is currently bound to.
        holder.rlyt_right_btn.setTag(position);
        // Money orders. Within statuses 1 to 5, each branch sets the visibility of the end time,
        // the shipping note and the button, so a recycled row shows only the views its status
        // calls for. For example, status "1" with money 1200 shows the balance-due time,
        // "成交金额：1200元" in red, and a visible pay-balance button.
        if ("1".equals(getList().get(position).getType())) {
            if ("1".equals(status)) {
                //待补交尾款
                holder.tv_end_time.setVisibility(View.VISIBLE);
                // Only this status shows the end time, under the balance-payment label.
                holder.tv_end_time.setText("尾款补交：" + getList().get(position).getTime());


                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
                holder.tv_chengjiao_price.setText("成交金额：" + getList().get(position).getMoney() + "元");


                holder.tv_btn_content.setText("补交尾款");
                holder.tv_hsfh.setVisibility(View.GONE);
                holder.rlyt_right_btn.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind, so the button fires the callback that
                // matches the row's current status.
                holder.rlyt_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnButtonClickListener == null) {
                            return;
                        } else {
                            // Passes the position read from the button's tag set earlier in this
                            // bind.
                            mOnButtonClickListener.onClickGoPay((int) holder.rlyt_right_btn.getTag());
                        }
                    }
                });

            } else if ("2".equals(status)) {
                //待发货
                holder.tv_end_time.setVisibility(View.GONE);

                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交金额：" + getList().get(position).getMoney() + "元");


                holder.tv_btn_content.setText("补交尾款");

                holder.tv_hsfh.setVisibility(View.VISIBLE);
                holder.tv_hsfh.setText("正在火速发货中...");
                holder.tv_hsfh.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));

                holder.rlyt_right_btn.setVisibility(View.GONE);

            } else if ("3".equals(status)) {
                holder.tv_end_time.setVisibility(View.GONE);
                //已发货
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交金额：" + getList().get(position).getMoney() + "元");


                // Shipped orders offer copying the tracking number through onClickCopyOrderCode.
                holder.tv_btn_content.setText("复制单号");

                holder.tv_hsfh.setVisibility(View.GONE);

                holder.rlyt_right_btn.setVisibility(View.VISIBLE);
                holder.rlyt_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnButtonClickListener == null) {
                            return;
                        } else {
                            mOnButtonClickListener.onClickCopyOrderCode((int) holder.rlyt_right_btn.getTag());
                        }
                    }
                });
            } else if ("4".equals(status)) {
                //已完成
                holder.tv_end_time.setVisibility(View.GONE);
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交金额：" + getList().get(position).getMoney() + "元");


                // Completed orders offer contacting customer service through onClickConnectUs.
                holder.tv_btn_content.setText("联系客服");

                holder.tv_hsfh.setVisibility(View.GONE);

                holder.rlyt_right_btn.setVisibility(View.VISIBLE);
                holder.rlyt_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnButtonClickListener == null) {
                            return;
                        } else {
                            mOnButtonClickListener.onClickConnectUs((int) holder.rlyt_right_btn.getTag());
                        }
                    }
                });
            } else if ("5".equals(status)) {
                //已过期
                holder.tv_end_time.setVisibility(View.GONE);
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交金额：" + getList().get(position).getMoney() + "元");


                holder.tv_btn_content.setText("补交尾款");

                holder.tv_hsfh.setVisibility(View.VISIBLE);
                holder.tv_hsfh.setText("已过期");
                holder.tv_hsfh.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color));

                holder.rlyt_right_btn.setVisibility(View.GONE);
            }
        } else if ("2".equals(getList().get(position).getType())) {
            if ("1".equals(status)) {

                // Status "1" for points orders shows only the points amount in red, with no end
                // time, note or button.
                holder.tv_end_time.setVisibility(View.GONE);
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));
                holder.tv_chengjiao_price.setText("成交积分：" + getList().get(position).getJifen());

                holder.tv_hsfh.setVisibility(View.GONE);
                holder.rlyt_right_btn.setVisibility(View.GONE);

            } else if ("2".equals(status)) {
                //待发货
                holder.tv_end_time.setVisibility(View.GONE);
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交积分：" + getList().get(position).getJifen());


                holder.tv_hsfh.setVisibility(View.VISIBLE);
                holder.tv_hsfh.setText("正在火速发货中...");
                holder.tv_hsfh.setTextColor(m_Context.getResources().getColor(R.color.default_red_text_color));

                holder.rlyt_right_btn.setVisibility(View.GONE);

            } else if ("3".equals(status)) {
                holder.tv_end_time.setVisibility(View.GONE);
                //已发货

                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交积分：" + getList().get(position).getJifen());


                holder.tv_btn_content.setText("复制单号");

                holder.tv_hsfh.setVisibility(View.GONE);

                holder.rlyt_right_btn.setVisibility(View.VISIBLE);
                holder.rlyt_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnButtonClickListener == null) {
                            return;
                        } else {
                            mOnButtonClickListener.onClickCopyOrderCode((int) holder.rlyt_right_btn.getTag());
                        }
                    }
                });
            } else if ("4".equals(status)) {
                //已完成
                holder.tv_end_time.setVisibility(View.GONE);
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交积分：" + getList().get(position).getJifen());


                holder.tv_btn_content.setText("联系客服");

                holder.tv_hsfh.setVisibility(View.GONE);

                holder.rlyt_right_btn.setVisibility(View.VISIBLE);
                holder.rlyt_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnButtonClickListener == null) {
                            return;
                        } else {
                            mOnButtonClickListener.onClickConnectUs((int) holder.rlyt_right_btn.getTag());
                        }
                    }
                });
            } else if ("5".equals(status)) {
                //已过期
                holder.tv_end_time.setVisibility(View.GONE);
                holder.tv_chengjiao_price.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color_2));
                holder.tv_chengjiao_price.setText("成交积分：" + getList().get(position).getJifen());


                holder.tv_btn_content.setText("补交尾款");

                holder.tv_hsfh.setVisibility(View.VISIBLE);
                holder.tv_hsfh.setText("已过期");
                holder.tv_hsfh.setTextColor(m_Context.getResources().getColor(R.color.assist_text_color));

                holder.rlyt_right_btn.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Callbacks receive the adapter position read from the button's tag, and the host resolves it
     * against the list it supplied.
     */
    public interface OnButtonClickListener {
        /**
         * Fired only by money orders whose status is "1".
         */
        void onClickGoPay(int position);

        /**
         * Fired by shipped orders of either type.
         */
        void onClickCopyOrderCode(int position);

        /**
         * Fired by completed orders of either type.
         */
        void onClickConnectUs(int position);

    }

    /**
     * Resolves every row view once per inflated row, so binding only changes text, colors,
     * visibility and listeners.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        RelativeLayout rlyt_order_item;

        ImageView iv_commodity_photo;

        TextView tv_end_time;//尾款时间


        TextView tv_commodity_title;

        TextView tv_chengjiao_price;// 成交的价格

        TextView tv_hsfh;//火速发货


        TextView tv_btn_content;//按钮内容
        RelativeLayout rlyt_right_btn;

        public MyViewHolder(View view) {
            super(view);
            rlyt_order_item = (RelativeLayout) view.findViewById(R.id.rlyt_order_item);
            iv_commodity_photo = (ImageView) view.findViewById(R.id.iv_commodity_photo);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            tv_commodity_title = (TextView) view.findViewById(R.id.tv_commodity_title);
            tv_chengjiao_price = (TextView) view.findViewById(R.id.tv_chengjiao_price);
            tv_hsfh = (TextView) view.findViewById(R.id.tv_hsfh);


            tv_btn_content = (TextView) view.findViewById(R.id.tv_btn_content);
            rlyt_right_btn = (RelativeLayout) view.findViewById(R.id.rlyt_right_btn);

        }
    }
}
