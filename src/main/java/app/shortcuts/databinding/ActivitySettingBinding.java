/*
 * Inflates activity_setting without a parent and keeps nine ImageViews, five LinearLayouts, three
 * TextViews and a nested title binding, all found by id under the root. The root stays private
 * behind getRoot. inflate performs the lookups in field order and the constructor copies them by
 * position, so fields, parameters and lookups must stay aligned.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ActivitySettingBinding {

    public final ImageView btnCheckAppLock;

    public final ImageView btnCheckAutoNextPlay;

    public final ImageView btnCheckExtSd;

    public final ImageView btnCheckLteBlock;

    public final ImageView btnCheckLteWarring;

    public final ImageView btnCheckPlayer;

    public final ImageView btnCheckPlayerStarAlert;

    public final ImageView btnCheckPush;

    public final ImageView btnCheckStreamingPlayer;

    public final LinearLayout layoutArchiveBox;

    public final LinearLayout layoutArchiveMigration;

    public final LinearLayout layoutDownloadMenu;

    public final LinearLayout layoutExtMemoryMenu;

    /**
     * A binding rather than a View, built by ViewMainTitleBinding.bind on the view under
     * R.id.layout_title.
     */
    public final ViewMainTitleBinding layoutTitle;

    public final LinearLayout sdcardSizeLayout;

    public final TextView textSdcardStorageSize;

    public final TextView textStorageSize;

    public final TextView textVersionInfo;
    /**
     * Private, unlike the other fields; getRoot is its only reader.
     */
    private final ConstraintLayout root;

    /**
     * Argument k is stored in the k-th field regardless of its parameter name. For example, the
     * second argument, named btnArchiveArrow, is the ImageView under R.id.btn_check_app_lock and
     * ends up in btnCheckAppLock.
     */
    public ActivitySettingBinding(ConstraintLayout rootView,
                                  ImageView btnArchiveArrow,
                                  ImageView btnCheckAppLock,
                                  ImageView btnCheckAutoNextPlay,
                                  ImageView btnCheckExtSd,
                                  ImageView btnCheckLteBlock,
                                  ImageView btnCheckLteWarring,
                                  ImageView btnCheckPlayer,
                                  ImageView btnCheckPlayerStarAlert,
                                  ImageView btnCheckPush,
                                  LinearLayout btnCheckStreamingPlayer,
                                  LinearLayout btnDownloadArrow,
                                  LinearLayout btnMigrationArrow,
                                  LinearLayout layoutAppLockMenu,
                                  ViewMainTitleBinding layoutArchiveBox,
                                  LinearLayout layoutArchiveMigration,
                                  TextView layoutAutoNextPlaySelectMenu,
                                  TextView layoutDownloadMenu,
                                  TextView layoutExtMemoryMenu) {
        this.btnCheckAppLock = btnArchiveArrow;
        this.btnCheckAutoNextPlay = btnCheckAppLock;
        this.btnCheckExtSd = btnCheckAutoNextPlay;
        this.btnCheckLteBlock = btnCheckExtSd;
        this.btnCheckLteWarring = btnCheckLteBlock;
        this.btnCheckPlayer = btnCheckLteWarring;
        this.btnCheckPlayerStarAlert = btnCheckPlayer;
        this.btnCheckPush = btnCheckPlayerStarAlert;
        this.btnCheckStreamingPlayer = btnCheckPush;
        // Argument 11 is the first LinearLayout, the one under R.id.layout_archive_box, though its
        // parameter is named btnCheckStreamingPlayer.
        this.layoutArchiveBox = btnCheckStreamingPlayer;
        this.layoutArchiveMigration = btnDownloadArrow;
        this.layoutDownloadMenu = btnMigrationArrow;
        this.layoutExtMemoryMenu = layoutAppLockMenu;
        // Argument 15, the title binding, arrives as layoutArchiveBox and is kept as layoutTitle.
        this.layoutTitle = layoutArchiveBox;
        this.sdcardSizeLayout = layoutArchiveMigration;
        this.textSdcardStorageSize = layoutAutoNextPlaySelectMenu;
        this.textStorageSize = layoutDownloadMenu;
        // Argument 19, the TextView under R.id.text_version_info, is the last lookup. It arrives
        // as layoutExtMemoryMenu.
        this.textVersionInfo = layoutExtMemoryMenu;
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not resolved into LayoutParams,
        // and the caller must attach getRoot() itself.
        final View root = inflater.inflate(R.layout.activity_setting, null, false);
        // The root must be a ConstraintLayout or the cast throws. Each findChildViewById result is
        // cast to its slot's type and is null when the id is absent. layout_title is found with
        // findViewById, which also checks root itself.
        return new ActivitySettingBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.btn_check_app_lock),
                ViewBindings.findChildViewById(root, R.id.btn_check_auto_next_play),
                ViewBindings.findChildViewById(root, R.id.btn_check_ext_sd),
                ViewBindings.findChildViewById(root, R.id.btn_check_lte_block),
                ViewBindings.findChildViewById(root, R.id.btn_check_lte_warring),
                ViewBindings.findChildViewById(root, R.id.btn_check_player),
                ViewBindings.findChildViewById(root, R.id.btn_check_player_star_alert),
                ViewBindings.findChildViewById(root, R.id.btn_check_push),
                ViewBindings.findChildViewById(root, R.id.btn_check_streaming_player),
                ViewBindings.findChildViewById(root, R.id.layout_archive_box),
                ViewBindings.findChildViewById(root, R.id.layout_archive_migration),
                ViewBindings.findChildViewById(root, R.id.layout_download_menu),
                ViewBindings.findChildViewById(root, R.id.layout_ext_memory_menu),
                ViewMainTitleBinding.bind(root.findViewById(R.id.layout_title)),
                ViewBindings.findChildViewById(root, R.id.sdcard_size_layout),
                ViewBindings.findChildViewById(root, R.id.text_sdcard_storage_size),
                ViewBindings.findChildViewById(root, R.id.text_storage_size),
                ViewBindings.findChildViewById(root, R.id.text_version_info));
    }
}
