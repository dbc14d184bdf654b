/*
 * Inflates the player coach mark layout and pairs its ConstraintLayout root with the SliderLayout
 * found by id coach_mark_slider, which is null if no such child exists.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.daimajia.slider.library.SliderLayout;
import com.mnt.aos.applefile.shortcuts.R;

public final class LayoutPlayerCoachMarkBinding {
    public final SliderLayout coachMarkSlider;
    public final ConstraintLayout rootView;

    public LayoutPlayerCoachMarkBinding(final ConstraintLayout rootView, final SliderLayout coachMarkSlider) {
        this.rootView = rootView;
        this.coachMarkSlider = coachMarkSlider;
    }

    /**
     * When attachToParent is true and parent is non-null, inflate returns parent, which must then
     * itself be a ConstraintLayout for the cast to pass.
     */
    public static LayoutPlayerCoachMarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.layout_player_coach_mark, parent, attachToParent);
        return new LayoutPlayerCoachMarkBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.coach_mark_slider));
    }
}
