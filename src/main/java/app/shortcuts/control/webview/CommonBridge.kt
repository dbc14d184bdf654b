package app.shortcuts.control.webview

import app.shortcuts.listener.WebJsListener

/**
 * The page's "AppCommon" object. No page call of it is handled by the app.
 */
class CommonBridge(val listener: WebJsListener)
