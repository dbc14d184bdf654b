package app.shortcuts.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;

public final class ActivitySavePatternBinding {

    public final PatternLockView changePatternLockView;

    public final TextView lockViewTitle;

    /**
     * Fields follow position: changePatternLockView holds btnLockReset, and lockViewTitle holds
     * the TextView named changePatternLockView.
     */
    public ActivitySavePatternBinding(ConstraintLayout rootView, PatternLockView btnLockReset,
                                      TextView changePatternLockView) {
        this.changePatternLockView = btnLockReset;
        this.lockViewTitle = changePatternLockView;
    }
}
