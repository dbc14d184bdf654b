/*
 * Compares a completed lock pattern with the stored LockPatternData and either unlocks the app or
 * asks for another try. Both outcomes set the view mode at once and schedule the rest 500 ms later
 * on a new Handler. A Handler created with no arguments uses the calling thread's Looper, so this
 * must run on a thread that has one.
 */
package app.shortcuts.view.activity

import android.os.Handler
import android.util.Log
import android.view.View

import app.shortcuts.model.gson.LockPatternData

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.rxpatternlockview.events.PatternLockCompleteEvent

class PatternCompleteListener(
    private val lockData: LockPatternData,
    private val lockView: PatternLockView, private val activity: MainActivity
) : (Any) -> Unit {
    override fun invoke(p: Any) {
        val patternLockCompleteEvent = p as PatternLockCompleteEvent
        Log.d(
            "MainActivity", "Pattern:  patternComplete " +
                    patternLockCompleteEvent.pattern
        )


        // LockPatternData 와 pattern 값이 같으면,,,
        val pattern = patternLockCompleteEvent.pattern
        // Patterns match only when they have the same length and each dot has the same column and
        // row in the same order; e.g. stored (0,0),(0,1) against drawn (0,1),(0,0) fails at index
        // 0.
        var isSame = lockData.list.size == pattern.size
        if (isSame) {
            for (i in lockData.list.indices) {
                if (lockData.list[i].col != patternLockCompleteEvent.pattern[i]
                        .mColumn || lockData.list[i].row != patternLockCompleteEvent.pattern[i].mRow
                ) {
                    isSame = false
                    break
                }
            }
        }


        // 패턴이 같으면 패턴 로그아웃 해야하고,
        if (isSame) {
            // The lock layout is hidden after 500 ms, so the CORRECT state stays visible for that
            // time.
            lockView.setViewMode(0) // CORRECT
            val handler = Handler()
            handler.postDelayed({
                activity.lockViewLayout?.visibility = View.GONE
            }, 500)
        } else {
            // 패턴이 다르면 ...다시 입력하게 함...
            lockView.setViewMode(2) // WRONG
            // The error title shows for 500 ms, and then the drawn pattern is cleared and the
            // prompt title comes back.
            activity.lockViewTitle?.text = "패턴을 잘못입력했습니다."
            var handler = Handler()
            handler.postDelayed({
                lockView.resetPattern()
                activity.lockViewTitle?.text = "패턴을 입력해 주세요."
            }, 500)
        }
    }
}
