/*
 * Turns a board file-info response into download rows by skipping files already in the download or
 * archive tables, building an entity for each remaining file and inserting the batch. It then
 * queues a start-or-toggle runnable and saves images. A failed request or a non-numeric field
 * shows a toast.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.widget.Toast
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.gson.RetBoardFileInfo
import io.reactivex.observers.DisposableSingleObserver
import java.util.ArrayList

class MainActivityDownloadBoardObserver(private val mode: String,private val key:String,private val activity: MainActivity,private val bbsno:String) : DisposableSingleObserver<RetBoardFileInfo>(){
    override fun onSuccess(fileInfoValues: RetBoardFileInfo) {
        Log.d("MainActivity", "RetBoardFileInfo: RetBoardFileInfo : "+  fileInfoValues+" + /+  "+  mode+" + / + "+ key)
        var downloadList = ArrayList<DownloadEntity>()
        fileInfoValues.list.forEach {
            Log.d("MainActivity", "fileInfoValues: fileInfoValues : "+  fileInfoValues)
            // A file id found in either table is skipped, so repeating the request adds no
            // duplicate rows.
            if(activity.downloadRepository.downloadDao.checkfileIdCount(it.fileid.toLong())>0){
                return@forEach
            }
            if(activity.archiveRepository.archiveDao.checkfileIdCount(it.fileid.toLong())>0){
                return@forEach
            }
            // A NumberFormatException from any toLong or toInt call drops only this file. The loop
            // goes on, so several bad files show several toasts.
            try { 
                val imgurl = if (!it.imgurl.startsWith("http")) {
                    "http:" + it.imgurl
                }else{
                    it.imgurl
                }
                Log.d("MainActivity", "onSuccess: imgUrl : "+imgurl  )
                DownloadEntity(
                    0,
                    it.category,
                    bbsno.toLong(),
                    it.fileid.toLong(),
                    it.name,
                    it.size.toLong(),
                    "",
                    mode,
                    0,
                    0,
                    0,
                    imgurl,
                    0,
                    it.duration.toInt(),
                    0,
                    if (AppConfigure.isSDCard)  1  //Save 모드
                    else 0,
                    key,
                    it.expireDate
                ).let {
                    downloadList.add(it)
                }

            }catch ( e :NumberFormatException){
                // The toast has to run on the UI thread because onSuccess runs on an IO thread.
                activity.runOnUiThread {
                    Toast.makeText(activity, "다운로드 데이터에 문제가 있습니다.", Toast.LENGTH_LONG).show()
                }
            }

        }// 리스트를 돌아 다운 로드 리스트를 만든다.
        // The insert runs only when there is something new, but the runnable and saveImage below
        // still run when the list is empty.
        if (downloadList.isNotEmpty()){
            activity.downloadRepository.downloadDao.insertAllBySetOrder(downloadList)//입력
        }
        // This is queued on the activity's handler only after the synchronous insert has returned.
        activity.handler.post( StartDownloadOrToggleControlRunnable(activity, 0) )
        activity.saveImage(downloadList,activity)
    }

    /**
     * On a request failure the code only shows the toast, and nothing is inserted or started.
     */
    override fun onError(e: Throwable) {
        activity.runOnUiThread {
            Toast.makeText(activity, "다운로드 데이터에 문제가 있습니다.", Toast.LENGTH_LONG).show()
        }
    }

}
