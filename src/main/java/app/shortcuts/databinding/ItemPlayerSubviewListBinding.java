/*
 * Inflates one player subview list item and checks, one after another, that six child views exist
 * before building a binding over four of them. The nested checks stop at the first missing view.
 * The id variable is advanced before each lookup, so it names the view that failed, and that name
 * goes into the NullPointerException thrown at the end. The divider and storage_item_img_layout
 * views are checked for presence but are not stored.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ItemPlayerSubviewListBinding {
    public final ImageView imageThumbnail;
    public final ImageView imgRecentPlay;
    public final RelativeLayout rootView;
    public final TextView title;
    public final LinearLayout wrapContents;

    public ItemPlayerSubviewListBinding(final RelativeLayout rootView,
                                        final ImageView imageThumbnail,
                                        final ImageView imgRecentPlay,
                                        final TextView title,
                                        final LinearLayout wrapContents) {
        this.rootView = rootView;
        this.imageThumbnail = imageThumbnail;
        this.imgRecentPlay = imgRecentPlay;
        this.title = title;
        this.wrapContents = wrapContents;
    }

    public static ItemPlayerSubviewListBinding inflate(final LayoutInflater inflater,
                                                       final ViewGroup parent) {
        // attachToParent is fixed at false, so inflate returns the item's own root rather than
        // parent, and the cast to RelativeLayout below applies to that root.
        final View root = inflater.inflate(R.layout.item_player_subview_list, parent, false);
        // id of the view checked last, reported if it is missing
        int id = R.id.divider;
        final RelativeLayout divider = ViewBindings.findChildViewById(root, R.id.divider);
        if (divider != null) {
            id = R.id.image_thumbnail;
            final ImageView imageThumbnail = ViewBindings.findChildViewById(root, R.id.image_thumbnail);
            if (imageThumbnail != null) {
                id = R.id.img_recentPlay;
                final ImageView imgRecentPlay = ViewBindings.findChildViewById(root, id);
                if (imgRecentPlay != null) {
                    id = R.id.storage_item_img_layout;
                    final RelativeLayout storageItemImgLayout = ViewBindings.findChildViewById(root, id);
                    if (storageItemImgLayout != null) {
                        id = R.id.title;
                        final TextView title = ViewBindings.findChildViewById(root, id);
                        if (title != null) {
                            id = R.id.wrap_contents;
                            final LinearLayout wrapContents = ViewBindings.findChildViewById(root, id);
                            if (wrapContents != null) {
                                return new ItemPlayerSubviewListBinding((RelativeLayout) root, imageThumbnail, imgRecentPlay, title, wrapContents);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if divider, image_thumbnail and
        // img_recentPlay exist but storage_item_img_layout does not, id holds
        // R.id.storage_item_img_layout here, and its full resource name is appended to the
        // message.
        final String key = root.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(key);
        throw new NullPointerException(missingId);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
