package app.shortcuts.view.activity

internal class SetSubviewPagerRunnable(private val activity: MfPlayerActivity) : Runnable {

    override fun run() {
        // Does nothing while no adapter exists; otherwise attaches it and shows page 0.
        activity.subviewPagerAdapter?.let { adapter ->
            activity.binding.includeSubview.playerSubviewPager.apply {
                setAdapter(adapter)
                currentItem = 0
            }
        }
    }
}
