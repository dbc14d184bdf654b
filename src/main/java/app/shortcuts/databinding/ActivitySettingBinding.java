package app.shortcuts.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the settings screen. The constructor accepts rootView but does not keep it.
 */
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

    public final ViewMainTitleBinding layoutTitle;

    public final LinearLayout sdcardSizeLayout;

    public final TextView textSdcardStorageSize;

    public final TextView textStorageSize;

    public final TextView textVersionInfo;

    /**
     * Fields take arguments by position, not by name. The first argument after rootView,
     * btnArchiveArrow, fills btnCheckAppLock, and each later field takes the next one. So
     * btnCheckStreamingPlayer gets btnCheckPush, and textVersionInfo gets layoutExtMemoryMenu.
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
        // layoutArchiveBox receives the first LinearLayout argument, the one named
        // btnCheckStreamingPlayer.
        this.layoutArchiveBox = btnCheckStreamingPlayer;
        this.layoutArchiveMigration = btnDownloadArrow;
        this.layoutDownloadMenu = btnMigrationArrow;
        this.layoutExtMemoryMenu = layoutAppLockMenu;
        // layoutTitle is a nested ViewMainTitleBinding, passed in the slot named layoutArchiveBox.
        this.layoutTitle = layoutArchiveBox;
        this.sdcardSizeLayout = layoutArchiveMigration;
        this.textSdcardStorageSize = layoutAutoNextPlaySelectMenu;
        this.textStorageSize = layoutDownloadMenu;
        this.textVersionInfo = layoutExtMemoryMenu;
    }
}
