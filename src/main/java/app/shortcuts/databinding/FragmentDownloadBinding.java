/*
 * Inflates fragment_download against a caller-given parent. It keeps two RelativeLayouts, a
 * ViewPager2 and a nested title binding beside the private root ConstraintLayout, which getRoot
 * returns.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mnt.aos.applefile.shortcuts.R;

public final class FragmentDownloadBinding {

    public final RelativeLayout archiveViewSelectBtn;

    public final ViewPager2 downloadPager;

    public final RelativeLayout downloadingViewSelectBtn;

    /**
     * A binding, not a View: inflate builds it with ViewMainTitleBinding.bind on the view under
     * R.id.layout_title.
     */
    public final ViewMainTitleBinding layoutTitle;
    private final ConstraintLayout root;

    /**
     * Parameter names match their fields here, and the arguments arrive in the same order as
     * inflate's lookups.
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
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_download, parent, attachToParent);
        // The root must be a ConstraintLayout or the cast throws, and absent ids leave their
        // fields null. layout_title is looked up with findViewById, which also checks root itself.
        return new FragmentDownloadBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.archive_view_select_btn),
                ViewBindings.findChildViewById(root, R.id.download_pager),
                ViewBindings.findChildViewById(root, R.id.downloading_view_select_btn),
                ViewMainTitleBinding.bind(root.findViewById(R.id.layout_title)));
    }
}
