// Stand-in for com.gongwen.marqueen.MarqueeFactory (MarqueeView library): makes one view per data
// item for a marquee view and reports taps on them.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<ViewHolder<T, E>> mHolders = new ArrayList<>();
    private OnItemClickListener<T, E> mOnItemClickListener;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** Creates the view that shows one item. */
    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mHolders.clear();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final ViewHolder<T, E> holder = new ViewHolder<>(generateMarqueeItemView(datas.get(i)), datas.get(i), i);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(holder);
                    }
                }
            });
            mHolders.add(holder);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        mOnItemClickListener = listener;
    }

    /** The item views, in data order; read by the marquee view. */
    List<T> getMarqueeViews() {
        List<T> views = new ArrayList<>();
        for (ViewHolder<T, E> holder : mHolders) {
            views.add(holder.mView);
        }
        return views;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;
        public int position;

        public ViewHolder(V view, E data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }
}
