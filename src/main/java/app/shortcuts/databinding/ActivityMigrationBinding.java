/*
 * Binds the activity_migration layout. inflate builds it without a parent, finds the two archive
 * LinearLayouts among the root's children and wraps the included title view in a
 * ViewMainTitleBinding. It then stores all three beside the root.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ActivityMigrationBinding {

    public final LinearLayout layoutArchiveExport;

    public final LinearLayout layoutArchiveImport;

    public final ViewMainTitleBinding layoutTitle;
    private final ConstraintLayout root;

    /**
     * The last parameter, named btnOldArchiveImport, receives the title binding, which is stored
     * in layoutTitle.
     */
    public ActivityMigrationBinding(ConstraintLayout rootView,
                                    LinearLayout btnArchiveExport,
                                    LinearLayout btnArchiveImport,
                                    ViewMainTitleBinding btnOldArchiveImport) {
        this.layoutArchiveExport = btnArchiveExport;
        this.layoutArchiveImport = btnArchiveImport;
        this.layoutTitle = btnOldArchiveImport;
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityMigrationBinding inflate(LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.activity_migration, null, false);
        // layout_title is found with root.findViewById, which also checks root itself. Its result
        // goes to ViewMainTitleBinding.bind before the constructor runs.
        return new ActivityMigrationBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.layout_archive_export),
                ViewBindings.findChildViewById(root, R.id.layout_archive_import),
                ViewMainTitleBinding.bind(root.findViewById(R.id.layout_title)));
    }
}
