/*
 * Offers two confirmed actions that move files between the archive service and the gallery: export
 * and import. Each tap goes through makeConfirm. Then, only if the application's proxy currently
 * has a service and checkAnotherTask reports false, it runs the transfer on an IO thread and
 * reports success or failure on the main thread. The subscription is stored in the service's
 * disposables rather than in the activity, so the task belongs to the service. Tapping the title
 * bar and pressing back both close the screen with the same finish animation.
 */
package app.shortcuts.view.activity

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.shortcuts.MainApplication
import app.shortcuts.databinding.ActivityMigrationBinding
import app.shortcuts.service.ArchiveServiceInterface
import app.shortcuts.service.ArchiveServiceToast

import com.mnt.aos.applefile.shortcuts.R

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MigrationActivity : AppCompatActivity() {
    lateinit var binding: ActivityMigrationBinding

    /**
     * Read lazily from the application on the first confirmed tap. archiveService on it may still
     * be null, and then the confirmed action does nothing.
     */
    val archiveServiceProxy: ArchiveServiceInterface by lazy {
        (application as MainApplication).archiveServiceProxy
    }

    /**
     * Shows a dialog titled with the app name that back or an outside touch cannot dismiss. Only
     * the positive button runs function, and the negative one just cancels.
     */
    fun makeConfirm(mMessage : String, function: () -> Unit) {
        AlertDialog.Builder(this).apply{
            setMessage(mMessage)
            setCancelable(false)
            setPositiveButton("네") { _, _ ->
                function()
            }

            setNegativeButton("아니오") { dialogInterface, _ ->
                dialogInterface.cancel()
            }
            setTitle(this@MigrationActivity.resources.getString(R.string.app_name))
        }.show()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the closing transition replaces the default one.
        overridePendingTransition(R.anim.anim_finish_activity_enter, R.anim.anim_finish_activity_leave)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMigrationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutTitle.txtTitle.text = "파일 보관함 작업"
        binding.layoutTitle.topLayout.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.anim_finish_activity_enter, R.anim.anim_finish_activity_leave)
        }

        binding.layoutArchiveExport.setOnClickListener {
            makeConfirm("파일을 갤러리에 보내겠습니까?") {
                // Confirmed but dropped without feedback when the service is missing or another
                // task is running.
                archiveServiceProxy.archiveService?.let { service ->
                    if (!service.checkAnotherTask()) {
                        Completable
                            .fromAction(service.archiveServiceControl::setArchiveToGallery)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ service.onExportFinished() }, {
                                // A failed task ends too, so the next one may start.
                                service.disposables?.clear()
                                ArchiveServiceToast(service, "갤러리에 파일 보내기를 실패 했습니다.", false).run()
                            }).apply {
                                // With null disposables the subscription is not tracked at all.
                                service.disposables?.add(this)
                            }
                    }
                }
            }
        }

        binding.layoutArchiveImport.setOnClickListener {
            makeConfirm("파일을 갤러리에서 가져오겠습니까?") {
                archiveServiceProxy.archiveService?.let { service ->
                    if (!service.checkAnotherTask()) {
                        Completable
                            .fromAction(service.archiveServiceControl::setArchiveFromGallery)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ service.onImportFinished() }, {
                                service.disposables?.clear()
                                ArchiveServiceToast(service, "갤러리에서 파일 가져오기를 실패 했습니다.", false).run()
                            }).apply {
                                service.disposables?.add(this)
                            }
                    }
                }
            }
        }
    }
}
