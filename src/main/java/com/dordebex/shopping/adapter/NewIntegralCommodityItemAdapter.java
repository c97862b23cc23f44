/*
 * Shows redeemable points goods as cards with a rounded image, name, points cost and supplier, and
 * opens IntegralShopDetailActivity for the tapped card. Each bind stores the row position in the
 * card layout's tag and installs a click listener that reads the position back to find the item id
 * to pass on.
 */
package com.dordebex.shopping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.IntegralCommodityBean;
import com.dordebex.shopping.ui.IntegralShopDetailActivity;
import com.dordebex.shopping.utils.ImageUtils;

public class NewIntegralCommodityItemAdapter extends AFinalRecyclerViewAdapter<IntegralCommodityBean> {


    public NewIntegralCommodityItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without attaching it, and the RecyclerView adds it itself.
        View view = m_Inflater.inflate(R.layout.item_integral_commodity, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) baseHolder;


        // Lets the ImageView adjust its bounds to keep the loaded image's aspect ratio.
        holder.iv_shop_pic.setAdjustViewBounds(true);
        // The default commodity image is passed to the loader as the fallback picture.
        ImageUtils.loadRoundImage(m_Activity, 4, getList().get(position).getImg(), R.mipmap.default_commodity, holder.iv_shop_pic);
        // Concatenating with an empty string turns each value into a String, so setText receives
        // text whatever type the getter returns.
        holder.tv_shop_title.setText("" + getList().get(position).getName());
        holder.tv_integral_count.setText("" + getList().get(position).getJifen());
        // The tag is overwritten on every bind, so after the holder is recycled the listener reads
        // the position it was most recently bound to.
        holder.llyt_content.setTag(position);
        holder.tv_provider.setText("" + getList().get(position).getSupplier());
        holder.llyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(m_Activity, IntegralShopDetailActivity.class);
                // The item id is passed under the key "id", which the detail screen reads.
                intent.putExtra("id", getList().get((int) holder.llyt_content.getTag()).getId());
                m_Activity.startActivity(intent);
            }
        });

    }


    /**
     * Caches the card's views once per inflated row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        LinearLayout llyt_content;

        ImageView iv_shop_pic;//商品的主图

        TextView tv_shop_title;//商品的名称

        TextView tv_integral_count;//兑换需消耗的积分

        TextView tv_provider;//提供者

        public MyViewHolder(View view) {
            super(view);
            llyt_content = (LinearLayout) view.findViewById(R.id.llyt_content);

            iv_shop_pic = (ImageView) view.findViewById(R.id.iv_shop_pic);
            tv_shop_title = (TextView) view.findViewById(R.id.tv_shop_title);
            tv_integral_count = (TextView) view.findViewById(R.id.tv_integral_count);
            tv_provider = (TextView) view.findViewById(R.id.tv_provider);

        }
    }
}
