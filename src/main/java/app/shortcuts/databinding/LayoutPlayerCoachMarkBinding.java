package app.shortcuts.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.slider.library.SliderLayout;

/**
 * Coach mark layout binding, holding the slider and its ConstraintLayout root.
 */
public final class LayoutPlayerCoachMarkBinding {
    public final SliderLayout coachMarkSlider;
    public final ConstraintLayout rootView;

    public LayoutPlayerCoachMarkBinding(final ConstraintLayout rootView, final SliderLayout coachMarkSlider) {
        this.rootView = rootView;
        this.coachMarkSlider = coachMarkSlider;
    }
}
