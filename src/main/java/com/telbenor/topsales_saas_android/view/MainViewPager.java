package com.telbenor.topsales_saas_android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's pager; its pages change through the radio buttons below it.
 */
public class MainViewPager extends LazyViewPager {
    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
