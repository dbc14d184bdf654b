/*
 * Subscribes the activity's main-intent subject so each emitted value reaches handleMainIntent;
 * each run adds one more subscription.
 */
package app.shortcuts.view.activity

class MainIntentSubscribeRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val mainIntentSubject = activity.mainIntentSubject
        val handler: (t: Any?) -> Unit = { value -> activity.handleMainIntent(value) }
        // Adds the subscription to disposables, tying its lifetime to that container.
        val disposable = mainIntentSubject.subscribe(MainIntentConsumer(handler, 0))
        activity.disposables.add(disposable)
    }
}
