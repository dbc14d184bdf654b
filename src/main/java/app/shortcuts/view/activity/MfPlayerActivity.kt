/*
 * Plays one video at a time on LibVLC, with its controls, gestures and side panel. onCreate builds
 * the player, wires the listeners, then starts from the intent: a PlayVideoData goes to onPlay,
 * while a board or file to stream is purchase-checked over RetrofitClient first. onPlay resets
 * per-video state, loads the media, and publishes it on playDataSubject and to any open cast
 * session. saveSeek stores the position on pause and before release, and onDestroy releases the
 * player, then LibVLC, then disposes every Rx subscription in disposables.
 */
package app.shortcuts.view.activity

import android.app.PictureInPictureParams
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import app.shortcuts.adapter.PlayerSubViewPagerAdapter
import app.shortcuts.adapter.SeekBarViewPagerAdapter
import app.shortcuts.databinding.ActivityPlayerVerticalBinding
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.PlaySeekRepository
import app.shortcuts.listener.OnPlayerSubViewListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.PlayVideoData
import app.shortcuts.model.gson.RetNoticedAdvertisingData
import app.shortcuts.retrofit.RetrofitClient
import app.shortcuts.service.PlayerActivityEventListener
import app.shortcuts.utility.dialog.PlayerCoachMarkDialog
import app.shortcuts.utility.toTimeString
import app.shortcuts.utility.toTimestamp

import com.github.rubensousa.previewseekbar_lib.PreviewView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.mnt.aos.applefile.shortcuts.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.roundToInt

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia

/** What the player screen shows: its controls, a gesture in progress, or the next-video notice. */
enum class MFSeen {
    sAlive,
    sRunControl,
    sActionDown,
    sActionMove,
    sHideControl,
    sActionUp,
    sNone,
    sNextPlay,
}

/**
 * The video player: plays a PlayVideoData (an archived or downloading file, or a stream), with
 * its controls, gestures, resume position, next-video notice and the side panel of lists.
 */
class MfPlayerActivity : AppCompatActivity(), OnPlayerSubViewListener {

    companion object {
        enum class RepeatType {
            /** no repeat */
            None,
            /** point A is set */
            PointA,
            /** playback loops from A to B */
            PointAB,
        }

        /**
         * setShowControl(true) posts the hide this many milliseconds later; showing again restarts
         * the wait, and a seek-bar drag cancels it.
         */
        private const val CONTROL_HIDE_DELAY = 3000L
        /**
         * rewindMedia and forwardMedia move playback by this many milliseconds.
         */
        private const val SKIP_TIME = 10000L
    }

    /**
     * Inflated first thing in onCreate; the setters of currentRepeatMode, currentSpeedRate,
     * isPlaying and isShowLoadingProgressbar write to it, so none may be assigned before then.
     */
    lateinit var binding: ActivityPlayerVerticalBinding
    /**
     * Main-looper handler for the control auto-hide, the next-video fold and other posted
     * runnables; onDestroy drops everything queued on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Disposed in onDestroy; anything added afterwards is disposed at once, so a late result never
     * arrives.
     */
    val disposables = CompositeDisposable()
    val playSeekRepository by lazy { PlaySeekRepository(application) }
    private val archiveRepository by lazy { ArchiveRepository(application) }

    private lateinit var libVLC: LibVLC
    /**
     * Null before onCreate and after onDestroy; callers go through ?. or return early, so late
     * calls do nothing.
     */
    var mediaPlayer: MediaPlayer? = null
    var playVideoData: PlayVideoData? = null

    /**
     * A BehaviorSubject, so a subscriber that arrives later still receives the video playing now.
     */
    override val playDataSubject: Subject<PlayVideoData> = BehaviorSubject.create()
    override val playNextPlaySubject: Subject<PlayVideoData> = PublishSubject.create()
    /** The end of a file is sent here; the file list plays the next entry. */
    val nextPlaySendSubject: Subject<PlayVideoData> get() = playNextPlaySubject

    var subviewPagerAdapter: PlayerSubViewPagerAdapter? = null
    /**
     * Mirrors subLayout's visibility; onToggleSubView flips it and onTouchNextView reads it.
     */
    var isONSubView = false
    var isONSubViewBtn = true
    /**
     * Built only on API 26 and later, where picture-in-picture parameters exist, with a 16:9
     * ratio; null on older devices.
     */
    var pipParams: PictureInPictureParams.Builder? = null
    var mInsets: WindowInsets? = null

