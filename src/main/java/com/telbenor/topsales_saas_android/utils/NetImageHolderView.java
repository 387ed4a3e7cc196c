/*
 * Adapts a list of image urls to a ConvenientBanner page holder. createView builds one ImageView
 * per holder, and UpdateUI later loads a url into that same view through Universal Image Loader
 * and sets its click handler. UpdateUI relies on createView having run first, because imageView is
 * assigned only there.
 */
package com.telbenor.topsales_saas_android.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_saas_android.activity.CommodityDetailsPicActivity;
import com.telbenor.topsales_saas_android.http.ImageLoaderOption;

import java.util.ArrayList;

/**
 * One banner page: an image from its url; tapping it opens the picture viewer over all the urls.
 */
public class NetImageHolderView implements Holder<String> {
    private final ArrayList<String> images;
    private ImageView imageView;

    public NetImageHolderView(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOption.userOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailsPicActivity.class);
                // Every page passes the whole list under pic_url_list, not just its own url.
                intent.putStringArrayListExtra("pic_url_list", images);
                // NEW_TASK lets the start work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
