/*
 * Returns a fresh, empty CompositeDisposable on every call, so no instance is shared between
 * calls.
 */
package app.shortcuts.view.activity

import io.reactivex.disposables.CompositeDisposable

object DisposablesInitializer: () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