    // the saved position is restored once, then saved every 5 s
    var loadSeekTimeCheck = false
    /**
     * saveSeek stores nothing until this is true; onPlay sets it back to false for each new video.
     */
    var loadCompleteCheck = false
    var saveSeekTime = 0L

    // the next-video notice near the end: 1 none, 2 popular, 3 next movie, 4 side panel
    var endAdvertisingNoticedType = 1
    var endAdvertisingNoticedBoardNumber = 0L
    /**
     * When false, showNextView leaves nextBtnImg INVISIBLE, so it keeps its space in the layout.
     */
    var endAdvertisingNoticedImgEnable = false
    var isNoticedAdvertisingEvent = false
    var isCanTouchNextVideoButton = false
    var isCanOpenNextVideo = false

    var currentSeen = MFSeen.sNone
    var currentPlayerFitMode = false
    var isNotProgressDrag = true
    /**
     * While true, setShowControl only shows or hides the unlock button and posts no auto-hide.
     */
    private var isLock = false

    // the gesture in progress: -1 when none
    var volume = -1
    var brightness = -1f
    var newPosition = -1L
    /**
     * Kept apart from handler and used only for endGestureGONERunnable, which onScroll cancels on
     * every move so the overlay stays during a drag.
     */
    val endGestureGONEHandler = Handler(Looper.getMainLooper())
    val endGestureGONERunnable: Runnable = ResetGestureRunnable(this)
    private val hideControlRunnable = HideControlRunnable(this)
    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    // a stream asked for by the portal waits for its purchase check
    private var streamingFileIdx: String? = null
    /**
     * Sent with every streaming request; replaced by the intent's mode, which itself defaults to
     * mobile.
     */
    private var streamingMode = "mobile"

    var repeatSeekA = 0L
    var repeatSeekB = 0L
    var currentRepeatMode = RepeatType.None
        set(value) {
            field = value
            // Assigning stamps the current time: PointA set at 12 000 ms gives repeatSeekA 12000,
            // PointAB set at 45 000 ms gives repeatSeekB 45000, and None keeps both.
            val time = mediaPlayer?.time ?: 0L
            when (value) {
                RepeatType.None -> binding.sectionRepeatPlay.setImageResource(R.drawable.btn_repeat_none)
                RepeatType.PointA -> {
                    repeatSeekA = time
                    binding.sectionRepeatPlay.setImageResource(R.drawable.btn_repeat_a)
                }
                RepeatType.PointAB -> {
                    repeatSeekB = time
                    binding.sectionRepeatPlay.setImageResource(R.drawable.btn_repeat_ab)
                }
            }
        }

    var currentSpeedRate = 1.0f
        set(value) {
            // Rounded to one decimal place: 1.25 becomes 13 / 10 = 1.3 and 0.96 becomes 1.0, so
            // float error never reaches the player or the label.
            field = (value * 10).roundToInt() / 10f
            mediaPlayer?.rate = field
            val text = String.format(Locale.US, "%.1fx", field)
            binding.selectPlaySpeedRateText.text = text
            binding.currentPlaySpeedRateText.text = text
        }

    var isPlaying = false
        set(value) {
            field = value
            binding.mediaPlayBtn.visibility = if (value) View.GONE else View.VISIBLE
            binding.mediaPauseBtn.visibility = if (value) View.VISIBLE else View.GONE
        }

    var isShowLoadingProgressbar = false
        set(value) {
            field = value
            binding.playerPrepairing.visibility = if (value) View.VISIBLE else View.GONE
        }

