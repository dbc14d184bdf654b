package app.shortcuts.databinding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentDownloadingBinding {

    public final ImageButton btEdit;

    public final ImageButton btNewest;

    public final ImageButton btOldest;

    public final ImageButton btSelectAll;

    public final RecyclerView downList;

    public final RelativeLayout downloadingEmptyLayout;

    /**
     * rootView is not stored. The fields match their parameters except downloadingEmptyLayout,
     * which holds the RelativeLayout passed as downProgressCenter.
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
    }
}
