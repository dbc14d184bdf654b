/*
 * Builds a horizontal, scrollable row of tabs from a ViewPager's adapter titles and draws an
 * underline, a moving indicator and dividers under and between them. setViewPager must come first,
 * because notifyDataSetChanged reads the pager and rebuilds one TextView per page. The inner
 * PageListener is the only writer of the shared drawing state (currentPosition and
 * currentPositionOffset) while the pager moves. It invalidates so that onDraw interpolates the
 * indicator between tabs, and it scrolls the strip so the active tab stays in view. Every pager
 * event is then forwarded to the delegate, if one is set.
 */
package app.shortcuts.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.shortcuts.R$styleable;

/**
 * A row of tabs, one per page title of a ViewPager, with an indicator under the selected tab.
 * Tapping a tab shows its page; the pager's page changes are also passed on to the listener set
 * with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * This is the scroll view's only child. Child i is the tab for page i, and the drawing and
     * scrolling code relies on that order.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Page index and fraction (0 up to 1) of the swipe toward the next page. onDraw blends the
     * current and next tabs' edges by this fraction.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * Pixels left visible before the active tab when the strip scrolls to it, so the previous tab
     * still shows at the edge.
     */
    private int scrollOffset;
    private int tabBackgroundResId = 0;
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    private int tabTextColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport lets a short row of tabs stretch to the full width, which the weighted
        // tabs of shouldExpand need. Without setWillNotDraw(false), the scroll view would skip
        // onDraw and no indicator would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are set in pixels before the attributes are read, so each XML attribute
        // overrides its default and a missing one keeps it.
        indicatorHeight = dp(3);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(16);
        scrollOffset = dp(52);

        // The indexes follow the order of R$styleable.PagerSlidingTabStrip.
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.PagerSlidingTabStrip);
        dividerColor = a.getColor(0, dividerColor);
        dividerPadding = a.getDimensionPixelSize(1, dividerPadding);
        indicatorColor = a.getColor(2, indicatorColor);
        indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
        scrollOffset = a.getDimensionPixelSize(4, scrollOffset);
        shouldExpand = a.getBoolean(5, shouldExpand);
        tabBackgroundResId = a.getResourceId(6, tabBackgroundResId);
        tabPadding = a.getDimensionPixelSize(7, tabPadding);
        textAllCaps = a.getBoolean(8, textAllCaps);
        underlineColor = a.getColor(9, underlineColor);
        underlineHeight = a.getDimensionPixelSize(10, underlineHeight);
        // The TypedArray is returned to its pool once all eleven values are copied into fields.
        a.recycle();
    }

    /**
     * The result is truncated to an int. At density 1.5, dp(3) gives 4.5 and becomes 4.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Every call registers another PageListener on the given pager before rebuilding the tabs.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * All tabs are removed and rebuilt. With no adapter, count is 0, so the strip is left empty
     * and onDraw draws nothing.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title is passed through as null. Upper-casing uses the default locale.
            tab.setText(textAllCaps && title != null ? title.toString().toUpperCase() : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(tabTextColor);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackgroundResId != 0) tab.setBackgroundResource(tabBackgroundResId);
            // Each tap listener captures its own final position, so tab i always selects page i.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // With shouldExpand, every tab gets width 0 and weight 1, so tabs share the width
            // equally. Otherwise each tab is as wide as its text plus tabPadding on both sides.
            tabsContainer.addView(tab, position, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Only the position is synced. The offset keeps its last value until the next pager event.
        currentPosition = pager.getCurrentItem();
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * The color is stored for tabs built later and also applied at once to every existing tab.
     */
    public void setTabTextColor(int textColor) {
        this.tabTextColor = textColor;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
        }
    }

    /**
     * The strip scrolls so the tab's left edge plus the swipe offset lands scrollOffset pixels
     * from the left. For example, a tab whose left edge is at 400 px, with offset 0 and
     * scrollOffset 156, scrolls to 244. The first tab at rest is not shifted, so it stays flush
     * with the start.
     */
    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) return;
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) newScrollX -= scrollOffset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Drawing is skipped in the layout editor and when there are no tabs, since the code below
        // reads child currentPosition.
        if (isInEditMode() || count == 0) return;
        int height = getHeight();

        paint.setColor(underlineColor);
        // The underline spans the whole tab row, not just the visible part, because the canvas
        // scrolls with the view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // During a swipe, the edges are blended linearly toward the next tab. With an offset of
        // 0.25, a current tab at 0–200 and a next tab at 200–350, the indicator spans 50–237.5.
        // The last tab has no next tab, so it is never blended.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        // Dividers sit at each tab's right edge, inset by dividerPadding top and bottom. None is
        // drawn after the last tab.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            // The tab can be null when the pager reports a position before notifyDataSetChanged
            // has built that tab.
            if (tab != null) scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            invalidate();
            if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the selected item with no offset,
            // discarding any fractional scroll left by the last onPageScrolled.
            if (state == ViewPager.SCROLL_STATE_IDLE) scrollToChild(pager.getCurrentItem(), 0);
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            // A selection, such as a tap on a tab, resets the offset to 0, so the indicator jumps
            // straight to the chosen tab.
            currentPosition = position;
            currentPositionOffset = 0f;
            invalidate();
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }
    }
}
