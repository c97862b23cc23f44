/*
 * The home screen: a horizontal strip of four fixed tabs kept in step with a ViewPager of
 * MainAuctionShopListFragment pages, plus a banner carousel and a scrolling notice marquee, each
 * filled from its own network request. initData builds the tab list, both adapters and the
 * listeners, and loadData, which onResume also calls, refills the strip, scrolls to the selected
 * tab and re-sends both requests. Which page is current lives only in the isSelect flags of
 * mSlidingTitleList, a list shared by the tab adapter, the pager adapter and the page listener.
 * The page listener rewrites those flags and getSelectIndex reads them back. initData must run
 * before loadData, because loadData reads both mSlidingTitleList and mSlidingTitleItemAdapter.
 */
package com.dordebex.shopping.frag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;
import com.dordebex.shopping.LazyBaseFragments;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.AFinalRecyclerViewAdapter;
import com.dordebex.shopping.adapter.SlidingTitleItemAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.BannerBean;
import com.dordebex.shopping.bean.NoticeBean;
import com.dordebex.shopping.bean.SlidingTitleBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.ui.NormalWebViewActivity;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.ScreenUtils;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description：首页
 */
public class MainFragment extends LazyBaseFragments {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.marquee_view_xiaoxi)
    SimpleMarqueeView marquee_view_xiaoxi;
    @BindView(R.id.rlv_main_navigation_bar)
    RecyclerView rlv_main_navigation_bar;
    @BindView(R.id.vp_main_content)
    ViewPager vp_main_content;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.view_banner)
    View view_banner;
    @BindView(R.id.view_gonggao)
    View view_gonggao;
    private SlidingTitleItemAdapter mSlidingTitleItemAdapter;
    private MyPagerAdapter mAdapter;
    /**
     * The four tab beans built by setSlidingTitleList, in display order; their isSelect flags are
     * the only record of the current page.
     */
    private List<SlidingTitleBean> mSlidingTitleList;

    /*广告*/
    private List<BannerBean> mBannerItemList;
    /**
     * Notices from the last successful load; the marquee click handler indexes this list by item
     * position.
     */
    private List<NoticeBean> mGongGaoBeanList;
    private Intent mIntent;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // any container.
        mRootView = inflater.inflate(R.layout.frag_main, null);

        return mRootView;
    }

    @Override
    public void initData() {
        //recyclerView的初始化
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rlv_main_navigation_bar.setLayoutManager(manager);
        rlv_main_navigation_bar.setHasFixedSize(true);
        // Makes the strip scroll sideways; the manager is already attached, and a change of
        // orientation requests a new layout.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSlidingTitleItemAdapter = new SlidingTitleItemAdapter(mContext);
        //设置标题
        setSlidingTitleList();
        // The adapter is attached empty and loadData fills it; setSlidingTitleList had to run
        // first because the pager adapter and getSelectIndex read mSlidingTitleList.
        rlv_main_navigation_bar.setAdapter(mSlidingTitleItemAdapter);

        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_main_content.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive, so a neighbouring list already
        // exists before it is swiped to.
        vp_main_content.setOffscreenPageLimit(1);
        vp_main_content.addOnPageChangeListener(onPageChangeListener);


        mSlidingTitleItemAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<SlidingTitleBean>() {
            @Override
            public void onItemClick(View v, int position, SlidingTitleBean bean) {
                // Only redraws the strip and moves the pager; the flag update and strip scroll for
                // a new page happen in onPageChangeListener.
                mSlidingTitleItemAdapter.notifyDataSetChanged();
                vp_main_content.setCurrentItem(position);

            }

            @Override
            public void onItemLongClick(View v, int position, SlidingTitleBean bean) {

            }
        });
    }

    //在界面可见时调用
    @Override
    protected void loadData() {
        // Read before the strip is refilled; the flags sit on the beans in mSlidingTitleList,
        // which are what gets appended again.
        int index = getSelectIndex();

        // Runs clear before appendToList on every call, so the strip is rebuilt from
        // mSlidingTitleList each time rather than added to.
        mSlidingTitleItemAdapter.clear();
        mSlidingTitleItemAdapter.appendToList(mSlidingTitleList);
        mSlidingTitleItemAdapter.notifyDataSetChanged();

        // Brings the selected tab into view, for example index 3 after the user has swiped to
        // 今日历史.
        rlv_main_navigation_bar.smoothScrollToPosition(index);
        // Both requests are sent again on every call, so banner and notices refresh on each
        // resume.
        getBannerData();
        getNoticeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * 获取被选中的索引
     *
     * @return 索引，从0开始
     */
    private int getSelectIndex() {
        // Returns the first selected position, and onPageSelected keeps at most one flag set; with
        // none set it falls back to 0, the first tab.
        for (int i = 0; i < mSlidingTitleList.size(); i++) {
            if (mSlidingTitleList.get(i).isSelect()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void initView() {

    }

    /*获取轮播条数据*/
    private void getBannerData() {
        // GET request whose response's data node is parsed into BannerBean items and handed to
        // doBanner. A parse exception is printed and leaves the banner as it was; onError and
        // onFailure do nothing, so a failed load also keeps the current views.
        BaseOkHttpClient.newBuilder()
                .get()
                .url(NetUrlUtils.INDEX_GET_BANNER)
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                String dataJson = JSONUtils.getNoteJson(response, "data");
                                mBannerItemList = JSONUtils.jsonString2Beans(dataJson,
                                        BannerBean.class);

                                doBanner();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /*处理轮播条*/
    private void doBanner() {

        // A null or empty list hides the banner and shows iv_empty in its place, sized the same
        // way.
        if (mBannerItemList == null || mBannerItemList.isEmpty()) {
            banner.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams emptyParams = iv_empty.getLayoutParams();
            emptyParams.width = ScreenUtils.getScreenWidth(mContext);
            // Height keeps a 700:400 ratio to the screen width in integer math, multiplying before
            // dividing: a 1080-pixel-wide screen gives 1080*400/700 = 617, with 617.14 truncated.
            emptyParams.height = (ScreenUtils.getScreenWidth(mContext) * 400) / 700;
            iv_empty.setLayoutParams(emptyParams);
            return;
        }
        iv_empty.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        bannerParams.width = ScreenUtils.getScreenWidth(mContext);
        // Same 700:400 sizing as the empty image, so either one fills the same box.
        bannerParams.height = (ScreenUtils.getScreenWidth(mContext) * 400) / 700;
        banner.setLayoutParams(bannerParams);

        //设置图片及图片加载器
        banner.setImages(mBannerItemList);
        // Each item of mBannerItemList reaches GlideImageLoader as its path argument, which is why
        // that loader can cast it to BannerBean.
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(AccordionTransformer.class);
        //设置指示器样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        /*设置轮播时间*/
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /*获取公告列表*/
    private void getNoticeData() {
        // Sends type=1 as a parameter; the response's data node becomes NoticeBean items whose
        // titles feed the marquee. As with the banner, a parse exception is printed, and the error
        // callbacks do nothing.
        BaseOkHttpClient.newBuilder()
                .addParam("type", "1")
                .url(NetUrlUtils.INDEX_GET_NOTICE)
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                String dataJson = JSONUtils.getNoteJson(response, "data");
                                mGongGaoBeanList = JSONUtils.jsonString2Beans(dataJson, NoticeBean.class);
                                List<String> titleList = getTitleList(mGongGaoBeanList);
                                SimpleMF simpleMF = new SimpleMF(mContext);
                                simpleMF.setData(titleList);
                                marquee_view_xiaoxi.setMarqueeFactory(simpleMF);
                                marquee_view_xiaoxi.startFlipping();
                                // The clicked position indexes mGongGaoBeanList, which lines up
                                // because titleList was built from that list in the same order.
                                // The notice contents go in the url extra with isHtmlText set to
                                // true.
                                simpleMF.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
                                    @Override
                                    public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> viewHolder) {
                                        Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                                        intent.putExtra("url", mGongGaoBeanList.get(viewHolder.position).getContents());
                                        intent.putExtra("isHtmlText", true);
                                        intent.putExtra("title", "公告");
                                        intent.putExtra("isShowTitle", true);
                                        startActivity(intent);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /*获取公告标题列表*/
    private List<String> getTitleList(List<NoticeBean> beanList) {
        // Never returns null: a null list gives an empty list, and a null title is added as it is.
        List<String> mList = new ArrayList<>();
        if (beanList == null) {
            return mList;
        }
        for (int i = 0; i < beanList.size(); i++) {
            mList.add(beanList.get(i).getTitle());

        }
        return mList;
    }

    /**
     * 初始化菜单
     */
    private void setSlidingTitleList() {
        // Builds the four fixed tabs in display order, and their ids don't follow position:
        // positions 0 to 3 carry ids 0, 2, 1, 3. Only the first tab starts selected, so
        // getSelectIndex returns 0 on the first load.
        mSlidingTitleList = new ArrayList<>();
        SlidingTitleBean newUserTitle = new SlidingTitleBean();
        newUserTitle.setTitle("新人专区");
        //新人专区  id 0
        newUserTitle.setId("0");
        newUserTitle.setSelect(true);
        mSlidingTitleList.add(newUserTitle);
        SlidingTitleBean featuredTitle = new SlidingTitleBean();
        featuredTitle.setTitle("精选专区");
        //精选专区  id 2
        featuredTitle.setId("2");
        mSlidingTitleList.add(featuredTitle);
        SlidingTitleBean preorderTitle = new SlidingTitleBean();
        preorderTitle.setTitle("今日预购");
        //今日预购  id 1
        preorderTitle.setId("1");
        mSlidingTitleList.add(preorderTitle);
        SlidingTitleBean historyTitle = new SlidingTitleBean();
        historyTitle.setTitle("今日历史");
        //今日历史  id 3
        historyTitle.setId("3");
        mSlidingTitleList.add(historyTitle);
    }

    /**
     * Serves one MainAuctionShopListFragment per tab; page count and titles come straight from
     * mSlidingTitleList, so tabs and pages match one to one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mSlidingTitleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mSlidingTitleList.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the tab's id, not its position: position 1 (精选专区) creates a list for id 2,
            // and position 2 (今日预购) creates one for id 1.
            return MainAuctionShopListFragment.newInstance(mSlidingTitleList.get(position).getId());
        }
    }

    /*页面滑动与标题栏联动*/
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Moves the pager only when its current item differs, so no second move is made to the
            // page already shown.
            if (vp_main_content.getCurrentItem() != position)
                vp_main_content.setCurrentItem(position);

            //设置标题选中状态
            for (int i = 0; i < mSlidingTitleList.size(); i++) {
                // Clearing every flag before setting one leaves exactly one tab selected, which
                // getSelectIndex relies on the next time loadData runs.
                mSlidingTitleList.get(i).setSelect(false);
            }
            mSlidingTitleList.get(position).setSelect(true);
            mSlidingTitleItemAdapter.notifyDataSetChanged();

            // Keeps the chosen tab visible when a swipe reaches a tab that lies off-screen in the
            // strip.
            rlv_main_navigation_bar.smoothScrollToPosition(position);
        }

        //状态改变的时候回调
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Banner image loader, whose path argument is a BannerBean from mBannerItemList; FIT_XY
     * stretches each picture to the 700:400 box set in doBanner, whatever its own proportions.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            BannerBean bannerBean = (BannerBean) path;
            ImageUtils.getPic(bannerBean.getImgurl(), imageView, context, R.mipmap.default_banner);
        }
    }
}
