/*
 * Supplies one vlayout section containing a horizontal RecyclerView of tab titles. setDatas stores
 * the SlidingTitleBean list and triggers a rebind. Each bind gives the inner list a horizontal
 * LinearLayoutManager, created once per holder, and a fresh SlidingTitleItemAdapter filled with
 * the current list. When a title is tapped, SlidingTitleItemAdapter first marks it selected; this
 * adapter's callback then shows a toast with the title and refreshes the inner list so the
 * highlight moves.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.SlidingTitleBean;
import com.dordebex.shopping.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SlidingTitleAdapter extends DelegateAdapter.Adapter<SlidingTitleAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private List<SlidingTitleBean> mSlidingTitleList;
    /**
     * Points at the manager made during the latest first bind; each inner RecyclerView keeps its
     * own instance.
     */
    private LinearLayoutManager mLinearLayoutManager;

    public void setDatas(List<SlidingTitleBean> slidingTitleList) {
        if (slidingTitleList == null) {
            mSlidingTitleList = new ArrayList<>();
        } else {
            mSlidingTitleList = slidingTitleList;
        }
        // Rebinds the single item, so the inner list is rebuilt from the new titles.
        notifyDataSetChanged();
    }

    public SlidingTitleAdapter(Context context, LayoutHelper layoutHelper) {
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
        final View itemView = mInflater.inflate(R.layout.item_sliding_title, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // With no titles the bind does nothing, and the inner RecyclerView keeps its previous
        // adapter.
        if (mSlidingTitleList != null && !mSlidingTitleList.isEmpty()) {
            // Each inner RecyclerView gets its own layout manager, created at its first bind: one
            // manager cannot be attached to two lists.
            if (holder.rlv_sliding_title.getLayoutManager() == null) {
                mLinearLayoutManager = new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rlv_sliding_title.setLayoutManager(mLinearLayoutManager);
            }
            // A fresh item adapter is made on every bind, so the inner list starts from
            // mSlidingTitleList as it is now.
            final SlidingTitleItemAdapter itemAdapter = new SlidingTitleItemAdapter(mContext);
            holder.rlv_sliding_title.setAdapter(itemAdapter);
            itemAdapter.appendToList(mSlidingTitleList);
            itemAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<SlidingTitleBean>() {
                @Override
                public void onItemClick(View view, int position, SlidingTitleBean titleBean) {
                    ToastUtils.show(mContext, "点击了 " + titleBean.getTitle());
                    // The item adapter has already moved the select flag before calling this, so
                    // the refresh redraws the underline and colors.
                    itemAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemLongClick(View view, int position, SlidingTitleBean titleBean) {
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Always one item: the whole tab strip is the single row of this section.
        return 1;
    }

    /**
     * Holds the inner RecyclerView, looked up once per inflated row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        RecyclerView rlv_sliding_title;

        public MyViewHolder(View view) {
            super(view);
            rlv_sliding_title = (RecyclerView) view.findViewById(R.id.rlv_sliding_title);
        }
    }

}
