// Stand-in for com.alibaba.android.vlayout.LayoutHelper (vlayout): the layout description a
// DelegateAdapter.Adapter hands out. The app's adapters only pass one through.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
