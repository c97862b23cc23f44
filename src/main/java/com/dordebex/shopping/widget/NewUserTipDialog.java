/*
 * Dialog with a message and one confirm button. The constructor inflates the layout and wires the
 * button, setStrMsg fills in the text, and the button only forwards to the listener given to
 * setmOnButtonClickListener.
 */
package com.dordebex.shopping.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dordebex.shopping.R;

/**
 * 新人提示弹框：一段提示和一个确定按钮，由调用方在 onClickSure 中关闭。
 */
public class NewUserTipDialog extends Dialog {
    private TextView tv_tip_msg;
    private OnButtonClickListener mOnButtonClickListener;

    public NewUserTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_new_user_tip);
        tv_tip_msg = findViewById(R.id.tv_tip_msg);
        findViewById(R.id.tv_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set at any point after
                // construction. Without one, the click does nothing and the dialog stays open.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClickSure();
                }
            }
        });
    }

    public void setStrMsg(String msg) {
        tv_tip_msg.setText(msg);
    }

    public void setmOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onClickSure();
    }
}
