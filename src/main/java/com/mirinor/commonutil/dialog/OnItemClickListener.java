/*
 * A callback that receives an object and the index of the clicked item.
 */
package com.mirinor.commonutil.dialog;

public interface OnItemClickListener {
    void onItemClick(Object o,int position);
}
