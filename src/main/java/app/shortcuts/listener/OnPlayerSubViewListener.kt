/*
 * Each RxJava Subject both accepts and emits PlayVideoData, so one side can push play data while
 * others subscribe.
 */
package app.shortcuts.listener

import app.shortcuts.model.PlayVideoData

import io.reactivex.subjects.Subject

interface OnPlayerSubViewListener {
    val playDataSubject: Subject<PlayVideoData>
    val playNextPlaySubject: Subject<PlayVideoData>

    fun onPlay(playData: PlayVideoData)

    fun fireBuyBoard(target: String)
}
