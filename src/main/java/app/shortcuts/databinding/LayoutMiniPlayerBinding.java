package app.shortcuts.databinding;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the mini player layout: close and full-screen buttons, the preparing spinner and the
 * seek bar.
 */
public final class LayoutMiniPlayerBinding {
    public final ConstraintLayout rootView;
    public final ImageView miniPlayerClose;
    public final ImageView miniPlayerFull;
    public final ProgressBar miniPlayerPrepairing;
    public final SeekBar miniSeekbar;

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
    }
}
