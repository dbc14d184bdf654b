/*
 * Gives typed access to nine views of a downloading list row, found by id under a row view that
 * already exists. bind casts the row to LinearLayout and passes it, together with each lookup, to
 * the constructor. The constructor copies the lookups into public fields in the same order and
 * does not keep the row view. No result is checked, so a field is null whenever its id is absent
 * below the row.
 */
package app.shortcuts.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ItemDownloadingListBinding {
    public final ImageButton btDownload;
    public final RelativeLayout btMoveLayout;
    public final CheckBox checkDelete;
    public final TextView itemDownloadInfo;
    public final ImageView itemImage;
    public final TextView itemTitle;
    public final ProgressBar progressBar;
    public final LinearLayout row;
    public final RelativeLayout rowInnerLayout;

    public ItemDownloadingListBinding(final LinearLayout rootView,
                                      final ImageButton btDownload,
                                      final RelativeLayout btMoveLayout,
                                      final CheckBox checkDelete,
                                      final TextView itemDownloadInfo,
                                      final ImageView itemImage,
                                      final TextView itemTitle,
                                      final ProgressBar progressBar,
                                      final LinearLayout row,
                                      final RelativeLayout rowInnerLayout) {
        this.btDownload = btDownload;
        this.btMoveLayout = btMoveLayout;
        this.checkDelete = checkDelete;
        this.itemDownloadInfo = itemDownloadInfo;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.progressBar = progressBar;
        this.row = row;
        this.rowInnerLayout = rowInnerLayout;
    }

    /**
     * The cast throws ClassCastException if root is not a LinearLayout. Lookups run again on every
     * call, so calling bind twice on one view yields two objects that refer to the same child
     * views.
     */
    public static ItemDownloadingListBinding bind(View root) {
        return new ItemDownloadingListBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.bt_download),
                ViewBindings.findChildViewById(root, R.id.bt_move_layout),
                ViewBindings.findChildViewById(root, R.id.check_delete),
                ViewBindings.findChildViewById(root, R.id.item_download_info),
                ViewBindings.findChildViewById(root, R.id.item_image),
                ViewBindings.findChildViewById(root, R.id.item_title),
                ViewBindings.findChildViewById(root, R.id.progress_bar),
                ViewBindings.findChildViewById(root, R.id.row),
                ViewBindings.findChildViewById(root, R.id.row_inner_layout));
    }
}
