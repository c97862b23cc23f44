/*
 * Binds a list of SellLogBean rows into item_sell_log_list views, each row drawn in one of two
 * layouts. A row whose uid equals the "uid" string read from SPUtils fills the ziji views and
 * hides the left and right ones. Every other row does the reverse. Both layouts show the time,
 * nickname, avatar, an icon chosen from is_max, and a price line that mixes the row's price with
 * the reward and jifen of the SellBean given through setSellBean. Every bind reads mSellBean, so
 * setSellBean must be called before any row is bound.
 */
package com.dordebex.shopping.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.SellBean;
import com.dordebex.shopping.bean.SellLogBean;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.RoundImageView;

public class SellLogListAdapter extends AFinalRecyclerViewAdapter<SellLogBean> {

    /**
     * Shared by all rows: reward, jifen and status come from this bean, not from the row, so every
     * row's price line shows the same reward and jifen.
     */
    private SellBean mSellBean;

    public void setSellBean(SellBean sellBean) {
        this.mSellBean = sellBean;
    }

    /**
     * Holds the uid read during the latest bind; it is overwritten on each call to
     * onBindCustomerViewHolder.
     */
    private String uid;

    public SellLogListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = m_Inflater.inflate(R.layout.item_sell_log_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder baseHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) baseHolder;
        // Read again for every row, so rows bound after the stored uid changes are compared
        // against the new value.
        uid = (String) SPUtils.get(m_Activity, "uid", "");
        holder.tv_time.setText(getList().get(position).getTime());
        // equals is called on the row's uid, so each SellLogBean must carry a non-null uid; the
        // stored uid may be anything.
        if (getList().get(position).getUid().equals(uid)) {
            // Every visibility is set in both branches because holders are recycled: a view left
            // visible by a previous row would otherwise stay on screen.
            holder.rlyt_ziji.setVisibility(View.VISIBLE);
            holder.rlyt_left.setVisibility(View.GONE);
            // Both result icons start hidden here; the one belonging to this branch is decided
            // again after the price line.
            holder.iv_auction_result.setVisibility(View.GONE);
            holder.iv_ziji_auction_result.setVisibility(View.GONE);
            holder.rlyt_ziji_right.setVisibility(View.VISIBLE);
            holder.rlyt_right.setVisibility(View.GONE);
            // Appending "" makes a null nickname show as the text "null" instead of passing null
            // to setText.
            holder.tv_ziji_user_name.setText(getList().get(position).getNickname() + "");
            ImageUtils.getPic(getList().get(position).getHead_url(), holder.riv_ziji_user_icon, m_Activity);
            // Using "1".equals means a null is_max picks icon_out rather than throwing.
            if ("1".equals(getList().get(position).getIs_max())) {
                holder.iv_zijienter_or_out.setImageResource(R.mipmap.icon_lingxian);
            } else {
                holder.iv_zijienter_or_out.setImageResource(R.mipmap.icon_out);
            }
            // Example: price 120, reward 5 and jifen 10 give "出价：120，获得5贡献金，获得10积分".
            holder.tv_ziji_price_info.setText("出价：" + getList().get(position).getPrice() + "，获得"
                    + mSellBean.getReward() + "贡献金，获得" + mSellBean.getJifen() + "积分");
            // The result icon shows only when the SellBean status is "4" and this row's is_max is
            // "1"; any other status hides it for every row.
            if ("4".equals(mSellBean.getStatus()) && "1".equals(getList().get(position).getIs_max())) {
                holder.iv_ziji_auction_result.setVisibility(View.VISIBLE);
            } else {
                holder.iv_ziji_auction_result.setVisibility(View.GONE);
            }
        } else {
            holder.rlyt_ziji.setVisibility(View.GONE);
            holder.rlyt_left.setVisibility(View.VISIBLE);
            holder.iv_ziji_auction_result.setVisibility(View.GONE);
            holder.iv_auction_result.setVisibility(View.GONE);
            holder.rlyt_ziji_right.setVisibility(View.GONE);
            holder.rlyt_right.setVisibility(View.VISIBLE);
            holder.tv_user_name.setText(getList().get(position).getNickname() + "");
            ImageUtils.getPic(getList().get(position).getHead_url(), holder.riv_user_icon, m_Activity);
            if ("1".equals(getList().get(position).getIs_max())) {
                holder.iv_enter_or_out.setImageResource(R.mipmap.icon_lingxian);
            } else {
                holder.iv_enter_or_out.setImageResource(R.mipmap.icon_out);
            }
            holder.tv_price_info.setText("出价：" + getList().get(position).getPrice()+ "，获得"
                    + mSellBean.getReward() + "贡献金，获得" + mSellBean.getJifen() + "积分");
            // Same rule as the ziji branch, applied to the left-side icon.
            if ("4".equals(mSellBean.getStatus()) && "1".equals(getList().get(position).getIs_max())) {
                holder.iv_auction_result.setVisibility(View.VISIBLE);
            } else {
                holder.iv_auction_result.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the row's views, looked up once per inflated row so that binds do not search the view
     * tree again.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        RoundImageView riv_user_icon;
        RoundImageView riv_ziji_user_icon;
        ImageView iv_enter_or_out;
        ImageView iv_zijienter_or_out;
        TextView tv_user_name;
        TextView tv_time;
        TextView tv_ziji_user_name;
        TextView tv_price_info;
        TextView tv_ziji_price_info;
        ImageView iv_auction_result;//拍卖结束状态，左
        ImageView iv_ziji_auction_result;//拍卖结束状态
        RelativeLayout rlyt_ziji_right;
        RelativeLayout rlyt_left;
        RelativeLayout rlyt_right;
        RelativeLayout rlyt_ziji;

        public MyViewHolder(View view) {
            super(view);
            riv_user_icon = (RoundImageView) view.findViewById(R.id.riv_user_icon);
            riv_ziji_user_icon = (RoundImageView) view.findViewById(R.id.riv_ziji_user_icon);
            iv_enter_or_out = (ImageView) view.findViewById(R.id.iv_enter_or_out);
            iv_zijienter_or_out = (ImageView) view.findViewById(R.id.iv_zijienter_or_out);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_ziji_user_name = (TextView) view.findViewById(R.id.tv_ziji_user_name);
            tv_price_info = (TextView) view.findViewById(R.id.tv_price_info);
            tv_ziji_price_info = (TextView) view.findViewById(R.id.tv_ziji_price_info);
            iv_auction_result = (ImageView) view.findViewById(R.id.iv_auction_result);
            iv_ziji_auction_result = (ImageView) view.findViewById(R.id.iv_ziji_auction_result);
            rlyt_ziji_right = (RelativeLayout) view.findViewById(R.id.rlyt_ziji_right);
            rlyt_left = (RelativeLayout) view.findViewById(R.id.rlyt_left);
            rlyt_right = (RelativeLayout) view.findViewById(R.id.rlyt_right);
            rlyt_ziji = (RelativeLayout) view.findViewById(R.id.rlyt_ziji);
        }

    }

}
