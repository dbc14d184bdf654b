package app.shortcuts.databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentPlayerSubViewBoardListBinding {

    public final RecyclerView subViewList;

    /**
     * Only the list is kept; the FrameLayout root is not stored.
     */
    public FragmentPlayerSubViewBoardListBinding(FrameLayout rootView,
                                                 RecyclerView subViewList) {
        this.subViewList = subViewList;
    }
}
