/*
 * Inflates activity_save_pattern with no parent and keeps the root ConstraintLayout, a
 * PatternLockView and a title TextView, all found by id.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.mnt.aos.applefile.shortcuts.R;

public final class ActivitySavePatternBinding {

    public final PatternLockView changePatternLockView;

    public final TextView lockViewTitle;
    private final ConstraintLayout root;

    /**
     * Stored by position. The PatternLockView, passed as btnLockReset, goes to
     * changePatternLockView. The TextView, passed under the name changePatternLockView, goes to
     * lockViewTitle.
     */
    public ActivitySavePatternBinding(ConstraintLayout rootView, PatternLockView btnLockReset,
                                      TextView changePatternLockView) {
        this.changePatternLockView = btnLockReset;
        this.lockViewTitle = changePatternLockView;
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivitySavePatternBinding inflate(LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.activity_save_pattern, null, false);
        // A missing id leaves that field null, and a root of another class throws
        // ClassCastException.
        return new ActivitySavePatternBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.change_pattern_lock_view),
                ViewBindings.findChildViewById(root, R.id.lock_view_title));
    }
}
