package app.shortcuts.view.activity

import android.view.View

internal class SetSubviewPagerRunnable(private val activity: MfPlayerActivity) : Runnable {

    override fun run() {
        // Does nothing while no adapter exists; otherwise attaches it and shows page 0.
        activity.subviewPagerAdapter?.let { adapter ->
            activity.binding.includeSubview.playerSubviewPager.apply {
                setAdapter(adapter)
                currentItem = 0
                // The file list (page 0) plays the next file at a file's end, so the pager lays it
                // out now, though the panel is hidden.
                if (!activity.isONSubView) {
                    measure(View.MeasureSpec.makeMeasureSpec(activity.binding.subLayout.layoutParams.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.heightPixels, View.MeasureSpec.EXACTLY))
                    layout(0, 0, measuredWidth, measuredHeight)
                }
            }
        }
    }
}
