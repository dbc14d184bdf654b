package app.shortcuts.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class FragmentMainBinding {

    public final RelativeLayout popupLayout;

    public final ProgressBar progressbarHorizontal;

    public final ViewPager2 webviewPager;

    /**
     * rootView is dropped and the fields follow position. popupLayout gets mainFragmentLayout,
     * progressbarHorizontal gets popupLayout, and webviewPager gets progressbarHorizontal.
     */
    public FragmentMainBinding(RelativeLayout rootView,
                               RelativeLayout mainFragmentLayout,
                               ProgressBar popupLayout,
                               ViewPager2 progressbarHorizontal) {
        this.popupLayout = mainFragmentLayout;
        this.progressbarHorizontal = popupLayout;
        this.webviewPager = progressbarHorizontal;
    }
}