    lateinit var playerGestureDetector: GestureDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerVerticalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // --network-caching=6000 buffers 6000 ms of network input, and --audio-time-stretch keeps
        // the pitch when the rate changes.
        libVLC = LibVLC(this, arrayListOf("--audio-time-stretch", "--network-caching=6000"))
        mediaPlayer = MediaPlayer(libVLC).also {
            it.attachViews(binding.playerView, null, false, false)
            it.setEventListener(PlayerActivityEventListener(this))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParams = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9))
        }

        val clickListener = PlayerControlClickListener(this, 0)
        listOf(binding.toogleSubview, binding.toogleSubviewBtn, binding.playerViewLock, binding.playerViewUnlock,
            binding.mediaPlayBtn, binding.mediaPauseBtn, binding.mediaRewBtn, binding.mediaFfwdBtn,
            binding.toogleInfinityZoom, binding.sectionRepeatPlay, binding.playerSpeedBtn,
            binding.selectPlaySpeedRateSubtractBtn, binding.selectPlaySpeedRatePlusBtn,
            binding.playerViewOrientationChangeButton, binding.mediaMinipopupBtn).forEach { it.setOnClickListener(clickListener) }
        binding.nextBtnView.setOnClickListener(NextViewClickListener(this))
        binding.nextBtnImg.setOnClickListener(NextViewClickListener(this))

        // the side panel's tabs
        binding.includeSubview.playListBtn.setOnClickListener(PlaylistButtonClickListener(this))
        binding.includeSubview.playListBtnText.setOnClickListener(PlaylistTextClickListener(this))
        binding.includeSubview.top100Btn.setOnClickListener(SubviewTabOneClickListener(this))
        // classId 1 moves playerSubviewPager to page 1, the top-100 tab in the underline order
        // below.
        binding.includeSubview.top100BtnText.setOnClickListener(NavigationClickListener(this, 1))
        binding.includeSubview.buyListBtn.setOnClickListener(SubviewTabTwoClickListener(this, 0))
        binding.includeSubview.buyListBtnText.setOnClickListener(SubviewTabTwoClickListener(this, 0))
        binding.includeSubview.wishListBtn.setOnClickListener(SubviewTabThreeClickListener(this, 0))
        binding.includeSubview.wishListBtnText.setOnClickListener(SubviewTabThreeClickListener(this, 0))
        binding.includeSubview.playerSubviewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the underline at the selected index shows (0 play list, 1 top 100, 2 buy
                // list, 3 wish list); INVISIBLE keeps the row from shifting.
                listOf(binding.includeSubview.playListBtnTextUnderline, binding.includeSubview.top100BtnTextUnderline,
                    binding.includeSubview.buyListBtnTextUnderline, binding.includeSubview.wishListBtnTextUnderline)
                    .forEachIndexed { index, underline -> underline.visibility = if (index == position) View.VISIBLE else View.INVISIBLE }
            }
        })
        subviewPagerAdapter = PlayerSubViewPagerAdapter(supportFragmentManager, lifecycle)
        handler.post(SetSubviewPagerRunnable(this))

        // gestures on the picture, and the seek bar with its preview tiles
        playerGestureDetector = GestureDetector(this, PlayerGestureListener())
        binding.playerFrame.setOnTouchListener(GestureTouchListener(this))
        binding.root.setOnApplyWindowInsetsListener(MfPlayerInsetsListener(this))
        binding.mediaProgress.addOnPreviewChangeListener(object : PreviewView.OnPreviewChangeListener {
            override fun onStartPreview() {
                isNotProgressDrag = false
                handler.removeCallbacks(hideControlRunnable)
                // Thumbnails appear only when onPlay gave the pager an adapter.
                if (binding.seekThumbnailViewPager.adapter != null) binding.seekThumbnailViewPager.visibility = View.VISIBLE
            }

            override fun onPreview(previewView: PreviewView, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                binding.currentTime.text = toTimeString(progress / 1000, true)
                // Maps progress onto pages 0 to 99 with integer division: 30 000 of 60 000 gives 2
                // 970 000 / 60 000 = 49.
                if (previewView.max > 0) binding.seekThumbnailViewPager.setCurrentItem(progress * 99 / previewView.max, false)
            }

            override fun onStopPreview(progress: Int) {
                // The seek happens once, on release, not during the drag.
                mediaPlayer?.time = progress.toLong()
                isNotProgressDrag = true
                binding.seekThumbnailViewPager.visibility = View.GONE
                setShowControl(true)
            }
        })
        binding.seekThumbnailViewPager.isUserInputEnabled = false
        CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.mediaRouteButtonVlc)
        CastContext.getSharedInstance(this).sessionManager.addSessionManagerListener(castSessionListener, CastSession::class.java)
        audioManager.requestAudioFocus(MfPlayerAudioFocusListener(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        // These assignments run the setters, so the repeat icon, speed labels and play buttons
        // match the starting values.
        currentRepeatMode = RepeatType.None
        currentSpeedRate = 1.0f
        isPlaying = false
        setShowControl(true)

        // Extras choose the start: a PlayVideoData plays at once, a streamingboard goes straight
        // to the purchase check, and a streamingfile first fetches its file info; with none of
        // them nothing plays.
        val data = intent.getParcelableExtra<PlayVideoData>("data")
        val mode = intent.getStringExtra("mode") ?: "mobile"
        val token = intent.getStringExtra("token") ?: ""
        when {
            data != null -> onPlay(data)
            intent.hasExtra("streamingboard") -> {
                streamingMode = mode
                fireBuyBoard(intent.getStringExtra("streamingboard") ?: "")
            }
            intent.hasExtra("streamingfile") -> streamingFile(intent.getStringExtra("streamingfile") ?: "", mode, token)
        }

        // the first time the player opens, its coach marks show
        if (!AppConfigure.getBoolean("IsShowCoachMark", false)) {
            // The dialog's callback stores its result, so the marks stop appearing once it reports
            // true.
            PlayerCoachMarkDialog(this) { AppConfigure.setBoolean("IsShowCoachMark", it) }
                .show(supportFragmentManager, "coach_mark")
        }
    }

    override fun onPause() {
        super.onPause()
        // The position is saved before pausing; saveSeek may still skip the write, for example
        // before the video has loaded.
        mediaPlayer?.let { player ->
            playVideoData?.let { saveSeek(player.time, it.fileID, null) }
            player.pause()
        }
    }

    override fun onDestroy() {
        CastContext.getSharedInstance(this).sessionManager.removeSessionManagerListener(castSessionListener, CastSession::class.java)
        // Queued runnables are dropped before the player is released, the event listener is
        // cleared before release, and LibVLC goes only after the player made from it.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.let {
            it.setEventListener(null)
            it.release()
        }
        mediaPlayer = null
        libVLC.release()
        disposables.dispose()
        super.onDestroy()
    }

    /** Plays [playData] from its start; its saved position is restored once it plays. */
    override fun onPlay(playData: PlayVideoData) {
        val player = mediaPlayer ?: return
        playVideoData = playData
        // Per-video state goes back to its start, so the new file restores its own position and
        // gets a fresh next-video notice; resetting currentRepeatMode also resets the repeat icon.
        loadSeekTimeCheck = false
        loadCompleteCheck = false
        saveSeekTime = 0L
        isNoticedAdvertisingEvent = false
        endAdvertisingNoticedType = 1
        endAdvertisingNoticedImgEnable = false
        currentRepeatMode = RepeatType.None
        binding.layoutNextViewLayout.visibility = View.GONE
        binding.currentFileNameView.text = playData.title
        binding.currentTime.text = toTimeString(0, true)
        binding.durationTime.text = toTimeString(0, true)

        val media = if (playData.isOffline) Media(libVLC, playData.filePathOrUri)
        else Media(libVLC, Uri.parse(playData.filePathOrUri))
        player.media = media
        if (playData.subtitlePathOrUri.isNotEmpty()) {
            // Added as a subtitle slave; the final true selects it right away.
            player.addSlave(IMedia.Slave.Type.Subtitle, playData.subtitlePathOrUri, true)
        }
        player.rate = currentSpeedRate
        player.play()
        // The player keeps its own reference to the media, so this one is released straight after
        // play.
        media.release()

        // No thumbnail URL leaves the adapter null, which onStartPreview checks before showing the
        // pager.
        binding.seekThumbnailViewPager.adapter =
            if (playData.seekbarThumbnailUrl.isNotEmpty()) SeekBarViewPagerAdapter(playData.seekbarThumbnailUrl) else null
        // The next-video check only runs when player ads are on and the video has a nonzero
        // contentId.
        if (AppConfigure.usePlayerAD && playData.contentId != 0L) {
            handler.post(CheckNextPlayRunnable(playData, this))
        }
        playDataSubject.onNext(playData)
        // With a cast session already open, the new video is sent there as well.
        CastContext.getSharedInstance(this).sessionManager.currentCastSession?.let { loadRemoteMedia(it) }
    }

    /**
     * Created with the activity, before onCreate registers it; a session start sends the current
     * video, and a session end does nothing.
     */
    private val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = loadRemoteMedia(session)

        override fun onSessionEnded(session: CastSession, error: Int) {}
    }

    /** Sends the playing video to the cast device, from its saved position or else from the start. */
    private fun loadRemoteMedia(session: CastSession) {
        val data = playVideoData ?: return
        mediaPlayer?.pause()
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, data.title)
            if (data.imageUrl.isNotEmpty()) addImage(WebImage(Uri.parse(data.imageUrl)))
        }
        // The cast device gets the same path or URI the local player uses, always declared as
        // buffered video/mp4.
        val mediaInfo = MediaInfo.Builder(data.filePathOrUri)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(metadata)
            .build()
        val client = session.remoteMediaClient
        // The position is read on the io scheduler and reaches SeekTimeLoadHandler on the main
        // thread; an error goes to MediaLoadFallback, which gets the same mediaInfo and client.
        disposables.add(playSeekRepository.getSeek(data.fileID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SeekTimeLoadHandler(mediaInfo, client)::invoke, MediaLoadFallback(mediaInfo, client)::invoke))
    }

    fun loadPlayData(data: RetNoticedAdvertisingData) {
        LoadPlayDataCallback(this).invoke(data)
    }

    /** Saves the position of [fileID]; [endAction] runs once it is saved or skipped. */
    fun saveSeek(position: Long, fileID: Long, endAction: (() -> Unit)?) {
        // Skipped, with endAction still run, until the video has loaded, for fileID 0, and for a
        // negative time.
        if (!loadCompleteCheck || fileID == 0L || position < 0) {
            endAction?.invoke()
            return
        }
        if (playVideoData?.isOffline == true) {
            // Archived files also store whole seconds: 83 500 ms is written as 83.
            archiveRepository.archiveUpdateLastPosition((position / 1000).toInt(), fileID)
        }
        // The write itself is not disposed with the player, so a close right after a pause
        // still saves the position; only endAction is. Writes run one after another, so an
        // earlier save cannot land after a later one.
        val write = playSeekRepository.playSeekDao.updateSeek(position, Date().toTimestamp(), fileID)
            .subscribeOn(Schedulers.single())
            .cache()
        // This subscription starts the write; cache() makes the second subscription below share
        // that one run instead of writing again.
        write.subscribe({}, {})
        disposables.add(write
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ endAction?.invoke() }, SaveSeekErrorCallback(endAction)))
    }

    /** Saves the position, releases the player, then runs [callback]. */
    fun releasePlayer(callback: (() -> Unit)?) {
        val player = mediaPlayer
        // With no player the callback runs straight away; otherwise it is handed to
        // ReleasePlayerAction, which saveSeek runs as endAction.
        if (player == null) {
            callback?.invoke()
            return
        }
        saveSeek(player.time, playVideoData?.fileID ?: 0L, ReleasePlayerAction(player, this, callback))
    }

    fun releasePlayer(callback: Runnable) = releasePlayer(callback::run)

    fun setShowControl(visible: Boolean) {
        // Every call cancels the pending hide first, so showing again restarts the 3 s wait: taps
        // at 0 s and 2 s hide the controls at 5 s.
        handler.removeCallbacks(hideControlRunnable)
        if (isLock) {
            binding.playerViewUnlock.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        val visibility = if (visible) View.VISIBLE else View.GONE
        listOf(binding.controlsTopBackground, binding.controlsBottomBackground, binding.currentFileNameView,
            binding.mediaRewBtn, binding.mediaFfwdBtn, binding.mediaProgress, binding.currentTime, binding.durationTime,
            binding.toogleInfinityZoom, binding.sectionRepeatPlay, binding.playerSpeedBtn,
            binding.playerViewOrientationChangeButton, binding.mediaMinipopupBtn, binding.playerViewLock,
            binding.mediaRouteButtonVlc, binding.toogleSubview).forEach { it.visibility = visibility }
        // Only one of play and pause shows, and only while the controls do.
        binding.mediaPlayBtn.visibility = if (visible && !isPlaying) View.VISIBLE else View.GONE
        binding.mediaPauseBtn.visibility = if (visible && isPlaying) View.VISIBLE else View.GONE
        if (!visible) binding.selectPlaySpeedRateControlBox.visibility = View.GONE
        currentSeen = if (visible) MFSeen.sAlive else MFSeen.sHideControl
        if (visible) handler.postDelayed(hideControlRunnable, CONTROL_HIDE_DELAY)
    }

    /** While locked only the unlock button shows and the picture takes no gestures. */
    fun setPlayerLock(lock: Boolean) {
        // Runs while isLock still holds the old value: locking hides the full control set, and
        // unlocking hides only the unlock button before the full set is shown again below.
        setShowControl(false)
        isLock = lock
        binding.playerViewUnlock.visibility = if (lock) View.VISIBLE else View.GONE
        // While locked, touches go to MfPlayerTouchListener instead of the gestures; unlocking
        // attaches a new GestureTouchListener.
        binding.playerFrame.setOnTouchListener(if (lock) MfPlayerTouchListener else GestureTouchListener(this))
        if (!lock) setShowControl(true)
    }

    fun rewindMedia() {
        // Never goes below 0: at 4 000 ms a rewind lands on 0, not -6 000.
        mediaPlayer?.let { it.time = (it.time - SKIP_TIME).coerceAtLeast(0) }
    }

    fun forwardMedia() {
        mediaPlayer?.let { it.time = it.time + SKIP_TIME }
    }

    fun onToggleSubView() {
        // The transition starts before subLayout's visibility changes, so that change is animated;
        // ChangeSeenTransitionListener listens to it.
        TransitionManager.beginDelayedTransition(binding.rootConstraintLayout,
            AutoTransition().addListener(ChangeSeenTransitionListener(this)))
        isONSubView = !isONSubView
        binding.subLayout.visibility = if (isONSubView) View.VISIBLE else View.GONE
    }

    /** Slides the next-video notice in; it folds away again after a while. */
    fun showNextView() {
        binding.layoutNextViewLayout.visibility = View.VISIBLE
        binding.nextBtnView.visibility = View.VISIBLE
        binding.nextBtnView.translationX = 0f
        binding.nextBtnImg.translationX = 0f
        binding.nextBtnImg.visibility = if (endAdvertisingNoticedImgEnable) View.VISIBLE else View.INVISIBLE
        isCanTouchNextVideoButton = true
        currentSeen = MFSeen.sNextPlay
        // The notice folds by itself after 5 s unless handler is cleared first.
        handler.postDelayed(FoldNextViewRunnable(this, 0), 5000)
    }

    /** A popular or next movie notice opens its board; a side-panel notice opens the panel. */
    fun onTouchNextView() {
        if (!isCanTouchNextVideoButton) return
        when (endAdvertisingNoticedType) {
            // Types 2 and 3 purchase-check the saved board, type 4 opens a closed side panel, and
            // type 1 only folds the notice.
            2, 3 -> fireBuyBoard(endAdvertisingNoticedBoardNumber.toString())
            4 -> if (!isONSubView) onToggleSubView()
        }
        handler.post(FoldNextViewRunnable(this, 0))
    }

    /** A board to stream: its purchase is checked first. */
    override fun fireBuyBoard(target: String) {
        // The answer goes to BuyCheckStreamingCallback with the board number; errors go to the
        // shared StreamingErrorConsumer.
        disposables.add(RetrofitClient.mainService.buyCheckBoard(target, "check", "stream")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ BuyCheckStreamingCallback(this, target).invoke(it) }, StreamingErrorConsumer))
    }

    fun buyStreaming(bbsno: String) {
        disposables.add(RetrofitClient.mainService.buyBoard(bbsno, "buy", "stream", "app", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ BuyStreamingCallback(this, bbsno).invoke(it) }, StreamingErrorConsumer))
    }

    /** With the purchase in order, the stream's address is fetched and played. */
    fun startStreaming(bbsno: String, token: String) {
        // Read and cleared together, so a pending file is streamed only once; without one the
        // board's stream is requested.
        val fileIdx = streamingFileIdx
        streamingFileIdx = null
        val single = if (fileIdx != null) RetrofitClient.mainService.getStreamingFile(fileIdx, streamingMode, token)
        else RetrofitClient.mainService.getStreamingBoard(bbsno, streamingMode, token)
        disposables.add(single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ StreamingInfoCallback(this).invoke(it) }, StreamingErrorConsumer))
    }

    /** A file to stream: its board's purchase is checked first. */
    private fun streamingFile(fileIdx: String, mode: String, token: String) {
        streamingMode = mode
        disposables.add(RetrofitClient.mainService.getFileInfo(fileIdx, mode, token, "stream")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stored before the purchase check, so the next startStreaming asks for this file
                // instead of the whole board.
                streamingFileIdx = fileIdx
                fireBuyBoard(it.bbsno)
            }, StreamingErrorConsumer))
    }

    /** Side drags set volume (right) or brightness (left); a horizontal drag seeks. */
    private inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * 0 undecided, 1 seek, 2 volume, 3 brightness; fixed by the first scroll of each touch.
         */
        private var mode = 0
        private var startTime = 0L

        override fun onDown(e: MotionEvent): Boolean {
            mode = 0
            startTime = mediaPlayer?.time ?: 0L
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            handler.post(StartDownloadOrToggleControlRunnable(this@MfPlayerActivity, 1))
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: return false
            // Sizes clamp to 1 so the divisions below cannot divide by zero before layout.
            val width = binding.playerFrame.width.coerceAtLeast(1)
            val height = binding.playerFrame.height.coerceAtLeast(1)
            val dx = e2.x - start.x
            // Positive when the finger moves up, so upward drags raise volume and brightness.
            val dy = start.y - e2.y
            // On a 1080 px wide frame, dx 120 with dy 40 seeks; dx 10 with dy -80 sets volume if
            // begun at x 900 and brightness if begun at x 200.
            if (mode == 0) mode = if (abs(dx) > abs(dy)) 1 else if (start.x > width / 2) 2 else 3
            endGestureGONEHandler.removeCallbacks(endGestureGONERunnable)
            when (mode) {
                1 -> mediaPlayer?.let {
                    // a drag across the whole picture moves 90 s
                    val target = (startTime + (dx / width * 90000).toLong()).coerceIn(0, it.length.coerceAtLeast(0))
                    newPosition = target
                    binding.appVideoSeekControlDisplayCenterBox.visibility = View.VISIBLE
                    binding.appVideoFastForwardBox.visibility = View.VISIBLE
                    binding.appVideoFastForward.text = String.format(Locale.US, "%+ds", (target - startTime) / 1000)
                    binding.appVideoFastForwardTarget.text = toTimeString((target / 1000).toInt(), true)
                    binding.appVideoFastForwardAll.text = toTimeString((it.length / 1000).toInt(), true)
                }
                2 -> {
                    val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // The start volume is read once per gesture, -1 meaning not yet, and each step
                    // is added to it, not to the last step.
                    if (volume == -1) volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // From 5 of max 15, a half-height drag up gives 5 + round(7.5) = 13.
                    val target = (volume + (dy / height * max).roundToInt()).coerceIn(0, max)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0)
                    binding.appVideoSideControlDisplayCenterBox.visibility = View.VISIBLE
                    binding.appVideoVolumeBox.visibility = View.VISIBLE
                    binding.appVideoBrightnessBox.visibility = View.GONE
                    // Percent of max with integer division: 13 of 15 shows 86%.
                    binding.appVideoVolume.text = "${target * 100 / max.coerceAtLeast(1)}%"
                }
                else -> {
                    // A negative window brightness means the system setting applies; the drag then
                    // starts from 0.5.
                    if (brightness < 0) brightness = window.attributes.screenBrightness.let { if (it < 0) 0.5f else it }
                    // A full-height drag changes brightness by 1.0, kept between 0.01 and 1: 0.5
                    // plus a quarter-height drag up gives 0.75.
                    val target = (brightness + dy / height).coerceIn(0.01f, 1f)
                    // The attributes are assigned back, which makes the window apply the change.
                    window.attributes = window.attributes.also { it.screenBrightness = target }
                    binding.appVideoSideControlDisplayCenterBox.visibility = View.VISIBLE
                    binding.appVideoBrightnessBox.visibility = View.VISIBLE
                    binding.appVideoVolumeBox.visibility = View.GONE
                    binding.appVideoBrightness.text = "${(target * 100).roundToInt()}%"
                }
            }
            return true
        }
    }
}
