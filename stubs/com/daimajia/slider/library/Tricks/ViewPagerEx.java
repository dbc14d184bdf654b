/*
 * Stand-in for the slider library (see SliderLayout.java): the pager of the slides, and the page
 * listener in the form the first commit implements.
 */
package com.daimajia.slider.library.Tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {
    public interface OnPageChangeListener {
        void onPageScrolled();

        void onPageSelected(int position);

        void onPageScrollStateChanged();
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
