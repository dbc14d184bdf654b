package app.shortcuts.view.activity

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The cast notification's target: the expanded controller of the video on the cast device.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
