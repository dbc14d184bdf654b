/*
 * Binds an already inflated view with a RelativeLayout root, keeping a RelativeLayout, a
 * ProgressBar and a ViewPager2 found by id. The class offers no getRoot.
 */
package app.shortcuts.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mnt.aos.applefile.shortcuts.R;

public final class FragmentMainBinding {

    public final RelativeLayout popupLayout;

    public final ProgressBar progressbarHorizontal;

    public final ViewPager2 webviewPager;

    /**
     * Arguments are stored by position. The view under popup_layout arrives as mainFragmentLayout
     * and goes to popupLayout. The ProgressBar arrives as popupLayout, and the ViewPager2 arrives
     * as progressbarHorizontal.
     */
    public FragmentMainBinding(RelativeLayout rootView,
                               RelativeLayout mainFragmentLayout,
                               ProgressBar popupLayout,
                               ViewPager2 progressbarHorizontal) {
        this.popupLayout = mainFragmentLayout;
        this.progressbarHorizontal = popupLayout;
        this.webviewPager = progressbarHorizontal;
    }

    public static FragmentMainBinding bind(View root) {
        return new FragmentMainBinding((RelativeLayout) root,
                ViewBindings.findChildViewById(root, R.id.popup_layout),
                ViewBindings.findChildViewById(root, R.id.progressbar_horizontal),
                ViewBindings.findChildViewById(root, R.id.webview_pager));
    }
}
