/*
 * Keeps one fragment per tab in mFragments, indexed like the tab labels. initData first recovers
 * any fragments the fragment manager already holds by tag. The launch intent, later intents and
 * label clicks all go through showTab. showTab builds one transaction that adds or shows the
 * chosen tab and hides the rest, then recolors the labels.
 */
package com.dordebex.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.frag.HistoryFragment;
import com.dordebex.shopping.frag.MainFragment;
import com.dordebex.shopping.frag.ShopFragment;
import com.dordebex.shopping.frag.UserFragment;

/**
 * 主页面 四个标签：0 首页，1 昨日历史，2 积分商城，3 我的
 * <p>
 * The four fragments share one FrameLayout and are switched with add/show/hide. The int extra
 * "index" selects the tab, also when the activity is started again on top.
 */
public class MainActivity extends BaseActivity {

    /**
     * These four fields are filled by MainActivity_ViewBinding before initData runs.
     */
    @BindView(R.id.tv_tab_home)
    TextView tv_tab_home;
    @BindView(R.id.tv_tab_history)
    TextView tv_tab_history;
    @BindView(R.id.tv_tab_shop)
    TextView tv_tab_shop;
    @BindView(R.id.tv_tab_user)
    TextView tv_tab_user;

    /**
     * The prefix plus the index gives each fragment's tag, e.g. "main_tab_2" for the shop tab; the
     * tag is how the fragments are found again after re-creation.
     */
    private static final String TAG_TAB = "main_tab_";
    /**
     * An entry stays null until its tab is first shown.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private TextView[] mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Built here rather than in a field initializer, because the label fields are only bound
        // by now; the order matches mFragments, so index i colors the label of fragment i.
        mTabs = new TextView[]{tv_tab_home, tv_tab_history, tv_tab_shop, tv_tab_user};
        // After a re-creation the fragment manager already holds the tabs added before.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            // Null for any tab that was never added before the re-creation.
            mFragments[i] = fm.findFragmentByTag(TAG_TAB + i);
        }
        // A missing extra gives 0, the home tab.
        showTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent and its extras.
        setIntent(intent);
        showTab(intent.getIntExtra("index", 0));
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_history, R.id.tv_tab_shop, R.id.tv_tab_user})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_history:
                showTab(1);
                break;
            case R.id.tv_tab_shop:
                showTab(2);
                break;
            case R.id.tv_tab_user:
                showTab(3);
                break;
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new HistoryFragment();
            case 2:
                return new ShopFragment();
            case 3:
                return new UserFragment();
            default:
                // The default covers 0 as well as any other value, though showTab has already
                // clamped the index into 0..3.
                return new MainFragment();
        }
    }

    /**
     * Adds the tab's fragment on first use, shows it and hides the others. An index out of 0..3
     * shows the home tab.
     */
    private void showTab(int index) {
        if (index < 0 || index >= mFragments.length) {
            index = 0;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                // On first use the fragment is added with its tag; an added fragment is visible,
                // so it needs no show call.
                if (mFragments[i] == null) {
                    mFragments[i] = newTab(i);
                    ft.add(R.id.flyt_main_content, mFragments[i], TAG_TAB + i);
                } else {
                    ft.show(mFragments[i]);
                }
            } else if (mFragments[i] != null) {
                // Null entries were never added, so only fragments that already exist are hidden.
                ft.hide(mFragments[i]);
            }
        }
        // commitAllowingStateLoss lets a switch made after the state is saved, e.g. from
        // onNewIntent, go through instead of throwing; such a switch can be lost if that saved
        // state is later restored.
        ft.commitAllowingStateLoss();

        for (int i = 0; i < mTabs.length; i++) {
            // The selected label is red and the rest use the main text color; e.g. index 2 colors
            // only the shop label red.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.default_red_text_color : R.color.main_text_color));
        }
    }
}
