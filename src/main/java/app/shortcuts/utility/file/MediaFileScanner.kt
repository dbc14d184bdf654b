/*
 * Asks the platform media scanner to index one file. startScan stores the path and connects. The
 * connect callback scans that path once and clears it, and the scan-complete callback disconnects.
 */
package app.shortcuts.utility.file

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

class MediaFileScanner(private val context: Context): MediaScannerConnection.MediaScannerConnectionClient {
    private val mScanner: MediaScannerConnection by lazy { MediaScannerConnection(context, this) }
    private var mFilepath: String? = null

    override fun onMediaScannerConnected() {
        if (mFilepath != null) mScanner.scanFile(mFilepath, null)
        mFilepath = null
    }

    fun startScan(filepath: String) {
        mFilepath = filepath
        mScanner.connect()
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        mScanner.disconnect()
    }
}
