/*
 * Inflates the activity_main layout without a parent and keeps the root ConstraintLayout plus
 * twelve child views found by id in public final fields, so callers need no further lookups.
 * inflate builds the tree and runs the lookups in a fixed order. It passes the results to the
 * constructor, which stores them by position. getRoot then hands the tree to whatever displays it.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mnt.aos.applefile.shortcuts.R;

public final class ActivityMainBinding {
    public final ConstraintLayout rootView;
    public final Button btnDelete;

    public final Button btnDeleteCancle;

    public final FrameLayout btnNext;

    public final FrameLayout btnPrev;

    public final FrameLayout btnRefresh;

    public final FrameLayout btnUp;

    public final FrameLayout buttonSet;

    /**
     * A ViewStub field keeps the stub itself, not the view it later inflates into. The same holds
     * for lockViewLayout.
     */
    public final ViewStub castMiniControllerLayout;

    public final LinearLayout deleteLayout;

    public final ViewStub lockViewLayout;

    public final ViewPager2 mainPager;

    public final ConstraintLayout mainView;

    /**
     * Fields are filled by argument position, not by parameter name. The fourth argument, named
     * btnGoPay, is the view found under R.id.btn_next and lands in btnNext. This continues down to
     * the thirteenth, named mainPager, which lands in mainView.
     */
    public ActivityMainBinding(ConstraintLayout rootView,
                               Button btnDelete,
                               Button btnDeleteCancle,
                               FrameLayout btnGoPay,
                               FrameLayout btnNext,
                               FrameLayout btnPrev,
                               FrameLayout btnRefresh,
                               FrameLayout btnUp,
                               ViewStub buttonSet,
                               LinearLayout castMiniControllerLayout,
                               ViewStub deleteLayout,
                               ViewPager2 lockViewLayout,
                               ConstraintLayout mainPager) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnDeleteCancle = btnDeleteCancle;
        this.btnNext = btnGoPay;
        this.btnPrev = btnNext;
        this.btnRefresh = btnPrev;
        this.btnUp = btnRefresh;
        this.buttonSet = btnUp;
        this.castMiniControllerLayout = buttonSet;
        this.deleteLayout = castMiniControllerLayout;
        this.lockViewLayout = deleteLayout;
        this.mainPager = lockViewLayout;
        this.mainView = mainPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the view is attached nowhere, and the root element's layout_
        // attributes are not turned into LayoutParams. The caller must add getRoot() itself.
        final View root = inflater.inflate(R.layout.activity_main, null, false);
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. Each
        // lookup returns null for an absent id, and its generic result is cast to the parameter
        // type at that position.
        return new ActivityMainBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.btn_delete),
                ViewBindings.findChildViewById(root, R.id.btn_delete_cancle),
                ViewBindings.findChildViewById(root, R.id.btn_next),
                ViewBindings.findChildViewById(root, R.id.btn_prev),
                ViewBindings.findChildViewById(root, R.id.btn_refresh),
                ViewBindings.findChildViewById(root, R.id.btn_up),
                ViewBindings.findChildViewById(root, R.id.button_set),
                ViewBindings.findChildViewById(root, R.id.cast_mini_controller_layout),
                ViewBindings.findChildViewById(root, R.id.delete_layout),
                ViewBindings.findChildViewById(root, R.id.lock_view_layout),
                ViewBindings.findChildViewById(root, R.id.main_pager),
                ViewBindings.findChildViewById(root, R.id.main_view));
    }
}
