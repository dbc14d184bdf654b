/*
 * Inflates the seek bar thumbnail layout and wraps its FrameLayout root together with the one
 * ImageView found under it by id viewpager_item; that image field is null if no such child exists.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ItemSeekBarThumbnailBinding {
    public final FrameLayout rootView;
    public final ImageView viewpagerItem;

    public ItemSeekBarThumbnailBinding(final FrameLayout rootView, final ImageView viewPagerItem) {
        this.rootView = rootView;
        this.viewpagerItem = viewPagerItem;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemSeekBarThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, the returned view is parent, so parent
        // must then be a FrameLayout for the cast to pass.
        final View root = inflater.inflate(R.layout.item_seek_bar_thumbnail, parent, attachToParent);
        return new ItemSeekBarThumbnailBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.viewpager_item));
    }
}
