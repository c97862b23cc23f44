/*
 * A dialog with a fixed layout and two buttons. Cancel only dismisses it, while the confirm button
 * dismisses it first and then calls the optional listener, so the listener always runs after the
 * dialog has begun closing.
 */
package com.dordebex.shopping.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dordebex.shopping.R;

/**
 * 余额不足弹框：取消 / 去充值，点击任一按钮后自行关闭。
 */
public class TopUpTipDialog extends Dialog {
    private OnButtonClickListener mOnButtonClickListener;

    public TopUpTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_top_up_tip);
        findViewById(R.id.tv_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another screen or
                // dialog does not leave this one showing behind it.
                dismiss();
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClickSure();
                }
            }
        });
    }

    public void setmOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onClickSure();
    }
}
