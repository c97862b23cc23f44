/*
 * Static helpers that each build an AlertView from a title, an optional message, button labels and
 * a click listener, set whether it can be cancelled, optionally attach a dismiss listener, and
 * show it at once. The overloads differ only in which of these values the caller supplies and
 * which are fixed, and in the style passed: Alert for centred dialogs, ActionSheet for the two
 * showButtomDialog methods. No state is shared between calls, so each call creates and shows a
 * fresh view. Only the array form of showButtomDialog returns the view; the others discard it
 * after showing it.
 */
package com.mirinor.commonutil.dialog;

import android.content.Context;

public class CommonDialog {
    public static void showDialog(Context context, String title, String msg, OnItemClickListener onItemClickListener, OnDismissListener onDismissListener){
        // Uses fixed default labels for the cancel slot and for the single button, and the dialog
        // is always cancellable.
        new AlertView(title, msg, "取消",
                new String[]{"确定"},
                null,
                context, AlertView.Style.Alert,onItemClickListener,false)
                .setCancelable(true)
                .setOnDismissListener(onDismissListener).show();
    }
    /**
     * The caller supplies the cancel and button labels. The dialog can always be cancelled, and
     * onDismissListener runs when it closes.
     */
    public static void showDialog(Context context, String title, String msg, String cancel, String button, OnItemClickListener onItemClickListener, OnDismissListener onDismissListener){
        //信息弹框
        new AlertView(title, msg, cancel,
                new String[]{ button},
                null,
                context, AlertView.Style.Alert, onItemClickListener,false)
                .setCancelable(true)
                .setOnDismissListener(onDismissListener).show();
    }
    /**
     * Same as the overload above, but cancelAbled decides whether the dialog can be cancelled.
     */
    public static void showDialog(Context context, String title, String msg, String cancel, String button, OnItemClickListener onItemClickListener, OnDismissListener onDismissListener,boolean cancelAbled){
        //信息弹框
        new AlertView(title, msg, cancel,
                new String[]{ button},
                null,
                context, AlertView.Style.Alert, onItemClickListener,false)
                .setCancelable(cancelAbled)
                .setOnDismissListener(onDismissListener).show();
    }
    /**
     * Same as the overload above, but passes de to AlertView as an extra trailing constructor
     * argument.
     */
    public static void showDialog(Context context, String title, String msg, String cancel, String button, OnItemClickListener onItemClickListener, OnDismissListener onDismissListener,boolean cancelAbled,int de){
        //信息弹框
        new AlertView(title, msg, cancel,
                new String[]{ button},
                null,
                context, AlertView.Style.Alert, onItemClickListener,false,de)
                .setCancelable(cancelAbled)
                .setOnDismissListener(onDismissListener).show();
    }
    /**
     * Passes null for the cancel label and has a single button with a fixed label. No dismiss
     * listener is attached.
     */
    public static void showDialog(Context context, String title, String msg, OnItemClickListener onItemClickListener){
        new AlertView(title, msg, null,
                new String[]{ "确定"},
                null,
                context, AlertView.Style.Alert,onItemClickListener,false)
                .setCancelable(true)
                .show();
    }
    /**
     * Same as the overload above, but cancelAbled decides whether the dialog can be cancelled.
     */
    public static void showDialog(Context context, String title, String msg, OnItemClickListener onItemClickListener, boolean cancelAbled){
        new AlertView(title, msg, null,
                new String[]{ "确定"},
                null,
                context, AlertView.Style.Alert,onItemClickListener,false)
                .setCancelable(cancelAbled)
                .show();
    }
    /**
     * The caller supplies the single button label. The cancel label is null and no dismiss
     * listener is set.
     */
    public static void showDialog(Context context, String title, String msg, String button, OnItemClickListener onItemClickListener, boolean cancelAbled){
        new AlertView(title, msg, null,
                new String[]{ button},
                 null,
                context, AlertView.Style.Alert,onItemClickListener,false)
                .setCancelable(cancelAbled)
                .show();
    }
    /**
     * Passes only a title, with null message and cancel label, and forwards both arrays unchanged.
     * It is the only helper that passes true as the boolean argument before the style-independent
     * options.
     */
    public static void showDialogList(Context context, String title,String[] destructive, String[] others, OnItemClickListener onItemClickListener){
        //列表弹框
        new AlertView(title, null, null,
                destructive,others, context, AlertView.Style.Alert, onItemClickListener,true)
                .setCancelable(true).show();


    }
    /**
     * Passes others as the fourth constructor argument and destructive as the fifth, the reverse
     * of the parameter order used by showDialogList.
     */
    public static AlertView showButtomDialog(Context context, String title, String[] others, String[] destructive, OnItemClickListener onItemClickListener){
        //列表弹框
        AlertView alertView=  new AlertView(title, null, "取消",
                others,destructive, context, AlertView.Style.ActionSheet, onItemClickListener,false)
                .setCancelable(true) ;
                // Shows the view before returning it, so the caller gets a view that is already
                // displayed.
                alertView.  show();
                return alertView;
    }
    /**
     * Uses ActionSheet style with no button arrays. leftContent fills the cancel label slot, so
     * that label is the only button passed.
     */
    public static void showButtomDialog(Context context, String title, String content, String leftContent, OnItemClickListener onItemClickListener){
        //底部弹框
        new AlertView(title, content, leftContent,
                null, null,context, AlertView.Style.ActionSheet, onItemClickListener,false)
                .setCancelable(true).show();
    }
    /**
     * Same as the four-label overload with de, but the caller supplies the whole button array
     * instead of one label.
     */
    public static void showDialog(Context context, String title, String msg, String cancel, String[] destructive, OnItemClickListener onItemClickListener, OnDismissListener onDismissListener,boolean cancelAbled,int de){
        //信息弹框
        new AlertView(title, msg, cancel,
                destructive,
                null,
                context, AlertView.Style.Alert, onItemClickListener,false,de)
                .setCancelable(cancelAbled)
                .setOnDismissListener(onDismissListener).show();
    }
}
