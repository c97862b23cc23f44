/*
 * Shows two tabbed lists in a ViewPager under a sliding tab strip: the financial detail list first
 * and the integral detail list second. initData fills the title list, builds the two fragments,
 * and only then attaches the adapter. The adapter takes its count from the title list and its
 * pages from the fragment list, so the two lists must have the same length and order. The caller
 * picks the starting tab with the "index" extra.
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
import com.dordebex.shopping.frag.FinancialDetailListFragment;
import com.dordebex.shopping.frag.IntegralDetailListFragment;
import com.dordebex.shopping.widget.TitleWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 财务明细详情
 */
public class FinancialDetailsListActivity extends BaseActivity {


    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.tl_SlidingTabLayout)
    SlidingTabLayout tl_SlidingTabLayout;
    @BindView(R.id.vp_financial_content)
    ViewPager vp_financial_content;

    private MyPagerAdapter mAdapter ;
    /**
     * Page fragments, index-aligned with mTitles; MyPagerAdapter reads both lists.
     */
    private List<Fragment> mFragments ;
    private List<String> mTitles ;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_financial_detail_list;
    }

    @Override
    protected void initData() {
        //设置明细标签的标题
        setSlidingTitleList();
        twdt_title.setTitle("明细");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);

        mFragments = new ArrayList<>();
        FinancialDetailListFragment financialFragment = new FinancialDetailListFragment();
        IntegralDetailListFragment integralFragment = new IntegralDetailListFragment();
        mFragments.add(financialFragment);
        mFragments.add(integralFragment);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_financial_content.setAdapter(mAdapter);
        // With two pages, a limit of 1 keeps the page that is not visible alive, so switching tabs
        // does not rebuild either fragment.
        vp_financial_content.setOffscreenPageLimit(1);
        // The tab strip reads its tabs and their titles from the ViewPager's adapter, so this call
        // has to come after setAdapter.
        tl_SlidingTabLayout.setViewPager(vp_financial_content);

        int blueColor = getResources().getColor(R.color.default_blue_bg_color);
        int mainTextColor = getResources().getColor(R.color.main_text_color);
        int assistTextColor = getResources().getColor(R.color.assist_text_color);
        tl_SlidingTabLayout.setTextSelectColor(mainTextColor);
        tl_SlidingTabLayout.setTextUnselectColor(assistTextColor);
        //下划线颜色
        tl_SlidingTabLayout.setIndicatorColor(blueColor);
        //设置indicator显示为圆角关键语句
        tl_SlidingTabLayout.setIndicatorCornerRadius(2f);
        tl_SlidingTabLayout.setIndicatorWidth(50f);

        // Defaults to 0, the first tab; ViewPager clamps values outside the page range.
        int position = getIntent().getIntExtra("index", 0);
        vp_financial_content.setCurrentItem(position);
    }

    /**设置明细标签标题 0代表贡献金详情  1代表积分详情*/
    private void setSlidingTitleList() {
        //TAB标题
        mTitles = new ArrayList<>();
        mTitles.add("贡献金详情");
        mTitles.add("积分详情");
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the titles; if mFragments were shorter, getItem would fail for
            // the extra index.
            return mTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
