/*
 * Builds a bottom menu from a string array. The constructor inflates one row per item, wires each
 * row and the cancel row, and configures the inner popup. Callers set the listener and then call
 * showAtLocation, which forwards to the PopupWindow.
 */
package com.dordebex.shopping.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordebex.shopping.R;

/**
 * 底部选择弹窗：每项一行，最后一行“取消”。点击一项回调其位置（从 0 起）并关闭。
 * 内含一个 PopupWindow 而不继承它：继承时 showAtLocation(findViewById(..), ..) 与隐藏的
 * showAtLocation(IBinder, ..) 重载有歧义（android-all 中可见），无法编译。
 */
public class SelectPopupWindow {
    private final PopupWindow mPopupWindow;
    private OnPopupWindowClickListener mOnPopupWindowClickListener;

    public SelectPopupWindow(Activity activity, String[] items) {
        mPopupWindow = new PopupWindow(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.popup_select, null);
        LinearLayout llyt_items = contentView.findViewById(R.id.llyt_popup_items);
        // An empty array leaves only the cancel row. Each row keeps its own index in position,
        // because the anonymous listener needs a final copy of the loop variable.
        for (int i = 0; i < items.length; i++) {
            TextView tv_item = (TextView) inflater.inflate(R.layout.popup_select_item, llyt_items, false);
            tv_item.setText(items[i]);
            final int position = i;
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback runs, so anything the listener
                    // opens appears with this popup already closed.
                    mPopupWindow.dismiss();
                    if (mOnPopupWindowClickListener != null) {
                        mOnPopupWindowClickListener.onPopupWindowItemClick(position);
                    }
                }
            });
            llyt_items.addView(tv_item);
        }
        contentView.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the Back key. Together with outside-touchable and a
        // non-null background, a tap outside also dismisses it. The transparent drawable leaves
        // the layout's own look unchanged.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        mOnPopupWindowClickListener = listener;
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }
}
