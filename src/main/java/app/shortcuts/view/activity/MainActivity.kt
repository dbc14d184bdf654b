/*
 * Hosts the app's two pages, the portal and the download list, in a ViewPager2 with swiping turned
 * off, so code moves between them by setting currentItem. onCreate builds the portal address from
 * saved settings, points RetrofitClient at it and emits it on mainUrlSubject. It then pushes the
 * launch intent to mainIntentSubject, and shows the lock view and the permission notice last.
 * Fragments and the settings screen report back through onFragmentMessage, onActivityResult and
 * the companion's BACK_PRESS_VALUE. Downloads pass through warnMobileNetwork, and streaming opens
 * MfPlayerActivity. Subscriptions made here are kept in disposables, which onDestroy disposes.
 */
package app.shortcuts.view.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.shortcuts.adapter.MainFragmentStateAdapter
import app.shortcuts.databinding.ActivityMainBinding
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.DownloadRepository
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.listener.InteractionListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.gson.LockPatternData
import app.shortcuts.retrofit.RetrofitClient
import app.shortcuts.utility.dialog.DialogPermissionItem
import app.shortcuts.utility.dialog.PermissionPushDialog
import app.shortcuts.utility.img.GlideApp
import app.shortcuts.utility.network.NetworkCheckUtil
import app.shortcuts.view.fragment.DownloadFragment
import app.shortcuts.view.fragment.MainFragment

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.rxpatternlockview.RxPatternLockView
import com.google.gson.Gson
import com.mnt.aos.applefile.shortcuts.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.File

class MainActivity : AppCompatActivity(), InteractionListener {

    companion object {
        /**
         * Request codes for startActivityForResult: the first returns a url extra, and the second
         * is read by result code.
         */
        const val REQUEST_NEW_WEBVIEW = 2
        const val REQUEST_SETTING = 3

        /** Set by the download tab's title bar: 1 goes back to the portal, 5 opens the settings. */
        var BACK_PRESS_VALUE: Int = 0
            set(value) {
                field = value
                // Every assignment is emitted, even a repeated value, so setting 1 twice moves the
                // pager home twice.
                backPressSubject.onNext(value)
            }
        /**
         * The subject lives in the companion, so it outlives any one activity; PublishSubject
         * keeps nothing, so a value set while no MainActivity is subscribed is lost.
         */
        private val backPressSubject: PublishSubject<Int> = PublishSubject.create()
    }

    lateinit var binding: ActivityMainBinding
    val handler = Handler(Looper.getMainLooper())
    val disposables: CompositeDisposable by lazy(DisposablesInitializer)

    /**
     * Both are null until set from outside this class, and calls through them are skipped while
     * null; for example, showArchiveListView still changes page but not tab.
     */
    var mainFragment: MainFragment? = null
    var downloadFragment: DownloadFragment? = null

    /** Each address emitted here is shown in the portal. */
    val mainUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /** The intents the app was opened with; handled once the main view shows. */
    val mainIntentSubject: BehaviorSubject<Intent> = BehaviorSubject.create()

    var permissionPushDialog: Dialog? = null
    var lockViewLayout: View? = null
    var lockViewTitle: TextView? = null

