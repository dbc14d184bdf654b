package app.shortcuts.databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentPlayerSubViewFileListBinding {

    public final RecyclerView subViewList;

    /**
     * Only the list is kept; the FrameLayout root is not stored.
     */
    public FragmentPlayerSubViewFileListBinding(FrameLayout rootView,
                                                RecyclerView subViewList) {
        this.subViewList = subViewList;
    }
}
