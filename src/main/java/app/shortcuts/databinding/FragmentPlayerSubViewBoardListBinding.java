/*
 * Inflates fragment_player_sub_view_board_list against a caller-given parent and keeps the root
 * FrameLayout and the RecyclerView under R.id.sub_view_list. getRoot returns the root.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class FragmentPlayerSubViewBoardListBinding {

    public final RecyclerView subViewList;
    private final FrameLayout root;

    public FragmentPlayerSubViewBoardListBinding(FrameLayout rootView,
                                                 RecyclerView subViewList) {
        this.subViewList = subViewList;
        this.root = rootView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentPlayerSubViewBoardListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent turns the root's layout_ attributes into that parent's LayoutParams.
        // The FrameLayout cast throws if the layout root is another class, and an absent
        // sub_view_list leaves the field null.
        final View root = inflater.inflate(R.layout.fragment_player_sub_view_board_list, parent, attachToParent);
        return new FragmentPlayerSubViewBoardListBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.sub_view_list));
    }
}
