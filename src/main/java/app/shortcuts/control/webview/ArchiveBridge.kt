package app.shortcuts.control.webview

import app.shortcuts.listener.WebJsListener

/**
 * The page's "AppArchive" object. No page call of it is handled by the app.
 */
class ArchiveBridge(val listener: WebJsListener)
