/*
 * Lists the user's orders in five tabs, one MyOrderListFragment per tab, inside a ViewPager linked
 * to a SlidingTabLayout. setTitleBarList must fill mTitles before the adapter and offscreen limit
 * are set up, since both read its size. The tab shown first comes from the "index" intent extra.
 * Each fragment receives its tab position plus one as a string.
 */
package com.dordebex.shopping.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.frag.MyOrderListFragment;
import com.dordebex.shopping.widget.TitleWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单状态
 */

public class MyOrderStateListActivity extends BaseActivity {


    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.tl_SlidingTabLayout)
    SlidingTabLayout tl_SlidingTabLayout;
    @BindView(R.id.vp_oder_content)
    ViewPager vp_oder_content;

    /**
     * Tab captions in display order; their positions also decide the number each fragment receives
     * in getItem.
     */
    private List<String> mTitles;
    private MyPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("我的订单");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        setTitleBarList();
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_oder_content.setAdapter(mAdapter);
        // With five titles the limit is 5, which covers all four neighbours, so every tab's
        // fragment stays alive while the user switches tabs.
        vp_oder_content.setOffscreenPageLimit(mTitles.size());
        // Called after the adapter is set, because the tab layout builds its tabs from the
        // adapter's count and page titles.
        tl_SlidingTabLayout.setViewPager(vp_oder_content);
        int mIndicatorColor = getResources().getColor(R.color.default_blue_bg_color);
        int mSelectColor = getResources().getColor(R.color.main_text_color);
        int mUnselectColor = getResources().getColor(R.color.assist_text_color);
        tl_SlidingTabLayout.setTextSelectColor(mSelectColor);
        tl_SlidingTabLayout.setTextUnselectColor(mUnselectColor);
        tl_SlidingTabLayout.setIndicatorColor(mIndicatorColor);
        tl_SlidingTabLayout.setIndicatorCornerRadius(2);
        tl_SlidingTabLayout.setIndicatorWidth(50);
        // Defaults to 0, the first tab; ViewPager keeps an out-of-range index within the available
        // pages.
        int index = getIntent().getIntExtra("index", 0);
        vp_oder_content.setCurrentItem(index);
    }

    private void setTitleBarList() {
        mTitles = new ArrayList<>();
        mTitles.add("待付款");
        mTitles.add("待发货");
        mTitles.add("已发货");
        mTitles.add("已签收");
        mTitles.add("已过期");
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are turned into one-based strings, e.g. position 0 gives "1" and position
            // 4 gives "5".
            return MyOrderListFragment.newInstance(String.valueOf(position + 1));
        }
    }
}
