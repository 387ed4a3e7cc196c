package com.telbenor.topsales_saas_android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A pager that holds only the current page: a page is built when it is selected and the page it
 * replaces is taken down, so no neighbour page runs before the user chooses it.
 */
public class LazyViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private Object currentPage;
    private int currentItem = -1;
    private OnPageChangeListener listener;

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * There is no scroll animation, so smoothScroll changes nothing.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item == currentItem || item < 0 || item >= adapter.getCount()) {
            return;
        }
        adapter.startUpdate(this);
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = item;
        currentPage = adapter.instantiateItem(this, item);
        adapter.setPrimaryItem(this, item, currentPage);
        adapter.finishUpdate(this);
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
