/*
 * Stand-in for the slider library (see SliderLayout.java): the end of a slide's image load. The
 * slide's view is shown once its image is there.
 */
package com.daimajia.slider.library.SliderTypes;

import android.view.View;

import com.squareup.picasso.Callback;

public final class BaseSliderView$2 implements Callback {
    private final View view;

    public BaseSliderView$2(BaseSliderView owner, View view, BaseSliderView slider) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
    }
}
