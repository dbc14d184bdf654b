/*
 * Runs a floating mini video player as a StandOutWindow service: window 0 holds an inflated
 * SurfaceView that LibVLC draws into, and the user can drag, pinch, fade and tap it. Playback
 * starts in onReceiveData, which rebuilds LibVLC and the MediaPlayer and passes the PlayVideoData
 * to createMediaPlayer; a player is made only if createAndAttachView has already inflated the
 * surface. getParams sizes the window from the shorter screen side. checkForEdges pulls the window
 * back on screen after moves, alpha changes and rotation, and updateVideoSurfaces fits the surface
 * to the window whenever either size changes. saveSeek writes the play position only after
 * MiniPlayerSeekRunnable has finished the saved-position lookup and set loadCompleteCheck, and a
 * double tap hands the data to MfPlayerActivity and closes the mini player.
 */
package app.shortcuts.service

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar

import com.mnt.aos.applefile.shortcuts.R

import app.shortcuts.databinding.LayoutMiniPlayerBinding
import app.shortcuts.datasource.MiniPlayerServiceEventListener
import app.shortcuts.db.PlaySeekRepository
import app.shortcuts.model.PlayVideoData
import app.shortcuts.utility.toTimestamp
import app.shortcuts.view.activity.MfPlayerActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.interfaces.IVLCVout

import wei.mark.standout.StandOutWindow
import wei.mark.standout.ui.Window

class MfMiniPlayerService : StandOutWindow(), IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {


    /**
     * View binding for the mini player layout, set in createAndAttachView; methods that touch
     * controls or rootView must not run before it.
     */
    lateinit var binding: LayoutMiniPlayerBinding
    /**
     * Mirrors the visibility of the preparing indicator; only setLoadingProgressBar writes it.
     */
    var isLoadingProgressBar = false
        private set
    /**
     * Inflated from the layout stub in createAndAttachView; onReceiveData checks isInitialized on
     * it to decide whether a player can be created.
     */
    lateinit var surfaceView: SurfaceView
    /**
     * Null until onReceiveData runs with a surface ready, and set back to null by releasePlayer;
     * most player calls use ?. for that reason.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Replaced on each play request and released together with the player in releasePlayer.
     */
    lateinit var libvlc : LibVLC
    /**
     * Gates saveSeek. createMediaPlayer resets it for each new media, and MiniPlayerSeekRunnable
     * sets it true once the saved-position lookup finishes, on success or error.
     */
    var loadCompleteCheck = false
    /**
     * Reset per media in createMediaPlayer; nothing else here reads it.
     */
    var loadSeekTimeCheck = false
    var playVideoData: PlayVideoData? = null
    /**
     * True once the window view exists and until the player is released or full screen opens;
     * onConfigurationChanged only repositions the window while it is true.
     */
    var checkcreate = false
    var saveSeekTime = 0L
    // the width-to-height rate of the video; 0 takes the screen's
    var mVideoRate = 0.0f

    //치수조정 변수
    private var videoVisibleWidth = 0
    private var videoVisibleHeight = 0
    private var videoSarNum = 0
    private var videoSarDen = 0

    /**
     * Full buffer size reported by onNewVideoLayout; while both are 0, updateVideoSurfaces takes
     * the path that sizes the video through the MediaPlayer aspect ratio instead of view sizes.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Window size last computed by getParams; checkForEdges falls back to it when the root view
     * has not been measured yet (width or height 0).
     */
    private var miniVideoWidth = 0
    private var miniVideoHeight = 0


    // alpha 조절 bar
    var alphaValue = 0.0f
    /**
     * Set once the user drags the alpha bar, so onUpdate reapplies alphaValue after later resizes;
     * showFullVideo clears it.
     */
    var checkProgress = false


