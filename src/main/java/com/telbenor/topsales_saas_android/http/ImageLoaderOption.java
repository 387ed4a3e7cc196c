package com.telbenor.topsales_saas_android.http;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telbenor.topsales_saas_android.R;

/**
 * How images are shown: the user icon placeholder while loading, for no url and on failure.
 */
public class ImageLoaderOption {
    public static final DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.user_icon)
            .showImageForEmptyUri(R.mipmap.user_icon)
            .showImageOnFail(R.mipmap.user_icon)
            .cacheInMemory(true)
            .build();
}
