/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and keeps their
 * colours in step with the pager. The underline, dividers and indicator are painted by onDraw
 * itself. setViewPager creates the tabs and registers a page listener that restyles and redraws on
 * every selection. The style setters store a value and then either restyle the tab views (size,
 * colours, expand) or only invalidate (lines and indicator), since the lines are drawn rather than
 * held in views.
 */
package com.telbenor.topsales_saas_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page title. The selected tab takes its own text colour and
 * an indicator line under it; tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Applied with COMPLEX_UNIT_PX, so the default 16 means 16 raw pixels, not sp.
     */
    private int textSize = 16;
    private int textColor = 0xff666666;
    private int selectedTextColor = 0xff00a0e8;
    /**
     * dividerColor, underlineHeight and underlineColor start at 0. Until they are set, the
     * underline has no height and the dividers draw in a fully transparent colour.
     */
    private int dividerColor;
    private int underlineHeight;
    private int underlineColor;
    private int indicatorHeight = 4;
    private int indicatorColor = 0xff00a0e8;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the tab row to the full width when the tabs are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the
        // lines would never be painted.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restyling moves the selected colour, and invalidate repaints the indicator under
                // the new tab.
                updateTabStyles();
                invalidate();
            }
        });
        // Earlier tabs are cleared, so calling again rebuilds the row from the adapter's current
        // count.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, each tab gets zero width and weight 1, so all tabs share the row
            // equally. Otherwise each tab takes its text width.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Before a pager is set, every tab takes textColor.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the container's width, which can be wider than the strip when the
        // tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // The loop stops at count minus one, so a divider goes at the right edge of every tab but
        // the last. It runs from a quarter to three quarters of the height: a height of 48 draws
        // from 12 to 36.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight() - 1, height / 4f, tab.getRight(), height * 3 / 4f, paint);
        }
        // The count check keeps getChildAt from being asked for a current item that has no
        // matching tab.
        if (pager != null && tabsContainer.getChildCount() > pager.getCurrentItem()) {
            View current = tabsContainer.getChildAt(pager.getCurrentItem());
            paint.setColor(indicatorColor);
            // The indicator covers the selected tab's full width at the bottom. It is drawn after
            // the underline, so it lies on top of it.
            canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }
}
