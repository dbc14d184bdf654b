/*
 * Binds the main title bar. bind looks up btn_back, btn_set, top_layout and txt_title in that
 * order, and only when all four exist does it build a binding holding them. The first missing one
 * stops the search, and its resource name is reported in a thrown NullPointerException.
 */
package app.shortcuts.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ViewMainTitleBinding {
    public final ImageView btnBack;
    public final ImageView btnSet;
    public final LinearLayout topLayout;
    public final TextView txtTitle;

    public ViewMainTitleBinding(final ImageView btnBack,
                                final ImageView btnSet, final LinearLayout topLayout,
                                final TextView txtTitle) {
        this.btnBack = btnBack;
        this.btnSet = btnSet;
        this.topLayout = topLayout;
        this.txtTitle = txtTitle;
    }

    /**
     * id is moved forward before each lookup so that, on failure, it names the view that was
     * absent. For example, with btn_back and btn_set present but top_layout missing, the message
     * ends with the resource name of top_layout. The view passed in is not stored in the binding.
     */
    public static ViewMainTitleBinding bind(final View rootView) {
        // id of the view checked last, reported if it is missing
        int id = R.id.btn_back;
        final ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (btnBack != null) {
            id = R.id.btn_set;
            final ImageView btnSet = ViewBindings.findChildViewById(rootView, R.id.btn_set);
            if (btnSet != null) {
                id = R.id.top_layout;
                final LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
                if (topLayout != null) {
                    id = R.id.txt_title;
                    final TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
                    if (txtTitle != null) {
                        final LinearLayout root = (LinearLayout) rootView;
                        return new ViewMainTitleBinding(btnBack, btnSet, topLayout, txtTitle);
                    }
                }
            }
        }
        final String key = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(key);
        throw new NullPointerException(missingId);
    }
}
