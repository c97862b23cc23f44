/*
 * Binds SlidingTitleBean entries as tab titles. A bean whose isSelect is true gets an underline
 * and the selected color; any other bean gets the unselected color and no underline. Tapping a
 * title clears every bean's select flag, sets it on the tapped bean and then calls the
 * OnItemClickListener. The adapter does not refresh itself, so the caller must notify it for the
 * change to be redrawn.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.SlidingTitleBean;

public class SlidingTitleItemAdapter extends AFinalRecyclerViewAdapter<SlidingTitleBean> {

    public SlidingTitleItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        View view = m_Inflater.inflate(R.layout.item_sliding_title_content, null, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder baseHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) baseHolder;
        holder.tv_title.setText(getList().get(position).getTitle());

        // Both the underline and the color are set in each branch, so a recycled row never keeps
        // the previous row's look.
        if (getList().get(position).isSelect()) {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(m_Context.getResources().getColor(R.color.default_text_select_color));
        } else {
            holder.view_bottom_line.setVisibility(View.GONE);
            holder.tv_title.setTextColor(m_Context.getResources().getColor(R.color.default_text_unSelect_color));
        }

        // The bound position is stored on the view and read back on click; for example, tapping
        // the row bound at index 3 selects getList().get(3).
        holder.llyt_item.setTag(position);
        holder.llyt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first keeps at most one selection: if index 0 was selected and index 2
                // is tapped, only index 2 stays selected.
                resetSelectTag();
                getList().get((int) holder.llyt_item.getTag()).setSelect(true);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, getList().get(position));
                }

            }
        });

    }

    /**
     * Walks the whole list and sets each bean's select flag to false, so each tap costs one pass
     * over the list.
     */
    private void resetSelectTag() {
        for (int i = 0; i < getList().size(); i++) {
            getList().get(i).setSelect(false);
        }
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {

        TextView tv_title;
        View view_bottom_line;
        LinearLayout llyt_item;

        public MyViewHolder(View view) {
            super(view);
            // If a lookup or cast throws, the stack trace is printed and that field and the ones
            // after it stay null.
            try {
                tv_title = (TextView) view.findViewById(R.id.tv_title_name);
                view_bottom_line = view.findViewById(R.id.view_line);
                llyt_item = (LinearLayout) view.findViewById(R.id.llyt_item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
