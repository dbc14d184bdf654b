/*
 * Inflates fragment_downloading against a caller-given parent and keeps four ImageButtons, a
 * RecyclerView and a RelativeLayout found by id. The root ConstraintLayout stays private behind
 * getRoot. The constructor stores its arguments in the order inflate looks them up.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class FragmentDownloadingBinding {

    public final ImageButton btEdit;

    public final ImageButton btNewest;

    public final ImageButton btOldest;

    public final ImageButton btSelectAll;

    public final RecyclerView downList;

    public final RelativeLayout downloadingEmptyLayout;
    private final ConstraintLayout root;

    /**
     * The last argument, named downProgressCenter, is the RelativeLayout under
     * R.id.downloading_empty_layout and is kept as downloadingEmptyLayout. The other parameters
     * match their fields by name.
     */
    public FragmentDownloadingBinding(ConstraintLayout rootView,
                                      ImageButton btEdit,
                                      ImageButton btNewest,
                                      ImageButton btOldest,
                                      ImageButton btSelectAll,
                                      RecyclerView downList,
                                      RelativeLayout downProgressCenter) {
        this.btEdit = btEdit;
        this.btNewest = btNewest;
        this.btOldest = btOldest;
        this.btSelectAll = btSelectAll;
        this.downList = downList;
        this.downloadingEmptyLayout = downProgressCenter;
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentDownloadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets the root's layout_ attributes become LayoutParams of that parent.
        // attachToParent decides whether the view is also added to it.
        final View root = inflater.inflate(R.layout.fragment_downloading, parent, attachToParent);
        // A root that is not a ConstraintLayout, or a found view of the wrong class, throws
        // ClassCastException. An absent id leaves its field null.
        return new FragmentDownloadingBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.bt_edit),
                ViewBindings.findChildViewById(root, R.id.bt_newest),
                ViewBindings.findChildViewById(root, R.id.bt_oldest),
                ViewBindings.findChildViewById(root, R.id.bt_select_all),
                ViewBindings.findChildViewById(root, R.id.down_list),
                ViewBindings.findChildViewById(root, R.id.downloading_empty_layout));
    }
}
