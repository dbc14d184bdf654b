package app.shortcuts.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MiniPlayerSeekRunnable(
    private val service: MfMiniPlayerService,
    private val fileId: Long
) :Runnable {
    override fun run() {

        service.playSeekRepository.getSeek(fileId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ savedTime ->
                service.mediaPlayer?.let {
                    // Caps the restored time 30 s before the end, and not before the start. For
                    // example, a length of 600000 with 590000 saved gives 570000.
                    it.time = if (savedTime > it.length - 30000) maxOf(0L, it.length - 30000) else savedTime
                }
                service.loadCompleteCheck = true
            }, {
                // Set on error too, so position saving still starts.
                service.loadCompleteCheck = true
            })
    }
}
