/*
 * Holds typed references to the views of one archive list row, found by id under the row layout
 * that inflate creates. inflate expands R.layout.item_archive_list and hands the result plus
 * seventeen child lookups to the constructor by position. The constructor copies each lookup into
 * a public field and keeps the row layout privately, where getRoot reads it. No lookup result is
 * checked, so any field is null when the inflated tree has no child with its id.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ItemArchiveListBinding {
    public final LinearLayout btDelete;
    public final LinearLayout btEditName;
    public final RelativeLayout btHideMenu;
    public final RelativeLayout btMoveLayout;
    public final RelativeLayout btRightButtonLayout;
    public final LinearLayout btSave;
    public final ImageView btShowSubmenu;
    public final CheckBox checkDelete;
    public final ImageView itemCurrentPlayState;
    public final TextView itemFileSize;
    public final ImageView itemImage;
    public final ProgressBar itemPlayProgress;
    public final TextView itemPlayTime;
    public final TextView itemTitle;
    public final LinearLayout rightMenuLayout;
    public final LinearLayout row;
    public final RelativeLayout rowInnerLayout;
    /**
     * Filled from rootView, the view inflate returned, and exposed only through getRoot.
     */
    private final LinearLayout root;

    /**
     * Arguments bind by position, and from the thirteenth on the parameter names differ from the
     * fields they fill: itemImageLayout fills itemPlayProgress, itemPlayProgress fills itemTitle,
     * itemTitle fills row, and rightMenuLayout fills rowInnerLayout. Traced through inflate, the
     * view with id item_title arrives as the parameter named itemPlayProgress and lands in the
     * field itemTitle.
     */
    public ItemArchiveListBinding(final LinearLayout rootView,
                                  final LinearLayout btDelete,
                                  final LinearLayout btEditName,
                                  final RelativeLayout btHideMenu,
                                  final RelativeLayout btMoveLayout,
                                  final RelativeLayout btRightButtonLayout,
                                  final LinearLayout btSave,
                                  final ImageView btShowSubmenu,
                                  final CheckBox checkDelete,
                                  final ImageView itemCurrentPlayState,
                                  final TextView itemFileSize,
                                  final ImageView itemImage,
                                  final ProgressBar itemImageLayout,
                                  final TextView itemInfoLayout,
                                  final TextView itemPlayProgress,
                                  final LinearLayout itemPlayTime,
                                  final LinearLayout itemTitle,
                                  final RelativeLayout rightMenuLayout) {
        this.btDelete = btDelete;
        this.btEditName = btEditName;
        this.btHideMenu = btHideMenu;
        this.btMoveLayout = btMoveLayout;
        this.btRightButtonLayout = btRightButtonLayout;
        this.btSave = btSave;
        this.btShowSubmenu = btShowSubmenu;
        this.checkDelete = checkDelete;
        this.itemCurrentPlayState = itemCurrentPlayState;
        this.itemFileSize = itemFileSize;
        this.itemImage = itemImage;
        this.itemPlayProgress = itemImageLayout;
        this.itemPlayTime = itemInfoLayout;
        this.itemTitle = itemPlayProgress;
        this.rightMenuLayout = itemPlayTime;
        this.row = itemTitle;
        rowInnerLayout = rightMenuLayout;
        this.root = rootView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Expands item_archive_list into parent and casts the returned view to LinearLayout. With
     * attachToParent true and a non-null parent, LayoutInflater returns the parent rather than the
     * new row, so the cast and every lookup then apply to the parent.
     * ViewBindings.findChildViewById searches below root and yields null when no view has the id.
     * A found view of another class fails with ClassCastException when it is passed to the
     * constructor's typed parameter.
     */
    public static ItemArchiveListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_archive_list, parent, attachToParent);
        return new ItemArchiveListBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.bt_delete),
                ViewBindings.findChildViewById(root, R.id.bt_edit_name),
                ViewBindings.findChildViewById(root, R.id.bt_hide_menu),
                ViewBindings.findChildViewById(root, R.id.bt_move_layout),
                ViewBindings.findChildViewById(root, R.id.bt_right_button_layout),
                ViewBindings.findChildViewById(root, R.id.bt_save),
                ViewBindings.findChildViewById(root, R.id.bt_show_submenu),
                ViewBindings.findChildViewById(root, R.id.check_delete),
                ViewBindings.findChildViewById(root, R.id.item_current_play_state),
                ViewBindings.findChildViewById(root, R.id.item_file_size),
                ViewBindings.findChildViewById(root, R.id.item_image),
                ViewBindings.findChildViewById(root, R.id.item_play_progress),
                ViewBindings.findChildViewById(root, R.id.item_play_time),
                ViewBindings.findChildViewById(root, R.id.item_title),
                ViewBindings.findChildViewById(root, R.id.right_menu_layout),
                ViewBindings.findChildViewById(root, R.id.row),
                ViewBindings.findChildViewById(root, R.id.row_inner_layout));
    }
}
