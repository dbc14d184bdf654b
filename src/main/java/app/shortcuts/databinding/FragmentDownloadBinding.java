package app.shortcuts.databinding;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentDownloadBinding {

    public final RelativeLayout archiveViewSelectBtn;

    public final ViewPager2 downloadPager;

    public final RelativeLayout downloadingViewSelectBtn;

    public final ViewMainTitleBinding layoutTitle;

    /**
     * Each field takes the parameter of the same name, and rootView is not stored. layoutTitle is
     * a nested binding, not a view.
     */
    public FragmentDownloadBinding(ConstraintLayout rootView,
                                   RelativeLayout archiveViewSelectBtn,
                                   ViewPager2 downloadPager,
                                   RelativeLayout downloadingViewSelectBtn,
                                   ViewMainTitleBinding layoutTitle) {
        this.archiveViewSelectBtn = archiveViewSelectBtn;
        this.downloadPager = downloadPager;
        this.downloadingViewSelectBtn = downloadingViewSelectBtn;
        this.layoutTitle = layoutTitle;
    }
}
