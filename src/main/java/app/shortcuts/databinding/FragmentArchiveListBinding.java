package app.shortcuts.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentArchiveListBinding {

    public final RelativeLayout archiveEmptyLayout;

    public final RecyclerView downList;

    /**
     * rootView is accepted but not kept; only the empty-state layout and the list are stored.
     */
    public FragmentArchiveListBinding(FrameLayout rootView,
                                      RelativeLayout archiveEmptyLayout,
                                      RecyclerView downList) {
        this.archiveEmptyLayout = archiveEmptyLayout;
        this.downList = downList;
    }
}
