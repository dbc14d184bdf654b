/*
 * Stand-in for the slider library (see SliderLayout.java): a slide's click, passed to the slider's
 * click listener.
 */
package com.daimajia.slider.library.SliderTypes;

import android.view.View;

public final class BaseSliderView$1 implements View.OnClickListener {
    private final BaseSliderView slider;

    public BaseSliderView$1(BaseSliderView owner, BaseSliderView slider) {
        this.slider = slider;
    }

    @Override
    public void onClick(View v) {
        if (slider.mOnSliderClickListener != null) slider.mOnSliderClickListener.onSliderClick(slider);
    }
}
