/*
 * A callback the dialog helpers attach to learn when a dialog closes.
 */
package com.mirinor.commonutil.dialog;

public interface OnDismissListener{
    void onDismiss(Object o);
}
