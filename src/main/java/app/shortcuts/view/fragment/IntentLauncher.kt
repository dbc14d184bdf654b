/*
 * Lets a MainFragment stand in wherever an (Intent?) -> Unit is expected, starting each non-null
 * intent from it.
 */
package app.shortcuts.view.fragment

import android.content.Intent

class IntentLauncher(private val target: MainFragment) : Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        // A null intent has nothing to launch and is dropped without error.
        if (intent != null) {
            target.startActivity(intent)
        }
    }
}
