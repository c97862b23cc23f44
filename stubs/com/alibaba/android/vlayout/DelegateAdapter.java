// Stand-in for com.alibaba.android.vlayout.DelegateAdapter (vlayout, served only on the old support
// library): just the nested Adapter base class the app's adapters extend.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {

    /** A RecyclerView adapter for one section, with the LayoutHelper that lays that section out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
