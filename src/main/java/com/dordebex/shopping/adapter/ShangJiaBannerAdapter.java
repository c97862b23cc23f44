/*
 * Supplies one vlayout section that holds a Banner cycling through BannerBean images, or an
 * empty-state image when there is nothing to show. setDatas stores the list and triggers a rebind.
 * onBindViewHolder then configures and starts the banner through doBanner and routes banner clicks
 * by index to the listener given to setOnItemClickListener. Each image is loaded by the inner
 * GlideImageLoader, which reads the BannerBean's imgurl.
 */
package com.dordebex.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;
import com.dordebex.shopping.R;
import com.dordebex.shopping.bean.BannerBean;
import com.dordebex.shopping.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaBannerAdapter extends DelegateAdapter.Adapter<ShangJiaBannerAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    /**
     * Null until setDatas is first called; setDatas turns a null argument into an empty list.
     */
    private List<BannerBean> mBannerBeanList;

    public void setDatas(List<BannerBean> bannerBeanList) {
        if (bannerBeanList == null) {
            mBannerBeanList = new ArrayList<>();
        } else {
            mBannerBeanList = bannerBeanList;
        }
        // Rebinds the single item, so doBanner runs again with the new list.
        notifyDataSetChanged();
    }

    private ShangJiaBannerAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ShangJiaBannerAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public ShangJiaBannerAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The LayoutHelper passed to the constructor decides how vlayout places this section.
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = mInflater.inflate(R.layout.item_shangjia_banner, parent, false);
        return new MyViewHolder(itemView, mContext);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        doBanner(holder.banner, holder.iv_empty);
        // The click listener is replaced on every bind. position is the banner's index into
        // mBannerBeanList, so a click on the third image delivers mBannerBeanList.get(2).
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Without a listener, clicks are ignored.
                if (mOnItemClickListener == null) {
                    return;
                }
                mOnItemClickListener.onItemClick(mBannerBeanList.get(position), position);
            }
        });
    }

    private void doBanner(Banner banner, ImageView iv_empty) {
        // A null list (setDatas never called) and an empty list both hide the banner and show
        // iv_empty.
        if (mBannerBeanList != null && !mBannerBeanList.isEmpty()) {
            iv_empty.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new ShangJiaBannerAdapter.GlideImageLoader());
            // The BannerBean objects themselves are handed to the banner, so GlideImageLoader
            // receives each bean as its path argument; pages change every 5000 ms.
            banner.setImages(mBannerBeanList);
            banner.setBannerAnimation(AccordionTransformer.class);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setDelayTime(5000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one item: the whole banner is the single row of this section.
        return 1;
    }

    /**
     * path is cast to BannerBean, so setImages must only receive BannerBean elements. FIT_XY
     * stretches the image to the view's bounds without keeping its aspect ratio, and
     * default_banner is passed along to ImageUtils.getPic.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.getPic(((BannerBean) path).getImgurl(), imageView, context, R.mipmap.default_banner);
        }
    }

    /**
     * Receives the clicked bean together with its index in the banner list.
     */
    public interface OnItemClickListener {
        void onItemClick(BannerBean bean, int position);
    }

    /**
     * Holds the banner, the empty-state image and the item layout, looked up once per inflated
     * row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        Banner banner;
        LinearLayout llyt_item;
        ImageView iv_empty;

        public MyViewHolder(View view, Context mContext) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner);
            llyt_item = (LinearLayout) view.findViewById(R.id.llyt_item);
            iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        }
    }

}
