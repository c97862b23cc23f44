/*
 * Common holder base that each adapter's own MyViewHolder extends, passing its row view straight
 * up.
 */
package com.dordebex.shopping.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
