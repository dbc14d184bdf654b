/*
 * Shows five full-screen coach mark images as a slider and calls afterFunc(true) once the user
 * gets past the last one. onCreateView builds one slide per entry of imageFileList and registers
 * this dialog as both the slide click listener and the page change listener. onPageSelected keeps
 * prePosition in step with the shown page. A tap on a slide and the back key share one rule:
 * advance a page, or call finish when on the last page. finish dismisses before invoking
 * afterFunc, and a move from the last page to page 0 also ends it.
 */
package app.shortcuts.utility.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.shortcuts.databinding.LayoutPlayerCoachMarkBinding
import com.daimajia.slider.library.Animations.BaseAnimationInterface
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.mnt.aos.applefile.shortcuts.R

/**
 * afterFunc defaults to a no-op, so a caller that passes nothing still gets a plain dismiss.
 */
class PlayerCoachMarkDialog(context: Context? = null, val afterFunc: (Boolean) -> Unit = {}) : DialogFragment(),
    BaseSliderView.OnSliderClickListener,
    ViewPagerEx.OnPageChangeListener {

    /** The caller's context; a dialog the system makes again takes its host's. */
    val mContext: Context by lazy { context ?: requireContext() }

    // Each pair is a slide label, stored as the slide's "extra" bundle value, and a drawable id;
    // its size sets which index counts as the last page.
    private val imageFileList: ArrayList<Pair<String, Int>> = arrayListOf()
    // Set in onCreateView; onViewCreated and the back and click handlers read it, so they rely on
    // the view having been built.
    private lateinit var binding: LayoutPlayerCoachMarkBinding

    // Index of the page shown last, starting at 0; onPageSelected reads it before overwriting it,
    // which is how a wrap to page 0 is told apart from an ordinary move.
    var prePosition = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One the system makes again has lost its caller's afterFunc; the player shows a new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.CoachMarkTheme)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the value left by setStyle in onCreate; the anonymous subclass routes the back
        // key through the same advance-or-finish rule as a slide tap.
        val dialog = object : Dialog(mContext, theme) {
            override fun onBackPressed() {
                when {
                    imageFileList.isEmpty() -> finish()
                    prePosition == imageFileList.size - 1 -> {
                        finish()
                    }
                    else -> binding.coachMarkSlider.moveNextPosition()
                }
            }
        }
        val window = dialog.window
        // Immersive flags hide the status and navigation bars and let the layout extend under
        // them.
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turning off fitsSystemWindows and clearing padding lets the images fill the area freed
        // by the immersive flags.
        binding.rootView.fitsSystemWindows = false
        binding.rootView.setPadding(0,0,0,0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        binding = LayoutPlayerCoachMarkBinding.inflate(inflater, container, false)

        // Five pairs give five slides, so the last page index is 4.
        imageFileList.add(Pair("1", R.drawable.mark_01))
        imageFileList.add(Pair("2", R.drawable.mark_02))
        imageFileList.add(Pair("3", R.drawable.mark_03))
        imageFileList.add(Pair("4", R.drawable.mark_04))
        imageFileList.add(Pair("5", R.drawable.mark_05))

        imageFileList.forEach { file ->
            val sliderView = TextSliderView(mContext)

            // Fit scales each image to the slide, and the click listener sends every tap to
            // onSliderClick.
            sliderView.image(file.second)
                .setScaleType(BaseSliderView.ScaleType.Fit)
                .setOnSliderClickListener(this)

            sliderView.bundle(Bundle().apply {
                putString("extra", file.first)
            })

            binding.coachMarkSlider.addSlider(sliderView)
        }

        binding.coachMarkSlider.setPresetTransformer(SliderLayout.Transformer.Default)
        binding.coachMarkSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        // DescriptionAnimation keeps the caption area of each TextSliderView hidden during
        // transitions.
        binding.coachMarkSlider.setCustomAnimation(DescriptionAnimation())
        binding.coachMarkSlider.addOnPageChangeListener(this)
        // Outside taps do not cancel it; back still reaches the onBackPressed override, so closing
        // goes through finish.
        isCancelable = false
        return binding.rootView
    }

    fun finish() {
        dismiss()
        afterFunc.invoke(true)
    }

    // With five slides and prePosition 2, a tap moves to page 3; with prePosition 4, it calls
    // finish.
    override fun onSliderClick(slider: BaseSliderView?) {
        when {
            imageFileList.isEmpty() -> finish()
            prePosition == imageFileList.size - 1 -> {
                finish()
            }
            else -> binding.coachMarkSlider.moveNextPosition()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // With five slides, prePosition 4 followed by position 0 means the slider went past the
        // last page, so the dialog ends.
        if (prePosition == imageFileList.size - 1 && position == 0) {
            finish()
        }
        prePosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Every hook hides description_layout when the slide view has one, so no caption shows at any
    // stage of a page change.
    private class DescriptionAnimation : BaseAnimationInterface {

        override fun onPrepareCurrentItemLeaveScreen(view: View) {
            val descriptionLayout = view.findViewById<View>(R.id.description_layout)
            if (descriptionLayout != null) {
                descriptionLayout.visibility = View.GONE
            }
        }

        override fun onPrepareNextItemShowInScreen(view: View) {
            val descriptionLayout = view.findViewById<View>(R.id.description_layout)
            if (descriptionLayout != null) {
                descriptionLayout.visibility = View.GONE
            }
        }

        override fun onCurrentItemDisappear(view: View) {
            val descriptionLayout = view.findViewById<View>(R.id.description_layout)
            if (descriptionLayout != null) {
                descriptionLayout.visibility = View.GONE
            }
        }

        override fun onNextItemAppear(view: View) {
            val descriptionLayout = view.findViewById<View>(R.id.description_layout)
            if (descriptionLayout != null) {
                descriptionLayout.visibility = View.GONE
            }
        }


    }
}
