package app.shortcuts.control.webview

import app.shortcuts.listener.WebJsListener

/**
 * The page's "AppDownload" object. No page call of it is handled by the app.
 */
class DownloadBridge(val listener: WebJsListener)
