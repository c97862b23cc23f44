/*
 * Binds auction items to item_auction_commodity rows: a rounded image, price, title, supplier, and
 * a time strip whose color and text follow the status. Status "1" counts down to the start, "2"
 * counts down to the end, "3" and "5" show ended, and "4" shows sold. Each countdown is a
 * CountDownTimer stored on the holder; every tick writes the seconds left back into the bean, so a
 * later bind resumes from there. When a timer finishes, the status moves from "1" to "2" or from
 * "2" to "3" and the whole list is redrawn, so the next bind starts the next phase. Timers are
 * also kept in countDownMap so that cancelAllTimers can stop every running one, and tapping a row
 * opens AuctionShopDetailActivity.
 */
package com.dordebex.shopping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.AuctionCommodityBean;
import com.dordebex.shopping.ui.AuctionShopDetailActivity;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.TimeTools;

/*
 * 拍卖页面 RecycleView 适配器类
 */
public class NewCommodityItemAdapter extends AFinalRecyclerViewAdapter<AuctionCommodityBean> {

    /**
     * These two fields are shared by all binds, in seconds, and each holds only the value parsed
     * for the bind in progress.
     */
    long lostBeginTime = 0;
    long lostEndTime = 0;
    /**
     * Keyed by the holder's tv_time hashCode, so putting a new timer for the same holder replaces
     * the entry for its previous one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public NewCommodityItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = m_Inflater.inflate(R.layout.item_auction_commodity, null, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final MyViewHolder myViewHolder  = (MyViewHolder) holder;

        // An empty or null list returns before any timer is cancelled or started.
        if (getList() == null || getList().isEmpty()) return;

        // 复用的 ViewHolder 先停掉上一次绑定的倒计时
        if (myViewHolder.mCountDownTimer != null) {
            myViewHolder.mCountDownTimer.cancel();
        }

        myViewHolder.iv_shop_pic.setAdjustViewBounds(true);
        ImageUtils.loadRoundImage(m_Activity, 4, getList().get(position).getImg(), R.mipmap.default_commodity, myViewHolder.iv_shop_pic);

        myViewHolder.tv_price.setText("" + getList().get(position).getNew_price());
        myViewHolder.tv_shop_title.setText("" + getList().get(position).getTitle());
        myViewHolder.tv_provider.setText("" + getList().get(position).getSupplier());

        // The tag is rewritten on every bind, so clicks and timer callbacks index the list by the
        // holder's current position, not the one seen when the timer was created.
        myViewHolder.llyt_content.setTag(position);
        myViewHolder.llyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Activity, AuctionShopDetailActivity.class);
                // The detail screen receives the bean's id under the "sell_id" extra.
                intent.putExtra("sell_id", getList().get((int) myViewHolder.llyt_content.getTag()).getId());
                m_Activity.startActivity(intent);
            }
        });
        if ("1".equals(getList().get(position).getStatus())) { //即将开始
            try {
                // The remaining start time comes as a string of seconds; a null or non-numeric
                // value throws and falls back to 0, which shows 00:00:00 with no timer.
                lostBeginTime = Integer.valueOf(getList().get(position).getLost_begin_time());
            } catch (Exception e) {
                lostBeginTime = 0L;
            }
            myViewHolder.rlyt_time_bg.setBackgroundColor(m_Activity.getResources().getColor(R.color.shop_not_can_js_color));
            if (lostBeginTime > 0L) {
                // Seconds become milliseconds with a tick every second; for example, "90" gives a
                // 90000 ms timer with about 90 ticks.
                myViewHolder.mCountDownTimer = new CountDownTimer(lostBeginTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick refreshes the label and stores the seconds left rounded up;
                        // for example, 89500 ms left stores "90".
                        myViewHolder.tv_time.setText("距开始: " + TimeTools.getCountTimeByLong(millisUntilFinished));
                        // The item keeps the seconds left, so a later bind goes on from here.
                        getList().get((int) myViewHolder.llyt_content.getTag()).setLost_begin_time("" + (millisUntilFinished + 999) / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // Switching to "2" before notifyDataSetChanged makes the rebind of this
                        // row parse lost_end_time and start the end countdown.
                        getList().get((int) myViewHolder.llyt_content.getTag()).setStatus("2");
                        myViewHolder.tv_time.setText("距开始: 00:00:00");
                        NewCommodityItemAdapter.this.notifyDataSetChanged();
                        countDownMap.get(myViewHolder.tv_time.hashCode()).cancel();
                    }
                }.start();
                // Recording the timer here is what lets cancelAllTimers reach it later.
                countDownMap.put(myViewHolder.tv_time.hashCode(), myViewHolder.mCountDownTimer);
            } else {
                myViewHolder.tv_time.setText("距开始: 00:00:00");
            }
        } else if ("2".equals(getList().get(position).getStatus())) { //进行中
            try {
                // Same parsing as the start time: a null or unparsable value becomes 0 and shows
                // 00:00:00 without a timer.
                lostEndTime = Integer.valueOf(getList().get(position).getLost_end_time());
            } catch (Exception e) {
                lostEndTime = 0L;
            }
            myViewHolder.rlyt_time_bg.setBackgroundColor(m_Activity.getResources().getColor(R.color.shop_can_js_color));
            if (lostEndTime > 0L) {
                myViewHolder.mCountDownTimer = new CountDownTimer(lostEndTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        myViewHolder.tv_time.setText("距结束: " + TimeTools.getCountTimeByLong(millisUntilFinished));
                        getList().get((int) myViewHolder.llyt_content.getTag()).setLost_end_time("" + (millisUntilFinished + 999) / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // Status "3" makes the next bind show "已结束" with the inactive background.
                        getList().get((int) myViewHolder.llyt_content.getTag()).setStatus("3");
                        myViewHolder.tv_time.setText("距结束: 00:00:00");
                        countDownMap.get(myViewHolder.tv_time.hashCode()).cancel();
                        NewCommodityItemAdapter.this.notifyDataSetChanged();
                    }
                }.start();
                countDownMap.put(myViewHolder.tv_time.hashCode(), myViewHolder.mCountDownTimer);
            } else {
                myViewHolder.tv_time.setText("距结束: 00:00:00");
            }
        } else if ("3".equals(getList().get(position).getStatus())) { //已结束
            myViewHolder.rlyt_time_bg.setBackgroundColor(m_Activity.getResources().getColor(R.color.shop_not_can_js_color));
            myViewHolder.tv_time.setText("已结束");
        } else if ("4".equals(getList().get(position).getStatus())) { //已成交
            myViewHolder.rlyt_time_bg.setBackgroundColor(m_Activity.getResources().getColor(R.color.shop_not_can_js_color));
            myViewHolder.tv_time.setText("已成交");
        } else if ("5".equals(getList().get(position).getStatus())) {  //已结束
            myViewHolder.rlyt_time_bg.setBackgroundColor(m_Activity.getResources().getColor(R.color.shop_not_can_js_color));
            myViewHolder.tv_time.setText("已结束");
        }
    }

    /*
    使用ViewHolder 中 item 的内部组件
    */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        LinearLayout llyt_content;
        ImageView iv_shop_pic;
        TextView tv_time;
        TextView tv_shop_title;
        TextView tv_price;
        TextView tv_provider;
        RelativeLayout rlyt_time_bg;

        /**
         * The timer from this holder's latest bind; the next bind cancels it before starting
         * another.
         */
        CountDownTimer mCountDownTimer;

        public MyViewHolder(View view) {
            super(view);

            //设定点击事件
            llyt_content = view.findViewById(R.id.llyt_content);
            //显示图片
            iv_shop_pic = view.findViewById(R.id.iv_shop_pic);
            //显示剩余时间
            tv_time = view.findViewById(R.id.tv_time);
            //商品拍品标题
            tv_shop_title = view.findViewById(R.id.tv_shop_title);
            //拍品现价
            tv_price = view.findViewById(R.id.tv_price);
            //商品提供商
            tv_provider = view.findViewById(R.id.tv_provider);

            rlyt_time_bg = view.findViewById(R.id.rlyt_time_bg);
        }
    }

    /**
     * 取消所有倒计时, 避免内存泄露
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        // Each recorded timer is cancelled, but the entries stay in the map; keyAt gives the
        // hashCode key, which is then used to look the timer up.
        for (int i = 0; i < size; i++) {
            int key = countDownMap.keyAt(i);
            CountDownTimer timer = countDownMap.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
