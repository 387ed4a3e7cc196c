package com.telbenor.topsales_saas_android.global;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telbenor.topsales_saas_android.bean.CurrentFragment;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps the application context and the name of the fragment whose page is being
 * built, and sets up the image loader and push before any screen uses them.
 */
public class TopSalesApplication extends Application {
    private static Context context;
    private static CurrentFragment currentFragment = new CurrentFragment();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static CurrentFragment getCurrentFragment() {
        return currentFragment;
    }
}
