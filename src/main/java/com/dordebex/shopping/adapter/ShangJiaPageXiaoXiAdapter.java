/*
 * Supplies one vlayout section that shows notice texts in a flipping marquee. setDatas stores the
 * NoticeBean list and triggers a rebind. onBindViewHolder turns each notice's HTML contents into
 * plain text through getTitleList, feeds the texts to a SimpleMF factory and starts the
 * SimpleMarqueeView flipping. Tapping a marquee entry shows a toast with its position.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaPageXiaoXiAdapter extends DelegateAdapter.Adapter<ShangJiaPageXiaoXiAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    /**
     * Null until setDatas is first called; setDatas turns a null argument into an empty list.
     */
    private List<NoticeBean> mGongGaoBeanList;

    public void setDatas(List<NoticeBean> gongGaoBeanList) {
        if (gongGaoBeanList == null) {
            mGongGaoBeanList = new ArrayList<>();
        } else {
            mGongGaoBeanList = gongGaoBeanList;
        }
        // Rebinds the single item, so the marquee is rebuilt from the new list.
        notifyDataSetChanged();
    }

    public ShangJiaPageXiaoXiAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = mInflater.inflate(R.layout.item_shangjia_gonggao, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // With a null or empty list the bind does nothing, and the marquee view keeps whatever it
        // showed before.
        if (mGongGaoBeanList != null && !mGongGaoBeanList.isEmpty()) {
            List<String> titleList = getTitleList(mGongGaoBeanList);
            // A new factory is built on every bind, so the marquee always reflects the list as it
            // stands at bind time.
            SimpleMF marqueeFactory = new SimpleMF(mContext);
            marqueeFactory.setData(titleList);
            holder.marquee_view_xiaoxi.setMarqueeFactory(marqueeFactory);
            holder.marquee_view_xiaoxi.startFlipping();
            // The inner holder parameter shadows the outer one. Its position is the index in
            // titleList, so tapping the third text shows "点击了位置2".
            marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
                @Override
                public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                    Toast.makeText(mContext, "点击了位置" + holder.position, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Turns each notice's HTML contents into plain text. For example, "<b>Sale</b> &amp; more"
     * becomes "Sale & more", because the tags are parsed and toString drops the styling. A null
     * list gives an empty list.
     */
    private List<String> getTitleList(List<NoticeBean> datas) {
        List<String> titles = new ArrayList<>();
        if (datas == null) {
            return titles;
        }
        for (int i = 0; i < datas.size(); i++) {
            String htmlText = datas.get(i).getContents();
            Spanned title = Html.fromHtml(htmlText);
            titles.add(title.toString());
        }
        return titles;
    }

    @Override
    public int getItemCount() {
        // Always one item: the whole marquee is the single row of this section.
        return 1;
    }

    /**
     * Holds the marquee view, looked up once per inflated row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        SimpleMarqueeView marquee_view_xiaoxi;

        public MyViewHolder(View view) {
            super(view);
            marquee_view_xiaoxi = (SimpleMarqueeView) view.findViewById(R.id.marquee_view_xiaoxi);
        }
    }

}
