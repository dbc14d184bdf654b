/*
 * Shows a two-page ViewPager2 that switches between the downloading list and the archive list, and
 * records the visible one in currentTab for the delete dialog. The host must implement
 * InteractionListener, which is checked in onAttach, and a MainActivity host gets a reference to
 * this fragment in onCreate. Swiping is disabled, so the two select buttons switch pages through
 * switchDownloadFragmentTab, which needs the binding from onCreateView. Child messages 2 and 3 are
 * passed on to the host.
 */
package app.shortcuts.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.shortcuts.adapter.DownloadFragmentStateAdapter
import app.shortcuts.databinding.FragmentDownloadBinding
import app.shortcuts.listener.InteractionListener
import app.shortcuts.view.activity.DownloadTab
import app.shortcuts.view.activity.MainActivity

import com.mnt.aos.applefile.shortcuts.R

class DownloadFragment : Fragment(), InteractionListener {

    lateinit var binding:FragmentDownloadBinding
    lateinit var downloadFragmentStateAdapter: DownloadFragmentStateAdapter
    // 1: downloading tab, 2: archive tab, 0: no tab selected yet
    var currentTab:Int = 0
    /**
     * Both pages stay null until other code assigns them, and DownloadDeleteClickListener does
     * nothing for a null page.
     */
    var downloadingFragment:DownloadingFragment? = null
    var archiveFragment:ArchiveFragment? = null
    var listener:InteractionListener? = null

    private var activity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any context that is not an Activity leaves this null, so onCreate skips registering with
        // MainActivity.
        this.activity = if (context is Activity) context else null

        if (context is InteractionListener) {
            this.listener = context
        } else {
            // A host without InteractionListener makes attaching fail outright.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this.activity
        if (activity is MainActivity) {
            activity.downloadFragment = this
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, forwarded messages are dropped silently through the safe call.
        listener = null
    }

    override fun onFragmentMessage(data: Int?) {
        // Only messages 3 and 2 are passed on to the host
        if (data != null && (data == 3 || data == 2)) {
            listener?.onFragmentMessage(data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.downloadingViewSelectBtn.setOnClickListener { switchDownloadFragmentTab(DownloadTab.DOWNLOADING) }
        binding.archiveViewSelectBtn.setOnClickListener { switchDownloadFragmentTab(DownloadTab.ARCHIVE) }

        // These buttons only store 1 or 5 in the static MainActivity.BACK_PRESS_VALUE; nothing
        // else happens here.
        binding.layoutTitle.btnBack.setOnClickListener { MainActivity.BACK_PRESS_VALUE = 1 }
        binding.layoutTitle.btnSet.setOnClickListener { MainActivity.BACK_PRESS_VALUE = 5 }


        downloadFragmentStateAdapter = DownloadFragmentStateAdapter(childFragmentManager, lifecycle, this)

        // With two pages, a limit of 2 keeps both pages created while either one is shown.
        binding.downloadPager.offscreenPageLimit = 2
        binding.downloadPager.adapter = downloadFragmentStateAdapter
        binding.downloadPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        binding.downloadPager.isUserInputEnabled = false

        // Opening on the downloading tab sets currentTab, so it is no longer 0 once the view
        // exists.
        switchDownloadFragmentTab(DownloadTab.DOWNLOADING)
    }

    /**
     * Page 0 is the downloading tab and page 1 the archive tab. The active tab's button is hidden,
     * the other is shown, and message 3 goes to the host on every switch. Values other than these
     * two tabs are ignored, except 0, which throws.
     */
    fun switchDownloadFragmentTab(data: Int) {
        when(data) {
            DownloadTab.DOWNLOADING -> {
                currentTab = DownloadTab.DOWNLOADING
                listener?.onFragmentMessage(3)
                binding.downloadPager.setCurrentItem(0, false)
                binding.archiveViewSelectBtn.visibility = View.VISIBLE
                binding.downloadingViewSelectBtn.visibility = View.INVISIBLE
            }
            DownloadTab.ARCHIVE -> {
                currentTab = DownloadTab.ARCHIVE
                listener?.onFragmentMessage(3)
                binding.downloadPager.setCurrentItem(1, false)
                binding.archiveViewSelectBtn.visibility = View.INVISIBLE
                binding.downloadingViewSelectBtn.visibility = View.VISIBLE
            }
            0 -> {
                throw NullPointerException()
            }
        }
    }

    companion object

}
