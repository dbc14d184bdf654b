/*
 * Holds a ServiceConnection that captures the ArchiveService from its binder. A binder of another
 * type yields null, and on disconnect both the service and the connection itself are cleared to
 * null.
 */
package app.shortcuts.service

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

class ArchiveServiceInterface(val context: Context) {

    var serviceConnection: ServiceConnection? = object :ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            archiveService = (service as? ArchiveService.ArchiveServiceBinder)?.getArchiveService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceConnection = null
            archiveService = null
        }

    }

    var archiveService: ArchiveService? = null
}
