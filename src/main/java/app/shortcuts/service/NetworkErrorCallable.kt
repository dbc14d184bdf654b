/*
 * Being an object, one instance serves every caller; the result is typed Any, so using it as a
 * DownloadStatus needs a cast.
 */
package app.shortcuts.service

import app.shortcuts.model.enumerate.DownloadStatus

import java.util.concurrent.Callable

/**
 * This Callable always returns NetworkError and ignores any input.
 */
object NetworkErrorCallable : Callable<Any> {
  override fun call(): Any {
    return DownloadStatus.NetworkError
  }
}
