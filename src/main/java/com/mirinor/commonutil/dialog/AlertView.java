/*
 * Builds a Dialog from a title, a message and button labels, lays its buttons out horizontally or
 * vertically according to the style and the button count, and reports each click as an index.
 * Buttons are added in this order: cancel (horizontal layout only), destructive, others, then
 * cancel (vertical layout only). Destructive buttons get indexes from 0, others continue after
 * them, and cancel reports -1. Every button calls the item listener and then dismisses the dialog.
 * The dialog's dismiss hook forwards to the OnDismissListener stored by a fluent setter; the
 * setters return this, so they can be chained before show().
 */
package com.mirinor.commonutil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;

/**
 * 提示框：标题、信息和一排按钮（layout/alert_view.xml，按钮 layout/alert_button.xml）。
 * 按钮依次为 destructive、others，点击时回调其序号（从 0 起）；取消按钮回调 -1。点击后关闭。
 */
public class AlertView {
    /**
     * ActionSheet pins the dialog to the bottom at full screen width with its buttons stacked;
     * Alert centres it at a fixed 280 dp width.
     */
    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog mDialog;
    /**
     * Read only at dismiss time, so setting it at any point before the dialog closes is enough.
     */
    private OnDismissListener mOnDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener, boolean isList, int de) {
        this(title, msg, cancel, destructive, others, context, style, onItemClickListener, isList);
    }

    /**
     * @param isList true 时按钮竖向排列（列表弹框）
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, final OnItemClickListener onItemClickListener, boolean isList) {
        mDialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's XML layout params are dropped; the params built
        // below are passed to setContentView instead.
        View view = inflater.inflate(R.layout.alert_view, null);
        TextView tv_alert_title = view.findViewById(R.id.tv_alert_title);
        TextView tv_alert_msg = view.findViewById(R.id.tv_alert_msg);
        LinearLayout llyt_alert_buttons = view.findViewById(R.id.llyt_alert_buttons);
        // A null title or message leaves that view with the visibility the layout gives it; only
        // text that is not null is shown.
        if (title != null) {
            tv_alert_title.setText(title);
            tv_alert_title.setVisibility(View.VISIBLE);
        }
        if (msg != null) {
            tv_alert_msg.setText(msg);
            tv_alert_msg.setVisibility(View.VISIBLE);
        }

        int destructiveCount = destructive == null ? 0 : destructive.length;
        int othersCount = others == null ? 0 : others.length;
        // Cancel counts as one button when it is given, e.g. one destructive label, one other
        // label and a cancel give 3.
        int count = destructiveCount + othersCount + (cancel == null ? 0 : 1);
        // An Alert with one other button plus a cancel (count 2) lays them side by side; adding
        // one destructive label makes the count 3 and stacks them, so a horizontal row never holds
        // more than two buttons.
        boolean vertical = isList || style == Style.ActionSheet || count > 2;
        llyt_alert_buttons.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // 横排时取消在最左边，竖排时在最下面
        if (cancel != null && !vertical) {
            addButton(inflater, llyt_alert_buttons, cancel, R.color.assist_text_color, -1, vertical, onItemClickListener);
        }
        for (int i = 0; i < destructiveCount; i++) {
            addButton(inflater, llyt_alert_buttons, destructive[i], R.color.default_red_text_color, i, vertical, onItemClickListener);
        }
        for (int i = 0; i < othersCount; i++) {
            // Indexes continue after the destructive buttons: with 2 destructive labels, others[0]
            // reports 2.
            addButton(inflater, llyt_alert_buttons, others[i], R.color.default_blue_bg_color, destructiveCount + i, vertical, onItemClickListener);
        }
        if (cancel != null && vertical) {
            addButton(inflater, llyt_alert_buttons, cancel, R.color.assist_text_color, -1, vertical, onItemClickListener);
        }

        // The MATCH_PARENT width holds only for ActionSheet; Alert replaces it below with a fixed
        // width and centres the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (style == Style.ActionSheet) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        } else {
            // 280 dp in pixels, e.g. 840 px at density 3.0, truncated by the cast.
            params.width = (int) (280 * context.getResources().getDisplayMetrics().density);
            params.gravity = Gravity.CENTER;
        }
        mDialog.setContentView(view, params);
        if (style == Style.ActionSheet) {
            // Widens the window itself to the screen width; the content params alone can only fill
            // whatever width the window already has.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    // Passes this wrapper rather than the Dialog, so a listener can compare it
                    // with the AlertView it created.
                    mOnDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private void addButton(LayoutInflater inflater, LinearLayout parent, String text, int colorRes, final int position,
                           boolean vertical, final OnItemClickListener onItemClickListener) {
        // Inflated with the parent but not attached to it, so the button gets LinearLayout params
        // that can be changed below before addView.
        TextView button = (TextView) inflater.inflate(R.layout.alert_button, parent, false);
        button.setText(text);
        button.setTextColor(parent.getResources().getColor(colorRes));
        // In a horizontal row, zero width with weight 1 splits the row evenly, so two buttons each
        // take half.
        if (!vertical) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.width = 0;
            params.weight = 1;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item callback runs before dismiss, so it always comes before the
                // OnDismissListener call for the same click.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                mDialog.dismiss();
            }
        });
        parent.addView(button);
    }

    public AlertView setCancelable(boolean cancelable) {
        // Affects back-key cancelling through the Dialog; a button click still dismisses the
        // dialog either way.
        mDialog.setCancelable(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
