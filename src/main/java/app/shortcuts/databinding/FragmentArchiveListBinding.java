/*
 * Inflates fragment_archive_list against a caller-given parent and keeps the root FrameLayout, a
 * RelativeLayout and a RecyclerView found by id. getRoot returns the root.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class FragmentArchiveListBinding {

    public final RelativeLayout archiveEmptyLayout;

    public final RecyclerView downList;
    private final FrameLayout root;

    public FragmentArchiveListBinding(FrameLayout rootView,
                                      RelativeLayout archiveEmptyLayout,
                                      RecyclerView downList) {
        this.archiveEmptyLayout = archiveEmptyLayout;
        this.downList = downList;
        this.root = rootView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With a non-null parent, the root element's layout_ attributes become LayoutParams of that
     * parent's type. attachToParent decides whether the view is also added to it.
     */
    public static FragmentArchiveListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_archive_list, parent, attachToParent);
        // The root must be a FrameLayout, and an absent id leaves its field null.
        return new FragmentArchiveListBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.archive_empty_layout),
                ViewBindings.findChildViewById(root, R.id.down_list));
    }
}
