package app.shortcuts.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Binding for one seek bar thumbnail item, a FrameLayout root holding an ImageView.
 */
public final class ItemSeekBarThumbnailBinding {
    public final FrameLayout rootView;
    public final ImageView viewpagerItem;

    /**
     * The field is spelled viewpagerItem, with a lower-case p, unlike this argument.
     */
    public ItemSeekBarThumbnailBinding(final FrameLayout rootView, final ImageView viewPagerItem) {
        this.rootView = rootView;
        this.viewpagerItem = viewPagerItem;
    }
}
