/*
 * Builds each page as a bare ImageView loaded through ImageLoader with the shared user options, so
 * the user icon stands in while loading or on failure. The ImageView itself is the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_saas_android.http.ImageLoaderOption;

import java.util.List;

/**
 * One page per picture url, each showing the whole picture.
 */
public class CommodityPicShowPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;

    public CommodityPicShowPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so instantiateItem never reads it.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the picture to fit inside the page with its aspect ratio kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(urls.get(position), imageView, ImageLoaderOption.userOptions);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
