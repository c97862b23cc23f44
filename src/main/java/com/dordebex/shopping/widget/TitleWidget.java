/*
 * A title bar that inflates its own layout into itself and passes clicks on its left group and its
 * right text to listeners set by the caller. The constructor inflates the layout with attachToRoot
 * true, sets a white background only when none was set in XML, caches the child views and installs
 * both click handlers once. After that, the setters only change text, images, visibility or the
 * stored listeners, so they can be called in any order. A left click goes to the left listener
 * first. Only when no left listener is set and leftIsBack(true) was called does it finish the
 * hosting Activity.
 */
package com.dordebex.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordebex.shopping.R;

/**
 * 标题栏：左侧图片+文字，居中标题，右侧文字（默认隐藏）。布局 layout/widget_title.xml。
 */
public class TitleWidget extends RelativeLayout {
    private LinearLayout llyt_title_left;
    private ImageView iv_title_left;
    private TextView tv_title_left;
    private TextView tv_title_center;
    private TextView tv_title_right;
    /**
     * Read by the left click handler only when no left listener is set; it defaults to false, so a
     * left click with no listener does nothing by default.
     */
    private boolean isBack;
    private OnClickTitleLeftListener mOnClickTitleLeftListener;
    private OnClickTitleRightListener mOnClickTitleRightListener;

    public TitleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this RelativeLayout makes the inflated children its own children, so the
        // findViewById calls below reach them directly.
        LayoutInflater.from(context).inflate(R.layout.widget_title, this, true);
        // The XML attributes are applied in the super constructor, so a background given there is
        // already set and is kept here rather than replaced.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        llyt_title_left = findViewById(R.id.llyt_title_left);
        iv_title_left = findViewById(R.id.iv_title_left);
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_right = findViewById(R.id.tv_title_right);
        llyt_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置了左侧监听时以监听为准，否则 leftIsBack(true) 时关闭所在的 Activity
                if (mOnClickTitleLeftListener != null) {
                    mOnClickTitleLeftListener.onClickLeft();
                } else if (isBack && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        tv_title_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickTitleRightListener != null) {
                    mOnClickTitleRightListener.onClickRight();
                }
            }
        });
    }

    public void setTitle(String title) {
        tv_title_center.setText(title);
    }

    public void leftIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    public void setLeftResImg(int resId) {
        // Any image set here also becomes visible; the icon alone is never hidden again, so hiding
        // it means hiding the whole left group with setLeftVisiable.
        iv_title_left.setImageResource(resId);
        iv_title_left.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a View visibility constant and applies it to the whole left group, icon and text
     * together, since that group is the left click target.
     */
    public void setLeftVisiable(int visibility) {
        llyt_title_left.setVisibility(visibility);
    }

    public void setLeftText(String text) {
        tv_title_left.setText(text);
    }

    public void setRightText(String text) {
        tv_title_right.setText(text);
    }

    public void setRightVisiable(int visibility) {
        tv_title_right.setVisibility(visibility);
    }

    public void setOnClickTitleLeftListener(OnClickTitleLeftListener listener) {
        // Passing null restores the default left behaviour: finish when leftIsBack(true) was
        // called, otherwise nothing.
        mOnClickTitleLeftListener = listener;
    }

    public void setOnClickTitleRightListener(OnClickTitleRightListener listener) {
        mOnClickTitleRightListener = listener;
    }

    public interface OnClickTitleLeftListener {
        void onClickLeft();
    }

    public interface OnClickTitleRightListener {
        void onClickRight();
    }
}
