/*
 * Builds the vertical player screen from activity_player_vertical and caches 46 of its parts.
 * These are TextViews, ImageViews, ImageButtons and layouts, along with a PreviewSeekBar, a
 * VLCVideoLayout, a MediaRouteButton, a ViewPager2 and a nested LayoutPlayerSubviewBinding.
 * inflate creates the tree without a parent and looks each part up by id in one fixed order. It
 * passes the results to the constructor, which copies them into public final fields by position.
 * Every field except includeSubview is a View, and getRoot returns the root ConstraintLayout to
 * whatever displays it.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.rubensousa.previewseekbar_lib.PreviewSeekBar;
import com.mnt.aos.applefile.shortcuts.R;
import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityPlayerVerticalBinding {
    /**
     * The layout's root, cast from the inflated view. getRoot returns this same object.
     */
    public final ConstraintLayout rootView;

    public final TextView appVideoBrightness;

    public final LinearLayout appVideoBrightnessBox;

    public final TextView appVideoFastForward;

    public final TextView appVideoFastForwardAll;

    public final LinearLayout appVideoFastForwardBox;

    public final TextView appVideoFastForwardTarget;

    public final FrameLayout appVideoSeekControlDisplayCenterBox;

    public final FrameLayout appVideoSideControlDisplayCenterBox;

    public final TextView appVideoVolume;

    public final LinearLayout appVideoVolumeBox;

    public final ImageView appVideoVolumeIcon;

    /**
     * Typed as a plain View, so whatever class sits under R.id.controls_bottom_background passes
     * the cast, but only View methods are reachable. controlsTopBackground is typed the same way.
     */
    public final View controlsBottomBackground;

    public final View controlsTopBackground;

    public final TextView currentFileNameView;

    public final TextView currentPlaySpeedRateText;

    public final TextView currentTime;

    public final TextView durationTime;

    /**
     * This is a binding, not a View. It is built by LayoutPlayerSubviewBinding.bind on the view
     * under R.id.include_subview, and that part's views are reached through it.
     */
    public final LayoutPlayerSubviewBinding includeSubview;

    public final RelativeLayout layoutNextViewLayout;

    public final ImageButton mediaFfwdBtn;

    public final ImageButton mediaMinipopupBtn;

    public final ImageButton mediaPauseBtn;

    public final ImageButton mediaPlayBtn;

    /**
     * Typed as the library's PreviewSeekBar, so a plain SeekBar under R.id.media_progress would
     * fail the cast in inflate.
     */
    public final PreviewSeekBar mediaProgress;

    public final ImageButton mediaRewBtn;

    /**
     * A MediaRouteButton from androidx.mediarouter. The view under R.id.media_route_button_vlc
     * must be that class or a subclass of it.
     */
    public final MediaRouteButton mediaRouteButtonVlc;

    public final ImageView nextBtnImg;

    public final ImageView nextBtnView;

    public final RelativeLayout playerFrame;

    public final ProgressBar playerPrepairing;

    public final LinearLayout playerSpeedBtn;

    /**
     * A VLCVideoLayout from libVLC. The view under R.id.player_view must be that class or a
     * subclass, or inflate throws ClassCastException.
     */
    public final VLCVideoLayout playerView;

    public final ImageView playerViewLock;

    public final ImageView playerViewOrientationChangeButton;

    public final ImageView playerViewUnlock;

    /**
     * Separate from rootView: this is the view under R.id.root_constraint_layout.
     * findChildViewById searches below the root and skips the root itself.
     */
    public final ConstraintLayout rootConstraintLayout;

    public final ImageView sectionRepeatPlay;

    public final ViewPager2 seekThumbnailViewPager;

    public final RelativeLayout selectPlaySpeedRateControlBox;

    public final ImageView selectPlaySpeedRatePlusBtn;

    public final ImageView selectPlaySpeedRateSubtractBtn;

    public final TextView selectPlaySpeedRateText;

    public final LinearLayout subLayout;

    public final ImageView toogleInfinityZoom;

    public final RelativeLayout toogleSubview;

    public final ImageView toogleSubviewBtn;

    /**
     * Stores its 47 arguments by position: argument k goes into the k-th declared field, whatever
     * its parameter is called. Callers must pass the views in the order inflate uses, starting
     * with rootView and then running from app_video_brightness to toogle_subview_btn.
     */
    public ActivityPlayerVerticalBinding(ConstraintLayout rootView,
                                         TextView appVideoBrightness,
                                         LinearLayout appVideoBrightnessBox,
                                         TextView appVideoBrightnessIcon,
                                         TextView appVideoFastForward,
                                         LinearLayout appVideoFastForwardAll,
                                         TextView appVideoFastForwardBox,
                                         FrameLayout appVideoFastForwardTarget,
                                         FrameLayout appVideoSeekControlDisplayCenterBox,
                                         TextView appVideoSideControlDisplayCenterBox,
                                         LinearLayout appVideoVolume,
                                         ImageView appVideoVolumeBox,
                                         View appVideoVolumeIcon,
                                         View controlsBottomBackground,
                                         TextView controlsTopBackground,
                                         TextView currentFileNameView,
                                         TextView currentPlaySpeedRateText,
                                         TextView currentTime,
                                         LayoutPlayerSubviewBinding durationTime,
                                         RelativeLayout includeSubview,
                                         ImageButton layoutNextViewLayout,
                                         ImageButton mediaFfwdBtn,
                                         ImageButton mediaMinipopupBtn,
                                         ImageButton mediaPauseBtn,
                                         PreviewSeekBar mediaPlayBtn,
                                         ImageButton mediaProgress,
                                         MediaRouteButton mediaRewBtn,
                                         ImageView mediaRouteButtonVlc,
                                         ImageView nextBtnImg,
                                         RelativeLayout nextBtnView,
                                         ProgressBar playSpeedChange,
                                         LinearLayout playerFrame,
                                         VLCVideoLayout playerMainButtonLayout,
                                         ImageView playerPrepairing,
                                         ImageView playerSpeedBtn,
                                         ImageView playerView,
                                         ConstraintLayout playerViewLock,
                                         ImageView playerViewOrientationChangeButton,
                                         ViewPager2 playerViewUnlock,
                                         RelativeLayout playerViewUnlockLayout,
                                         ImageView previewFrameLayout,
                                         ImageView rootConstraintLayout,
                                         TextView sectionRepeatPlay,
                                         LinearLayout seekThumbnailViewPager,
                                         ImageView seekbarLayout,
                                         RelativeLayout selectPlaySpeedRateControlBox,
                                         ImageView selectPlaySpeedRatePlusBtn) {
        this.rootView = rootView;
        this.appVideoBrightness = appVideoBrightness;
        this.appVideoBrightnessBox = appVideoBrightnessBox;
        // Argument 4, the TextView found under R.id.app_video_fast_forward, arrives as
        // appVideoBrightnessIcon and is kept as appVideoFastForward.
        this.appVideoFastForward = appVideoBrightnessIcon;
        this.appVideoFastForwardAll = appVideoFastForward;
        this.appVideoFastForwardBox = appVideoFastForwardAll;
        this.appVideoFastForwardTarget = appVideoFastForwardBox;
        this.appVideoSeekControlDisplayCenterBox = appVideoFastForwardTarget;
        this.appVideoSideControlDisplayCenterBox = appVideoSeekControlDisplayCenterBox;
        this.appVideoVolume = appVideoSideControlDisplayCenterBox;
        this.appVideoVolumeBox = appVideoVolume;
        this.appVideoVolumeIcon = appVideoVolumeBox;
        // Argument 13, a plain View from R.id.controls_bottom_background, is named
        // appVideoVolumeIcon here.
        this.controlsBottomBackground = appVideoVolumeIcon;
        this.controlsTopBackground = controlsBottomBackground;
        this.currentFileNameView = controlsTopBackground;
        this.currentPlaySpeedRateText = currentFileNameView;
        this.currentTime = currentPlaySpeedRateText;
        this.durationTime = currentTime;
        // Argument 19 is the LayoutPlayerSubviewBinding that inflate builds. It arrives as
        // durationTime and becomes includeSubview.
        this.includeSubview = durationTime;
        this.layoutNextViewLayout = includeSubview;
        this.mediaFfwdBtn = layoutNextViewLayout;
        this.mediaMinipopupBtn = mediaFfwdBtn;
        this.mediaPauseBtn = mediaMinipopupBtn;
        this.mediaPlayBtn = mediaPauseBtn;
        // Argument 25, the PreviewSeekBar under R.id.media_progress, comes in as mediaPlayBtn. The
        // ImageButton under R.id.media_play_btn came one slot earlier, as mediaPauseBtn.
        this.mediaProgress = mediaPlayBtn;
        this.mediaRewBtn = mediaProgress;
        this.mediaRouteButtonVlc = mediaRewBtn;
        this.nextBtnImg = mediaRouteButtonVlc;
        this.nextBtnView = nextBtnImg;
        this.playerFrame = nextBtnView;
        // Argument 31, the ProgressBar under R.id.player_prepairing, is the one parameter named
        // playSpeedChange.
        this.playerPrepairing = playSpeedChange;
        this.playerSpeedBtn = playerFrame;
        // Argument 33, the VLCVideoLayout under R.id.player_view, arrives as
        // playerMainButtonLayout.
        this.playerView = playerMainButtonLayout;
        this.playerViewLock = playerPrepairing;
        this.playerViewOrientationChangeButton = playerSpeedBtn;
        this.playerViewUnlock = playerView;
        // Argument 37 is the ConstraintLayout under R.id.root_constraint_layout, and its parameter
        // is named playerViewLock.
        this.rootConstraintLayout = playerViewLock;
        this.sectionRepeatPlay = playerViewOrientationChangeButton;
        // Argument 39, the ViewPager2 under R.id.seek_thumbnail_view_pager, arrives as
        // playerViewUnlock.
        this.seekThumbnailViewPager = playerViewUnlock;
        this.selectPlaySpeedRateControlBox = playerViewUnlockLayout;
        this.selectPlaySpeedRatePlusBtn = previewFrameLayout;
        this.selectPlaySpeedRateSubtractBtn = rootConstraintLayout;
        this.selectPlaySpeedRateText = sectionRepeatPlay;
        this.subLayout = seekThumbnailViewPager;
        this.toogleInfinityZoom = seekbarLayout;
        this.toogleSubview = selectPlaySpeedRateControlBox;
        // The last argument, 47, is the ImageView under R.id.toogle_subview_btn. Adding a view
        // means adding a parameter, a field and a lookup at the same position in all three.
        this.toogleSubviewBtn = selectPlaySpeedRatePlusBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayerVerticalBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the tree detached and skips turning the root element's layout_
        // attributes into LayoutParams. The caller attaches getRoot() itself.
        final View root = inflater.inflate(R.layout.activity_player_vertical, null, false);
        // The root must be a ConstraintLayout or the cast throws. Each of the 45 findChildViewById
        // calls returns null for an absent id and is cast to the type at its position, so a view
        // of the wrong class throws ClassCastException here. include_subview alone goes through
        // findViewById and then LayoutPlayerSubviewBinding.bind.
        return new ActivityPlayerVerticalBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.app_video_brightness),
                ViewBindings.findChildViewById(root, R.id.app_video_brightness_box),
                ViewBindings.findChildViewById(root, R.id.app_video_fast_forward),
                ViewBindings.findChildViewById(root, R.id.app_video_fast_forward_all),
                ViewBindings.findChildViewById(root, R.id.app_video_fast_forward_box),
                ViewBindings.findChildViewById(root, R.id.app_video_fast_forward_target),
                ViewBindings.findChildViewById(root, R.id.app_video_seek_control_display_center_box),
                ViewBindings.findChildViewById(root, R.id.app_video_side_control_display_center_box),
                ViewBindings.findChildViewById(root, R.id.app_video_volume),
                ViewBindings.findChildViewById(root, R.id.app_video_volume_box),
                ViewBindings.findChildViewById(root, R.id.app_video_volume_icon),
                ViewBindings.findChildViewById(root, R.id.controls_bottom_background),
                ViewBindings.findChildViewById(root, R.id.controls_top_background),
                ViewBindings.findChildViewById(root, R.id.current_file_name_view),
                ViewBindings.findChildViewById(root, R.id.current_play_speed_rate_text),
                ViewBindings.findChildViewById(root, R.id.current_time),
                ViewBindings.findChildViewById(root, R.id.duration_time),
                LayoutPlayerSubviewBinding.bind(root.findViewById(R.id.include_subview)),
                ViewBindings.findChildViewById(root, R.id.layout_next_view_layout),
                ViewBindings.findChildViewById(root, R.id.media_ffwd_btn),
                ViewBindings.findChildViewById(root, R.id.media_minipopup_btn),
                ViewBindings.findChildViewById(root, R.id.media_pause_btn),
                ViewBindings.findChildViewById(root, R.id.media_play_btn),
                ViewBindings.findChildViewById(root, R.id.media_progress),
                ViewBindings.findChildViewById(root, R.id.media_rew_btn),
                ViewBindings.findChildViewById(root, R.id.media_route_button_vlc),
                ViewBindings.findChildViewById(root, R.id.next_btn_img),
                ViewBindings.findChildViewById(root, R.id.next_btn_view),
                ViewBindings.findChildViewById(root, R.id.player_frame),
                ViewBindings.findChildViewById(root, R.id.player_prepairing),
                ViewBindings.findChildViewById(root, R.id.player_speed_btn),
                ViewBindings.findChildViewById(root, R.id.player_view),
                ViewBindings.findChildViewById(root, R.id.player_view_lock),
                ViewBindings.findChildViewById(root, R.id.player_view_orientation_change_button),
                ViewBindings.findChildViewById(root, R.id.player_view_unlock),
                ViewBindings.findChildViewById(root, R.id.root_constraint_layout),
                ViewBindings.findChildViewById(root, R.id.section_repeat_play),
                ViewBindings.findChildViewById(root, R.id.seek_thumbnail_view_pager),
                ViewBindings.findChildViewById(root, R.id.select_play_speed_rate_control_box),
                ViewBindings.findChildViewById(root, R.id.select_play_speed_rate_plus_btn),
                ViewBindings.findChildViewById(root, R.id.select_play_speed_rate_subtract_btn),
                ViewBindings.findChildViewById(root, R.id.select_play_speed_rate_text),
                ViewBindings.findChildViewById(root, R.id.sub_layout),
                ViewBindings.findChildViewById(root, R.id.toogle_infinity_zoom),
                ViewBindings.findChildViewById(root, R.id.toogle_subview),
                ViewBindings.findChildViewById(root, R.id.toogle_subview_btn));
    }
}
