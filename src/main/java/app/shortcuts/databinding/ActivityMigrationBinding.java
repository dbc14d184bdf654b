package app.shortcuts.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityMigrationBinding {

    public final LinearLayout layoutArchiveExport;

    public final LinearLayout layoutArchiveImport;

    public final ViewMainTitleBinding layoutTitle;

    /**
     * rootView is not stored. Fields take arguments by position, so layoutTitle holds the value
     * passed as btnOldArchiveImport.
     */
    public ActivityMigrationBinding(ConstraintLayout rootView,
                                    LinearLayout btnArchiveExport,
                                    LinearLayout btnArchiveImport,
                                    ViewMainTitleBinding btnOldArchiveImport) {
        this.layoutArchiveExport = btnArchiveExport;
        this.layoutArchiveImport = btnArchiveImport;
        this.layoutTitle = btnOldArchiveImport;
    }
}
