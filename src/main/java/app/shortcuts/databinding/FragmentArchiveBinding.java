/*
 * Wraps an already inflated view whose root is a ConstraintLayout. It finds a ViewPager, a
 * PagerSlidingTabStrip, four ImageButtons and a TextView by id and keeps them, with the root, in
 * public fields. Unlike the activity bindings it has no inflate or getRoot: the caller supplies
 * the view to bind and reads rootView directly.
 */
package app.shortcuts.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.shortcuts.view.view.PagerSlidingTabStrip;
import com.mnt.aos.applefile.shortcuts.R;

public final class FragmentArchiveBinding {
    public final ConstraintLayout rootView;

    public final ViewPager archiveListPager;

    public final PagerSlidingTabStrip archiveTabs;

    public final ImageButton btEdit;

    public final ImageButton btNewest;

    public final ImageButton btOldest;

    public final ImageButton btSelectAll;

    public final TextView text;

    /**
     * Stored by position. The last argument, named layoutLeft, is the TextView under R.id.text and
     * ends up in text.
     */
    public FragmentArchiveBinding(ConstraintLayout rootView,
                                  ViewPager archiveListPager,
                                  PagerSlidingTabStrip archiveTabs,
                                  ImageButton btEdit,
                                  ImageButton btNewest,
                                  ImageButton btOldest,
                                  ImageButton btSelectAll,
                                  TextView layoutLeft) {
        this.rootView = rootView;
        this.archiveListPager = archiveListPager;
        this.archiveTabs = archiveTabs;
        this.btEdit = btEdit;
        this.btNewest = btNewest;
        this.btOldest = btOldest;
        this.btSelectAll = btSelectAll;
        this.text = layoutLeft;
    }

    public static FragmentArchiveBinding bind(View root) {
        // Throws ClassCastException when root is not a ConstraintLayout or a found view is not of
        // its slot's type. An absent id leaves that field null.
        return new FragmentArchiveBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.archive_list_pager),
                ViewBindings.findChildViewById(root, R.id.archive_tabs),
                ViewBindings.findChildViewById(root, R.id.bt_edit),
                ViewBindings.findChildViewById(root, R.id.bt_newest),
                ViewBindings.findChildViewById(root, R.id.bt_oldest),
                ViewBindings.findChildViewById(root, R.id.bt_select_all),
                ViewBindings.findChildViewById(root, R.id.text));
    }
}
