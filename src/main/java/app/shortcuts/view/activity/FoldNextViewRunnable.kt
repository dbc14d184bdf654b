/*
 * On the player activity, it slides the next-video button aside by translationX and, when
 * endAdvertisingNoticedImgEnable is set, the image beside it as well. The work at the end of each
 * slide is left to the attached listeners. For any other target, it runs a SchedulerTask for the
 * WorkInitializer through that initializer's guard. The activity's touch and open flags are set
 * before the slide starts, so their new values already apply while it runs.
 */
package app.shortcuts.view.activity

import android.animation.ObjectAnimator
import android.view.View
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.mnt.aos.applefile.shortcuts.R

// Class id 0 folds MfPlayerActivity's next-video button away; any other id runs
// the WorkInitializer's task inside its synchronization guard
class FoldNextViewRunnable(private val target: Any, @JvmField val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = target as MfPlayerActivity
                // Runs only while the next button is visible, so later posts do not restart the
                // slide.
                if (activity.binding.nextBtnView.visibility == View.VISIBLE) {
                    // Flags change before the animation starts: the button stops taking touches
                    // while the next video may open.
                    activity.isCanTouchNextVideoButton = false
                    activity.isCanOpenNextVideo = true
                    // Removes any view animation still attached to the button before the property
                    // animator starts.
                    activity.binding.nextBtnView.clearAnimation()
                    // Slides the button from 0 to the dimension's width over 1000 ms. The listener
                    // handles the end state.
                    val animation = ObjectAnimator.ofFloat(
                        activity.binding.nextBtnView,
                        "translationX",
                        0f,
                        activity.resources.getDimension(R.dimen.next_video_move_axis_width),
                    )
                    animation.duration = 1000L
                    animation.addListener(FoldNextViewAnimationEndListener(activity))
                    // The image slides in parallel, with the same duration, only when this flag is
                    // set.
                    if (activity.endAdvertisingNoticedImgEnable) {
                        val anIntroImgAnim = ObjectAnimator.ofFloat(
                            activity.binding.nextBtnImg,
                            "translationX",
                            0f,
                            activity.resources.getDimension(R.dimen.next_video_image_view_move_axis_width),
                        )
                        anIntroImgAnim.duration = 1000L
                        // The image's animator gets FoldNextViewHideButtonListener, while the
                        // button's animator gets FoldNextViewAnimationEndListener, so each
                        // animation end runs its own listener.
                        anIntroImgAnim.addListener(FoldNextViewHideButtonListener(activity))
                        anIntroImgAnim.start()
                    }
                    // Started right after the image animator in the same call, so both slides run
                    // side by side for the same 1000 ms.
                    animation.start()
                }
            }
            else -> {
                val initializer = target as WorkInitializer
                // The task is not run directly here; it goes through runCriticalSection on the
                // initializer's guard.
                initializer.guard.runCriticalSection(SchedulerTask(initializer))
            }
        }
    }
}
