package com.dordebex.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: holds its own mutable list, refreshes itself when the list is changed
 * through clear/appendToList/appendToTopList, and reports row clicks to mOnItemClickListener.
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected LayoutInflater m_Inflater;
    protected Context m_Context;
    /** The context when it is an Activity, otherwise null. */
    protected Activity m_Activity;
    protected OnItemClickListener<T> mOnItemClickListener;

    private final List<T> m_List = new ArrayList<>();

    public AFinalRecyclerViewAdapter(Context context) {
        m_Context = context;
        m_Activity = context instanceof Activity ? (Activity) context : null;
        m_Inflater = LayoutInflater.from(context);
    }

    protected abstract BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateCustomerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, final int position) {
        // Set before the subclass binds, so a subclass listener on the row view wins. The bound
        // position is used (every list change rebinds all rows), which stays right when a
        // wrapping adapter adds header rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && position < m_List.size()) {
                    mOnItemClickListener.onItemClick(v, position, m_List.get(position));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null && position < m_List.size()) {
                    mOnItemClickListener.onItemLongClick(v, position, m_List.get(position));
                    return true;
                }
                return false;
            }
        });
        onBindCustomerViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return m_List.size();
    }

    public List<T> getList() {
        return m_List;
    }

    public void clear() {
        m_List.clear();
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        if (list != null) {
            m_List.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Puts the items before the present ones, keeping their order. */
    public void appendToTopList(List<T> list) {
        if (list != null) {
            m_List.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, int position, T data);

        void onItemLongClick(View v, int position, T data);
    }
}
