package app.shortcuts.view.activity

class MainActivityLambda19(activity: MainActivity) : Runnable {
    private val activity: MainActivity = activity

    override fun run() {
        val mainIntentSubject = activity.mainIntentSubject
        val handler: (t: Any?) -> Unit = { value -> activity.handleMainIntent(value) }
        // Adds the subscription to disposables, tying its lifetime to that container.
        val disposable = mainIntentSubject.subscribe(MainActivityLambda11(handler, 0))
        activity.disposables.add(disposable)
    }
}
