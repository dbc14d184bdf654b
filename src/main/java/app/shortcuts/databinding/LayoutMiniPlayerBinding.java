/*
 * Binds an already inflated mini player view. bind casts it to ConstraintLayout and looks up five
 * children by id, and the constructor stores them unchanged in public fields alongside the root.
 * Lookups are not checked, so a field is null if its id is missing below the root.
 */
package app.shortcuts.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class LayoutMiniPlayerBinding {
    public final ConstraintLayout rootView;
    public final ImageView miniPlayerClose;
    public final ImageView miniPlayerFull;
    public final ProgressBar miniPlayerPrepairing;
    public final SeekBar miniSeekbar;
    /**
     * Holds the ViewStub itself. Once ViewStub.inflate() runs, the stub leaves the hierarchy, and
     * the inflated view must be taken from that call's return value rather than from this field.
     */
    public final ViewStub surfaceStub;

    public LayoutMiniPlayerBinding(final ConstraintLayout rootView,
                                   final ImageView miniPlayerClose,
                                   final ImageView miniPlayerFull,
                                   final ProgressBar miniPlayerPrepairing,
                                   final SeekBar miniSeekbar,
                                   final ViewStub surfaceStub) {
        this.rootView = rootView;
        this.miniPlayerClose = miniPlayerClose;
        this.miniPlayerFull = miniPlayerFull;
        this.miniPlayerPrepairing = miniPlayerPrepairing;
        this.miniSeekbar = miniSeekbar;
        this.surfaceStub = surfaceStub;
    }

    /**
     * Throws ClassCastException when root is not a ConstraintLayout.
     */
    public static LayoutMiniPlayerBinding bind(View root) {
        return new LayoutMiniPlayerBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.mini_player_close),
                ViewBindings.findChildViewById(root, R.id.mini_player_full),
                ViewBindings.findChildViewById(root, R.id.mini_player_prepairing),
                ViewBindings.findChildViewById(root, R.id.mini_seekbar),
                ViewBindings.findChildViewById(root, R.id.surface_stub));
    }
}