    /**
     * Built on first access from the application object rather than the activity.
     */
    val downloadRepository: DownloadRepository by lazy { DownloadRepository(application) }
    val archiveRepository: ArchiveRepository by lazy { ArchiveRepository(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Page 0 is the portal and page 1 the download list, as onBackPressed and the list-view
        // methods set them.
        binding.mainPager.adapter = MainFragmentStateAdapter(supportFragmentManager, lifecycle, this)
        // With swiping off, pages change only through currentItem.
        binding.mainPager.isUserInputEnabled = false
        binding.mainPager.offscreenPageLimit = 1

        // One NavigationClickListener instance is shared by all six buttons.
        val navigationListener = NavigationClickListener(this, 0)
        listOf(binding.btnNext, binding.btnPrev, binding.btnRefresh, binding.btnUp,
            binding.btnDelete, binding.btnDeleteCancle).forEach { it.setOnClickListener(navigationListener) }

        // Only 1 and 5 act; any other value, such as the initial 0, is ignored.
        disposables.add(backPressSubject.subscribe {
            when (it) {
                1 -> binding.mainPager.currentItem = 0
                5 -> openSettingActivity()
            }
        })

        // The portal and the API server share one address, kept in the settings.
        val protocol = AppConfigure.preferences.getString("WebProtocol", "https") ?: "https"
        val domain = AppConfigure.preferences.getString("Domain", "m.service.example") ?: "m.service.example"
        val mainUrl = "$protocol://$domain/"
        // Saved as SettingDomain before RetrofitClient is rebased, so both hold the same address.
        AppConfigure.setString("SettingDomain", mainUrl)
        RetrofitClient.changeMainBaseUrl(mainUrl)
        // mainUrlSubject is a BehaviorSubject, so a portal that subscribes later still receives
        // this address.
        mainUrlSubject.onNext(mainUrl)

        // The launch intent goes through the same subject as onNewIntent, so one subscriber
        // handles both.
        mainIntentSubject.onNext(intent)
        showLockView()
        showPermissionNotice()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the same intent that is emitted next.
        setIntent(intent)
        mainIntentSubject.onNext(intent)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy ends this activity's subscription to the companion
        // subject, which would otherwise keep a reference to the activity.
        disposables.dispose()
        super.onDestroy()
    }

    /** An address pushed by a notification, else the link the app was opened with. */
    fun handleMainIntent(value: Any?) {
        // Anything other than an Intent, including null, returns at once.
        val intent = value as? Intent ?: return
        // A runurl extra takes priority: it is emitted for the portal, and the return skips
        // FragmentMessageIntentHandler for that intent.
        intent.getStringExtra("runurl")?.let {
            mainUrlSubject.onNext(it)
            return
        }
        FragmentMessageIntentHandler(this).invoke(intent)
    }

    /**
     * 0: the portal is ready, so the main view fades in; 1: downloads were queued;
     * 2 and 3: edit mode of the download tab starts and ends.
     */
    override fun onFragmentMessage(message: Int?) {
        when (message) {
            // Posted rather than run inline, so ShowMainViewRunnable runs on a later main-loop
            // turn, after the fragment's call returns.
            0 -> handler.post(ShowMainViewRunnable(this))
            1 -> Toast.makeText(this, "다운로드 목록에 추가되었습니다.", Toast.LENGTH_SHORT).show()
            2 -> {
                // INVISIBLE keeps the button row's space in the layout while the delete bar shows;
                // message 3 reverses this and collapses the delete bar with GONE.
                binding.buttonSet.visibility = View.INVISIBLE
                binding.deleteLayout.visibility = View.VISIBLE
            }
            3 -> {
                binding.deleteLayout.visibility = View.GONE
                binding.buttonSet.visibility = View.VISIBLE
            }
        }
    }

    /**
     * mainFragment?.onBackPressed() != false is true when the fragment returns true and also when
     * mainFragment is null, so both cases fall to super; only a false keeps the activity.
     */
    override fun onBackPressed() {
        // From the download page, back first returns to the portal; the fragment is asked only
        // when the portal is showing.
        if (binding.mainPager.currentItem != 0) {
            binding.mainPager.currentItem = 0
        } else if (mainFragment?.onBackPressed() != false) {
            // the portal has nothing to go back to, so back leaves the app
            super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Null data or a missing url extra is ignored.
            REQUEST_NEW_WEBVIEW -> data?.getStringExtra("url")?.let { mainUrlSubject.onNext(it) }
            // Result codes 1 and 2 open the downloading and archive tabs; any other code, such as
            // RESULT_CANCELED (0), changes nothing.
            REQUEST_SETTING -> when (resultCode) {
                1 -> showDownloadingListView()
                2 -> showArchiveListView()
            }
        }
    }

    fun downloadFile(file_idx: String, mode: String, token: String) {
        // The task is passed as a () -> Unit, so warnMobileNetwork can run it at once or hand it
        // to the dialog's download button.
        warnMobileNetwork(DownloadFileTask(file_idx, mode, token, this))
    }

    fun downloadBoard(bbs_idx: String, mode: String, token: String) {
        warnMobileNetwork(MainActivityDownloadBoardAction(bbs_idx, mode, token, this))
    }

    /** With the LTE warning on, a download asked for off Wi-Fi asks first; else it starts. */
    private fun warnMobileNetwork(downFunc: () -> Unit) {
        // The download runs at once when the warning is off or Wi-Fi is connected; with the
        // warning on and no Wi-Fi, the dialog shows instead and downFunc goes to
        // MobileNetworkDownloadListener.
        if (!AppConfigure.useWarningLTE || NetworkCheckUtil(this).isWIFIConnected()) return downFunc()
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage("Wi-Fi에 연결되어 있지 않습니다. LTE/5G로 다운로드 하시겠습니까?")
            .setPositiveButton("다운로드", MobileNetworkDownloadListener(downFunc))
            .setNeutralButton("설정", MobileNetworkSettingListener(this))
            .setNegativeButton("취소", MobileNetworkCancelListener)
            .show()
    }

    fun streamingFile(file_idx: String, mode: String, token: String) {
        // Only the extra's key differs from streamingBoard (streamingfile here, streamingboard
        // there); mode and token are passed the same way.
        startActivity(Intent(this, MfPlayerActivity::class.java)
            .putExtra("streamingfile", file_idx).putExtra("mode", mode).putExtra("token", token))
    }

    fun streamingBoard(bbs_idx: String, mode: String, token: String) {
        startActivity(Intent(this, MfPlayerActivity::class.java)
            .putExtra("streamingboard", bbs_idx).putExtra("mode", mode).putExtra("token", token))
    }

    fun showDownloadingListView() {
        binding.mainPager.currentItem = 1
        downloadFragment?.switchDownloadFragmentTab(DownloadTab.DOWNLOADING)
    }

    fun showArchiveListView() {
        binding.mainPager.currentItem = 1
        downloadFragment?.switchDownloadFragmentTab(DownloadTab.ARCHIVE)
    }

    fun openSettingActivity() {
        // SettingActivity's result comes back to onActivityResult under REQUEST_SETTING.
        startActivityForResult(Intent(this, SettingActivity::class.java), REQUEST_SETTING)
        overridePendingTransition(R.anim.anim_start_activity_enter, R.anim.anim_start_activity_leave)
    }

    /** Saves each queued file's cover image as img/IMG<fileid>.jpg beside the downloads. */
    fun saveImage(list: List<DownloadEntity>, activity: MainActivity) {
        // Only index 0, the primary volume's app folder, is used; mkdirs just returns false when
        // img already exists.
        File(ContextCompat.getExternalFilesDirs(applicationContext, null)[0], "img").mkdirs()
        // The folder is created synchronously, and the Glide loads start from a runnable posted to
        // the main thread.
        handler.post {
            // Only URLs starting with http are loaded, which includes https; an empty or relative
            // thumbnail URL is skipped.
            list.filter { it.download_thumb_url.startsWith("http") }.forEach {
                GlideApp.with(activity).asBitmap().load(it.download_thumb_url).into(ImageSaveTarget(activity, it, activity))
            }
        }
    }

    /** With the app lock on, the saved pattern (or the account's password) opens the app. */
    private fun showLockView() {
        // IsAppLock defaults to false, so without that setting no lock view is inflated.
        if (!AppConfigure.getBoolean("IsAppLock", false)) return
        // A null result from Gson also leaves the lock view uninflated.
        val lockData = Gson().fromJson(AppConfigure.getString("LockPattern", ""), LockPatternData::class.java) ?: return
        // From here on, lockViewLayout and lockViewTitle refer to the inflated view, not to the
        // binding field.
        val layout = binding.lockViewLayout.inflate()
        lockViewLayout = layout
        lockViewTitle = layout.findViewById(R.id.lock_view_title)
        val lockView: PatternLockView = layout.findViewById(R.id.lock_pattern_view)
        layout.findViewById<View>(R.id.btn_lock_password).setOnClickListener(LockPasswordClickListener(this))
        // Each completed pattern is checked by PatternCompleteListener against the saved lockData,
        // for as long as disposables is not disposed.
        disposables.add(RxPatternLockView.patternComplete(lockView)
            .subscribe { PatternCompleteListener(lockData, lockView, this).invoke(it) })
    }

    /** The notice asks for the storage (media on Android 13 and later) permissions the app lacks. */
    private fun showPermissionNotice() {
        // Android 13 (API 33) replaced the storage permission with per-media read permissions, so
        // the set to check depends on the release.
        val isMedia = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        val permissions = if (isMedia) arrayOf(Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The notice is skipped only when every permission in the set is granted; a single missing
        // one, such as READ_MEDIA_AUDIO, is enough to show it.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) return

        val items = arrayListOf(DialogPermissionItem(R.drawable.popup_down, "저장공간 (필수)",
            "다운로드한 파일을 저장하고 갤러리로 내보낼 때 사용합니다."))
        // The click listener is chosen by the same isMedia check as the permission set, and both
        // choices get classId 0.
        permissionPushDialog = PermissionPushDialog(this, "앱 접근 권한 안내", "", 
            if (isMedia) MediaPermissionClickListener(this, 0) else StoragePermissionClickListener(this, 0),
            items, "권한을 허용하지 않아도 앱을 사용할 수 있으나 일부 기능이 제한될 수 있습니다.").apply { show() }
    }
}
