/*
 * Shows the points shop: a header with the user's points balance and links to exchange records and
 * points details, a horizontal tab bar of three categories, and a ViewPager with one
 * IntegralShopListFragment per category. mSlidingTitleList is the shared state: it feeds the tab
 * adapter, sizes and names the pager pages, and its select flags mark the highlighted tab. Tab
 * taps move the pager, and the pager's page change listener resets the flags and scrolls the tab
 * bar, so highlighting follows swipes as well as taps. The balance is read again from preferences
 * in loadData, which onResume also calls.
 */
package com.dordebex.shopping.frag;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dordebex.shopping.LazyBaseFragments;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.AFinalRecyclerViewAdapter;
import com.dordebex.shopping.adapter.SlidingTitleItemAdapter;
import com.dordebex.shopping.bean.SlidingTitleBean;
import com.dordebex.shopping.ui.FinancialDetailsListActivity;
import com.dordebex.shopping.ui.MyOrderStateListActivity;
import com.dordebex.shopping.utils.LoginCheckUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.MyTouchViewPager;
import com.dordebex.shopping.widget.TitleWidget;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends LazyBaseFragments {


    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlyt_top)
    RelativeLayout rlyt_top;
    @BindView(R.id.tv_integral_count)
    TextView tv_integral_count;
    @BindView(R.id.rlyt_integral_detail)
    RelativeLayout rlyt_integral_detail;
    @BindView(R.id.rlyt_exchange_record)
    RelativeLayout rlyt_exchange_record;
    @BindView(R.id.rlv_navigation_bar)
    RecyclerView rlv_navigation_bar;
    @BindView(R.id.vp_content)
    MyTouchViewPager vp_content;


    private MyPagerAdapter mAdapter;
    private Intent mIntent;
    private List<SlidingTitleBean> mSlidingTitleList;


    private SlidingTitleItemAdapter mSlidingTitleItemAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_shop, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        title.setTitle("积分商城");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rlv_navigation_bar.setLayoutManager(manager);
        rlv_navigation_bar.setHasFixedSize(true);
        // The orientation is set after the manager is attached, making the tab bar scroll
        // horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rlyt_exchange_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header links require login; a logged-out user gets the verification dialog
                // instead of the new screen.
                if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }

            }
        });

        rlyt_integral_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                    mIntent = new Intent(mContext, FinancialDetailsListActivity.class);
                    mIntent.putExtra("index", 1);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
            }
        });


        mSlidingTitleItemAdapter = new SlidingTitleItemAdapter(mContext);
        // The tab list must exist before the tab adapter is filled and before the pager adapter
        // and offscreen limit read its size.
        setSlidingTitleList();
        rlv_navigation_bar.setAdapter(mSlidingTitleItemAdapter);
        mSlidingTitleItemAdapter.appendToList(mSlidingTitleList);

        mSlidingTitleItemAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<SlidingTitleBean>() {
            @Override
            public void onItemClick(View view, int position, SlidingTitleBean data) {

                // Redraws the tabs before the page moves; the select flags themselves change in
                // onPageSelected.
                mSlidingTitleItemAdapter.notifyDataSetChanged();

                vp_content.setCurrentItem(position);

            }

            @Override
            public void onItemLongClick(View view, int position, SlidingTitleBean data) {

            }
        });

        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_content.setAdapter(mAdapter);
        // With three tabs the limit is 3, more than the two neighbours any page has, so every
        // category page stays alive once created.
        vp_content.setOffscreenPageLimit(mSlidingTitleList.size());

        vp_content.addOnPageChangeListener(onPageChangeListener);

    }

    /**
     * Tab order here is page order; the ids "1", "3" and "4" are passed to each page's fragment,
     * and only the first starts selected, matching the pager's initial page 0.
     */
    private void setSlidingTitleList() {
        mSlidingTitleList = new ArrayList<>();
        SlidingTitleBean bean = new SlidingTitleBean();
        bean.setTitle("品质生活");
        bean.setId("1");
        bean.setSelect(true);
        mSlidingTitleList.add(bean);

        bean = new SlidingTitleBean();
        bean.setTitle("限时兑换");
        bean.setId("3");
        mSlidingTitleList.add(bean);

        bean = new SlidingTitleBean();
        bean.setTitle("猜你喜欢");
        bean.setId("4");
        mSlidingTitleList.add(bean);

    }

    @Override
    protected void loadData() {
        if (LoginCheckUtils.checkUserIsLogin(mContext)) {
            // The balance comes from the "jifen" preference, or an empty string if it is absent;
            // logged-out users see a placeholder instead.
            String jifen = (String) SPUtils.get(mContext, "jifen", "");
            tv_integral_count.setText(jifen + "");
        } else {
            tv_integral_count.setText("----");
        }

    }

    /**
     * Keeps the tab bar in step with the pager for both swipes and tab taps.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (vp_content.getCurrentItem() != position) {
                vp_content.setCurrentItem(position);
            }

            //更新导航栏被选中的条目

            for (int i = 0; i < mSlidingTitleList.size(); i++) {
                mSlidingTitleList.get(i).setSelect(false);
            }

            // After every flag is cleared, only the new position is marked, so exactly one tab is
            // highlighted.
            mSlidingTitleList.get(position).setSelect(true);
            mSlidingTitleItemAdapter.notifyDataSetChanged();

            // Brings the selected tab into view when the bar is wider than the screen.
            rlv_navigation_bar.smoothScrollToPosition(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Running loadData on every resume shows the current balance after the user returns from
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * FragmentPagerAdapter only calls getItem for a page the child fragment manager does not
     * already hold, so each category fragment is built once and then reused.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count and titles come from the same list as the tab bar, so the tabs and pages
            // stay in step.
            return mSlidingTitleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mSlidingTitleList.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return IntegralShopListFragment.newInstance(mSlidingTitleList.get(position).getId());

        }
    }
}