    /**
     * Built on first use from the application; shared with MiniPlayerSeekRunnable, which reads
     * saved positions through it while saveSeek writes them.
     */
    val playSeekRepository by lazy {
        PlaySeekRepository(application)
    }
    /**
     * Holds pending position writes; both close callbacks clear it, which disposes a write still
     * in flight so its endAction does not run.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * service; show and hide always remove the pending runnable before changing it.
     */
    private val autoControlHideHandler = Handler()
    /**
     * Posted with a 3000 ms delay, so the controls hide 3 s after the last show or the last
     * release of the alpha bar.
     */
    private val autoControlHideRunnable =
        Runnable {
            hideControlUI()
            Log.d(
                "MfMiniPlayerService",
                "1"
            )
        }


    /**
     * INVISIBLE rather than GONE keeps the indicator's space in the layout when it is hidden.
     */
    fun setLoadingProgressBar(setLoading: Boolean) {
        Log.d(
            "MfMiniPlayerService",
            "2"
        )
        if (setLoading) {
            binding.miniPlayerPrepairing.visibility = View.VISIBLE
        } else {
            binding.miniPlayerPrepairing.visibility = View.INVISIBLE
        }
        isLoadingProgressBar = setLoading
    }
    // 하단 alpha 값 조절 bar
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Only user drags change alpha: progress 0 gives 1.0 (opaque), progress 50 gives 0.75,
        // progress 100 gives 0.5. The new alpha is written to window 0 and pushed with
        // updateViewLayout so it shows at once.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                Log.d(
                    "MfMiniPlayerService",
                    "3"
                )
                checkProgress = true
                alphaValue = 1.0f - progress.toFloat() / 200
                this@MfMiniPlayerService.getWindow(0).alpha = alphaValue
                this@MfMiniPlayerService.updateViewLayout(0, this@MfMiniPlayerService.getWindow(0).getLayoutParams())

            }
        }

        // Stops the auto-hide while the finger is on the bar, so the controls cannot vanish
        // mid-drag.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            Log.d(
                "MfMiniPlayerService",
                "4"
            )
            autoControlHideHandler.removeCallbacks(autoControlHideRunnable)

        }

        // Restarts the 3 s auto-hide countdown once the drag ends.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            Log.d(
                "MfMiniPlayerService",
                "5"
            )
            autoControlHideHandler.postDelayed(autoControlHideRunnable, 3000)
        }
    }

    /**
     * Receives LibVLC events for every player built in onReceiveData; it is given the service
     * itself.
     */
    private val playerListener = MiniPlayerServiceEventListener(this)

    companion object {}

    /**
     * Inflates the layout into the StandOut frame, turns the stub into the SurfaceView, hides the
     * loading indicator and shows the controls. The last step is posted 500 ms later, after this
     * method has returned, to clamp the window to the screen and size the video surface.
     */
    override fun createAndAttachView(id: Int, frame: FrameLayout) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_mini_player, frame, false)
        frame.addView(view)
        binding = LayoutMiniPlayerBinding.bind(view)
        surfaceView = binding.surfaceStub.inflate() as SurfaceView
        setLoadingProgressBar(false)
        Log.d(
            "MfMiniPlayerService",
            "19"
        )
        Log.d(
            "MfMiniPlayerService",
            "20"
        )
        //컨트롤 연결
        binding.miniSeekbar.setOnSeekBarChangeListener(seekBarChangeListener)
        showControlUI()
        binding.miniPlayerFull.setOnClickListener(MiniPlayerFullClickListener(this, 0))
        binding.miniPlayerClose.setOnClickListener(MiniPlayerCloseClickListener(this, 0))

        checkcreate = true

        Handler().postDelayed({
            Log.d(
                "MfMiniPlayerService",
                "26"
            )
            this@MfMiniPlayerService.checkForEdges(0, this@MfMiniPlayerService.getWindow(id))

            this@MfMiniPlayerService.updateVideoSurfaces()
        }, 500)


    }


    /**
     * Removing the runnable first means a hide from a tap does not leave a stale timer to fire
     * later.
     */
    fun hideControlUI() {
        Log.d(
            "MfMiniPlayerService",
            "77"
        )
        autoControlHideHandler.removeCallbacks(autoControlHideRunnable)
        binding.miniPlayerFull.visibility = View.GONE
        binding.miniPlayerClose.visibility = View.GONE
        binding.miniSeekbar.visibility = View.GONE
    }

    /**
     * Shows all three controls together and restarts the 3 s timer, so repeated taps keep
     * extending the visible time.
     */
    fun showControlUI() {
        Log.d(
            "MfMiniPlayerService",
            "75"
        )
        autoControlHideHandler.removeCallbacks(autoControlHideRunnable)
        binding.miniPlayerFull.visibility = View.VISIBLE
        binding.miniPlayerClose.visibility = View.VISIBLE
        Log.d(
            "MfMiniPlayerService",
            "76"
        )
        binding.miniSeekbar.visibility = View.VISIBLE

        autoControlHideHandler.postDelayed(autoControlHideRunnable, 3000)
    }

    override fun getAppName() {
        Log.d(
            "MfMiniPlayerService",
            "34"
        )
    }

    override fun getAppIcon() {
        Log.d(
            "MfMiniPlayerService",
            "17"
        )
    }

    // 최상위 view 사이즈 설정입니다.
    override fun getParams(id: Int): StandOutLayoutParams {

        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        var width = metrics.widthPixels
        var height = metrics.heightPixels
        var videoRate: Float
        Log.d(
            "MfMiniPlayerService",
            "27"
        )
        if (width < height) {
            Log.d(
                "MfMiniPlayerService",
                "28"
            )
            videoRate = height.toFloat() / width.toFloat()
        } else {
            Log.d(
                "MfMiniPlayerService",
                "29"
            )
            videoRate = width.toFloat() / height.toFloat()
            width = height
        }
        if(mVideoRate != 0.0f){
            Log.d(
                "MfMiniPlayerService",
                "30"
            )
            videoRate = mVideoRate
        }

        // both sizes are based on the shorter screen side
        height = (width.toFloat() / 3f).toInt()
        width =  ((width.toFloat() / 3) * videoRate).toInt()
        miniVideoWidth = width
        miniVideoHeight = height

        // x stays 0, the left edge, and y is set to Integer.MAX_VALUE so the check below turns it
        // into mH - height, the bottom: for example 1080 - 360 = 720.
        val sl: StandOutLayoutParams = StandOutLayoutParams(id, width, height)
        sl.x = 0
        sl.y = Integer.MAX_VALUE
        val mW = this.mWindowManager.defaultDisplay.width
        val mH = this.mWindowManager.defaultDisplay.height
        if (sl.x == Integer.MAX_VALUE) {
            sl.x = mW - width
        } else if (sl.x == Integer.MIN_VALUE) {
            sl.x = (mW - width) / 2
        }
        if (sl.y == Integer.MAX_VALUE) {
            sl.y = mH - height
        } else if (sl.y == Integer.MIN_VALUE) {
            sl.y = (mH - height) / 2
        }
        return sl
    }

    override fun onReceiveData(requestCode: Int, data: Bundle?) {
        Log.d(
            "MfMiniPlayerService",
            "13"
        )
        // Only request code 4 carrying a PlayVideoData under "data" starts playback; anything else
        // is ignored after logging.
        if (requestCode == 4 && data != null) {
            val receivedData = data.getParcelable<PlayVideoData>("data")
            if (receivedData != null) {
                playVideoData = receivedData
                mVideoRate = receivedData.videoRate
                // Shows window 0 before building the player, so getWindow(0) returns a window for
                // the surface sizing that follows.
                val window: Window? = show(0, "info")
                checkForEdges(0, window)
                //create미디어

                Log.d(
                    "MfMiniPlayerService",
                    "89"
                )

                // LibVLC options: OpenSL ES audio output, time stretching, verbose logging, no
                // dropped or skipped frames, RTSP over TCP, HTTP reconnect and a 6000 ms network
                // cache.
                val options = ArrayList<String>()
                val aout = "--aout=opensles"
                options.add(aout)
                options.add("--audio-time-stretch") // time stretching
                options.add("-vvv") // verbosity
                options.add("--no-drop-late-frames")
                options.add("--no-skip-frames")
                options.add("--rtsp-tcp")
                options.add("--http-reconnect")
                options.add("--network-caching=6000")
                // A new play request replaces the player that is playing.
                mediaPlayer?.release()
                if (this::libvlc.isInitialized) libvlc.release()
                libvlc = LibVLC(this, options)

                // Without a surface, mediaPlayer stays null and createMediaPlayer does nothing.
                if(this::surfaceView.isInitialized) {
                    mediaPlayer = MediaPlayer(libvlc)
                    Log.d(
                        "MfMiniPlayerService",
                        "90"
                    )
                    // The video view must be set and attached before createMediaPlayer calls play,
                    // or playback has no surface to draw on.
                    val vout = mediaPlayer!!.vlcVout
                    vout.setVideoView(surfaceView)

                    vout.attachViews()
                    mediaPlayer?.setEventListener(playerListener)
                }
                // Safe to force-unwrap because playVideoData was assigned from receivedData just
                // above.
                createMediaPlayer(playVideoData!!)
            }
        }
    }

    /**
     * Resets both per-media flags first, so saveSeek refuses to write until the new media's saved
     * position has been looked up. Offline items are opened as file paths and others as parsed
     * Uris; subtitles follow the same rule. Does nothing when no player exists.
     */
    private fun createMediaPlayer(pVideoData: PlayVideoData) {
        Log.d(
            "MfMiniPlayerService",
            "83"
        )
        loadSeekTimeCheck = false
        loadCompleteCheck = false
        if (mediaPlayer != null) {
            mediaPlayer?.let {

                val media = if (pVideoData.isOffline) {
                    Log.d(
                        "MfMiniPlayerService",
                        "84"
                    )
                    Media(libvlc, pVideoData.filePathOrUri)
                } else
                    Media(libvlc, Uri.parse(pVideoData.filePathOrUri))
                Log.d(
                    "MfMiniPlayerService",
                    "85"
                )
                it.media = media


                if (pVideoData.subtitlePathOrUri.isNotEmpty()) {
                    Log.d(
                        "MfMiniPlayerService",
                        "86"
                    )
                    if (pVideoData.isOffline) {
                        it.addSlave(
                            IMedia.Slave.Type.Subtitle, pVideoData.subtitlePathOrUri, false
                        )
                    } else {
                        Log.d(
                            "MfMiniPlayerService",
                            "87"
                        )
                        it.addSlave(
                            IMedia.Slave.Type.Subtitle, Uri.parse(pVideoData.subtitlePathOrUri), false
                        )
                    }
                }
                // LibVLC media objects are reference counted and the player keeps the media it is
                // given, so releasing after play drops only this local reference.
                it.play()
                media.release()
                Log.d(
                    "MfMiniPlayerService",
                    "88"
                )
            }

        }
    }


    /**
     * Called after the window is moved or resized; reapplies the user's alpha only if the bar was
     * touched, then refits the surface to the new window size.
     */
    override fun onUpdate(id: Int, window: Window, params: StandOutLayoutParams) {
        Log.d(
            "MfMiniPlayerService",
            "39"
        )

        if (checkProgress) {
            Log.d(
                "MfMiniPlayerService",
                "40"
            )
            params.alpha = alphaValue
            window.setLayoutParams(params)
            checkForEdges(id, window);
        }
        if (mediaPlayer != null) {
            Log.d(
                "MfMiniPlayerService",
                "41"
            )
            updateVideoSurfaces()
        }

    }

    /**
     * Clamps only when the finger lifts, so dragging past the screen edge is allowed until
     * release.
     */
    override fun onMove(id: Int, window: Window?, event: MotionEvent) {
        Log.d(
            "MfMiniPlayerService",
            "42"
        )
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d(
                "MfMiniPlayerService",
                "43"
            )
            checkForEdges(id, window);
        }
    }

    /**
     * The full-screen button's visibility stands for all three controls, since showControlUI and
     * hideControlUI always change them together.
     */
    override fun onSingleTapUp() {
        Log.d(
            "MfMiniPlayerService",
            "44"
        )
        if (binding.miniPlayerFull.visibility == View.VISIBLE) {
            Log.d(
                "MfMiniPlayerService",
                "45"
            )
            hideControlUI()
        } else {
            Log.d(
                "MfMiniPlayerService",
                "46"
            )
            showControlUI()
        }
    }

    override fun onDoubleTap() {
        Log.d(
            "MfMiniPlayerService",
            "47"
        )
        showFullVideo()
    }

    /**
     * Clears pending saves but leaves the player alone; onClose below also releases it.
     */
    override fun onCloseAll() {
        Log.d(
            "MfMiniPlayerService",
            "48"
        )
        disposables.clear()
    }

    override fun onClose() {
        Log.d(
            "MfMiniPlayerService",
            "49"
        )
        disposables.clear()
        releasePlayer()
    }

    /**
     * Adds the non-focusable, body-drag and pinch-resize flags to the base flags, so the window
     * can be moved and scaled without taking input focus.
     */
    override fun getFlags(): Int {
        Log.d(
            "MfMiniPlayerService",
            "38"
        )
        return super.getFlags() or FLAG_WINDOW_FOCUSABLE_DISABLE or FLAG_BODY_MOVE_ENABLE or FLAG_WINDOW_PINCH_RESIZE_ENABLE

    }
    override fun getPersistentNotificationMessage(): String  {
        Log.d(
            "MfMiniPlayerService",
            "36"
        )
        return "클릭하시면 종료 됩니다."
    }
    /**
     * The notification's intent targets this service with action "CLOSE" and the window id as the
     * "id" extra.
     */
    override fun getPersistentNotificationIntent(id: Int): Intent {
        Log.d(
            "MfMiniPlayerService",
            "37"
        )
        return Intent(this, MfMiniPlayerService::class.java).putExtra("id", id)
            .setAction("CLOSE")
    }

    override fun onSurfacesCreated(vlcVout: IVLCVout?) {
    }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout?) {
    }

    /**
     * Stores the new video geometry and refits the surface at once; the non-zero width and height
     * here switch updateVideoSurfaces to its view-sizing path.
     */
    override fun onNewVideoLayout(vlcVout: IVLCVout?, width: Int, height: Int, visibleWidth: Int, visibleHeight: Int, sarNum: Int, sarDen: Int) {
        Log.d(
            "MfMiniPlayerService",
            "50"
        )
        videoWidth = width
        videoHeight = height
        videoVisibleWidth = visibleWidth
        videoVisibleHeight = visibleHeight
        videoSarNum = sarNum
        videoSarDen = sarDen
        updateVideoSurfaces()
    }


    /**
     * Fits the SurfaceView to window 0. It returns early while the window has a zero side, and
     * otherwise takes one of two paths depending on whether onNewVideoLayout has reported a video
     * size yet.
     */
    fun updateVideoSurfaces() {
        Log.d(
            "MfMiniPlayerService",
            "51"
        )
        val sw: Int = this.getWindow(0).getLayoutParams().width
        val sh: Int = this.getWindow(0).getLayoutParams().height

        if (sw * sh == 0) {
            Log.d(
                "MfMiniPlayerService",
                "52"
            )
            return
        }
        // Tells the video output the window size so LibVLC renders at the size being laid out.
        mediaPlayer?.let { it.vlcVout.setWindowSize(sw,sh) }

        val lp = surfaceView.layoutParams

        if (videoWidth * videoHeight == 0) {
            Log.d(
                "MfMiniPlayerService",
                "54"
            )
            /* Case of OpenGL vouts: handles the placement of the video using MediaPlayer API */
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            surfaceView.layoutParams = lp
            /* Case of OpenGL vouts: handles the placement of the video using MediaPlayer Scale API */
            Log.d(
                "MfMiniPlayerService",
                "61"
            )
            val track = mediaPlayer?.currentVideoTrack
            if(track != null) {
                val orientation: Int = track.orientation
                // For track orientation 5 or 6, the aspect ratio below is given with window height
                // and width swapped.
                val vardphoneOrientation = orientation == 5 || orientation == 6
                mediaPlayer?.let {
                    Log.d(
                        "MfMiniPlayerService",
                        "62"
                    )
                    // Scale 0 lets LibVLC fit the video to the window, with the window's ratio
                    // forced as the aspect ratio.
                    it.scale = 0F

                    it.aspectRatio = if (!vardphoneOrientation)
                        "$sw:$sh"
                    else
                        "$sh:$sw"
                }
            }

            return;
        }else{
            // If the surface still fills the parent from the other path, clears the forced aspect
            // ratio and scale so that the view sizes computed below decide the placement.
            if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // We handle the placement of the video using Android View LayoutParams
                Log.d(
                    "MfMiniPlayerService",
                    "55"
                )
                mediaPlayer?.let{

                    Log.d(
                        "MfMiniPlayerService",
                        "56"
                    )
                    it.aspectRatio = null
                    it.scale = 0F
                }
            }

            var displayWidth: Double = sw.toDouble()
            var displayHeight: Double = sh.toDouble()

            var vardphone = false
            // vardphone is true when the device configuration is portrait.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                vardphone = true
            }

            // Swaps the sides when the window's shape disagrees with the device orientation, for
            // example a 640x360 window while the device is portrait.
            if (sw > sh && vardphone || sw < sh && !vardphone) {
                Log.d(
                    "MfMiniPlayerService",
                    "57"
                )
                // interchange dimensions
                val baseDisplayWidth = displayWidth
                displayWidth = displayHeight
                displayHeight = baseDisplayWidth
            }

            val sarVideoWidth: Double

            // compute the display aspect ratio
            if (videoSarDen == videoSarNum) {
                Log.d(
                    "MfMiniPlayerService",
                    "58"
                )
                /* No indication about the density, assuming 1:1 */
                sarVideoWidth = videoVisibleWidth.toDouble()
            } else {
                Log.d(
                    "MfMiniPlayerService",
                    "59"
                )
                /* Use the specified aspect ratio */
                sarVideoWidth = (videoVisibleWidth * videoSarNum).toDouble() / videoSarDen
            }

            // compute the aspect ratio
            val displayAspectRatio: Double = sarVideoWidth / videoVisibleHeight
            val sarAspectRatio: Double = displayWidth / displayHeight
            if (sarAspectRatio >= displayAspectRatio) {
                // the screen is wider than the video: the height grows and the top and bottom are cropped
                displayHeight = displayWidth / displayAspectRatio
            } else {
                // the screen is taller than the video: the width grows and the left and right sides are cropped
                displayWidth = displayHeight * displayAspectRatio
            }
            Log.d(
                "MfMiniPlayerService",
                "60"
            )
            lp.width = Math.ceil((videoWidth * displayWidth) / videoVisibleWidth).toInt()
            lp.height = Math.ceil((videoHeight * displayHeight) / videoVisibleHeight).toInt()
            surfaceView.setLayoutParams(lp)

            // This is the same LayoutParams object set just above, so the floored display size
            // replaces the ceil-based buffer size; the surface ends at floor(displayWidth) by
            // floor(displayHeight).
            val lpl = surfaceView.layoutParams
            lpl.width = Math.floor(displayWidth).toInt()
            lpl.height = Math.floor(displayHeight).toInt()
            surfaceView.layoutParams = lpl
            surfaceView.invalidate()
        }
    }


    /**
     * After a rotation, resets window 0 to the bottom-left corner (y = Integer.MAX_VALUE), then
     * uses checkForEdges to clamp it for the new screen. Example: height 1080, window height 360
     * and a 63 px status bar give y = 657.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d(
            "MfMiniPlayerService",
            "31"
        )

        super.onConfigurationChanged(newConfig)

        if(checkcreate) {
            Log.d(
                "MfMiniPlayerService",
                "31"
            )
            val videoWindow = this@MfMiniPlayerService.getWindow(0)

            Log.d(
                "MfMiniPlayerService",
                "78"
            )
            if (videoWindow != null && checkcreate) {
                Log.d(
                    "MfMiniPlayerService",
                    "79"
                )
                val lp = videoWindow.getLayoutParams()
                lp.x = 0
                lp.y = Integer.MAX_VALUE
                videoWindow.setLayoutParams(lp);
            }


            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    Log.d(
                        "MfMiniPlayerService",
                        "32"
                    )
                    // ORIENTATION_LANDSCAPE
                    val lp: StandOutLayoutParams? = this@MfMiniPlayerService.checkForEdges(0, null)
                    lp!!.x = videoWindow.getLayoutParams().x
                    lp!!.y = videoWindow.getLayoutParams().y
                    this@MfMiniPlayerService.updateViewLayout(0, lp)
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    Log.d(
                        "MfMiniPlayerService",
                        "33"
                    )
                    // ORIENTATION_PORTRAIT
                    val lp: StandOutLayoutParams? = this@MfMiniPlayerService.checkForEdges(0, null)
                    lp!!.x = videoWindow.getLayoutParams().x
                    lp!!.y = videoWindow.getLayoutParams().y
                    this@MfMiniPlayerService.updateViewLayout(0, lp)
                }
            }
        }
    }



    /**
     * Clamps a window to the real screen size, taking window 0's size from the measured root view
     * or, if that is 0, from getParams. Each check builds its result in lp and assigns lp to the
     * window, so later checks read the corrected position. It returns null only when no window is
     * passed and none exists for the id.
     */
    fun checkForEdges(id: Int, pWindow: Window?): StandOutLayoutParams? {
        Log.d(
            "MfMiniPlayerService",
            "63"
        )
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        var window = pWindow
        if (window == null) {
            Log.d(
                "MfMiniPlayerService",
                "64 : " + window
            )
            window = getWindow(id)
            if (window == null) return null
        }
        Log.d(
            "MfMiniPlayerService",
            "65 : " + window
        )
        var width = binding.rootView.width
        var height = binding.rootView.height

        if(width == 0){
            width = miniVideoWidth
        }
        if(height == 0){
            height = miniVideoHeight
        }

        val lp: StandOutLayoutParams
        display.getRealMetrics(metrics)
        val mW = metrics.widthPixels
        val mH = metrics.heightPixels
        lp = StandOutLayoutParams(id, width, height)
        if (window.layoutParams.x < 0) {
            Log.d(
                "MfMiniPlayerService",
                "66"
            )
            lp.x = 0
            lp.y = window.layoutParams.y
            window.layoutParams = lp
        }
        // Keeps the right edge on screen. For example, with a 2340 px wide screen, a 640 px window
        // and x 2000, x becomes 1700.
        if (window.layoutParams.x > mW - width) {
            Log.d(
                "MfMiniPlayerService",
                "67"
            )
            lp.x = mW - width
            lp.y = window.layoutParams.y
            window.layoutParams = lp
        }
        if (window.layoutParams.x == mH - width) {
            Log.d(
                "MfMiniPlayerService",
                "68"
            )
            lp.x = mW - width
            lp.y = window.layoutParams.y
            window.layoutParams = lp
        }
        if (window.layoutParams.y < 0) {
            Log.d(
                "MfMiniPlayerService",
                "69"
            )
            lp.y = 0
            lp.x = window.layoutParams.x
            window.layoutParams = lp
        }
        // The bottom limit leaves room for the status bar height, so the window stops that far
        // above the bottom edge.
        if (window.layoutParams.y > mH - height - statusBarHeight) {
            Log.d(
                "MfMiniPlayerService",
                "70"
            )
            lp.y = mH - height - statusBarHeight
            lp.x = window.layoutParams.x
            window.layoutParams = lp
        }
        if (window.layoutParams.y == mW - height -
            statusBarHeight
        ) {
            Log.d(
                "MfMiniPlayerService",
                "71"
            )
            lp.y = mH - height - statusBarHeight
            lp.x = window.layoutParams.x
            window.layoutParams = lp
        }
        Log.d(
            "MfMiniPlayerService",
            "72 : " + lp
        )
        return lp
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when the resource is not found.
     */
    val statusBarHeight: Int
        get() {
            Log.d(
                "MfMiniPlayerService",
                "73"
            )
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                Log.d(
                    "MfMiniPlayerService",
                    "74"
                )
                return resources.getDimensionPixelSize(resourceId)
            }
            return 0
        }


    /**
     * Clears both window flags, opens MfPlayerActivity with the same PlayVideoData, releases the
     * player and then sends CLOSE_ALL to this service to close the mini windows.
     * FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to start into.
     */
    fun showFullVideo() {

        Log.d(
            "MfMiniPlayerService",
            "81"
        )
        checkProgress = false
        checkcreate = false
        val intent = Intent(this@MfMiniPlayerService, MfPlayerActivity::class.java)
        intent.putExtra("data", playVideoData)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        releasePlayer()
        startActivity(intent)

        if (mediaPlayer != null) {
            Log.d(
                "MfMiniPlayerService",
                "82"
            )
            if (mediaPlayer!!.isPlaying)
                mediaPlayer!!.pause()
            mediaPlayer!!.setEventListener(null)
           releasePlayer()
        }
        startService(
            Intent(this,
                MfMiniPlayerService::class.java).setAction("CLOSE_ALL")
        )
    }


    /**
     * Releases the player and its LibVLC instance together and clears checkcreate; when
     * mediaPlayer is already null it does nothing, so repeated calls are harmless.
     */
    fun releasePlayer() {
        Log.d(
            "MfMiniPlayerService",
            "91"
        )
        mediaPlayer?.let {
            val currentPosition = it.time // 현재 플레이후 시간
            val videoLength = it.length // 영상길이
            it.release()
            libvlc.release()
            mediaPlayer = null
            checkcreate = false

            Log.d(
                "MfMiniPlayerService",
                "92"
            )
        }
    }

    ///노출 길이 file id
    fun saveSeek(position: Long?, fileId : Long?, endAction: (() -> Unit)?) {
        Log.d(
            "MfMiniPlayerService",
            "93"
        )
        if(!loadCompleteCheck){
            Log.d(
                "MfMiniPlayerService",
                "94"
            )
            endAction?.invoke()
            return
        }
        if (position == null || fileId == null ) {
            Log.d(
                "MfMiniPlayerService",
                "95"
            )
            endAction?.invoke()
            return
        }

        if(fileId == 0L || position == -1L){
            Log.d(
                "MfMiniPlayerService",
                "96"
            )
            endAction?.invoke()
            return
        }

        // Position writes run one after another, so an earlier save cannot land after a later one.
        disposables.add(
            playSeekRepository.playSeekDao.updateSeek(position, Date().toTimestamp(), fileId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    endAction?.invoke()
                }, {
                    endAction?.invoke()
                })
        )

        Log.d(
            "MfMiniPlayerService",
            "97"
        )
    }
}
