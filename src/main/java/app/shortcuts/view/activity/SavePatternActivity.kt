/*
 * Registers an unlock pattern by having the user draw it twice on a PatternLockView. Each finished
 * drawing arrives through an RxPatternLockView subscription held in a CompositeDisposable that
 * onDestroy disposes. patternStage records whether the first drawing or the confirmation is
 * expected, and firstPattern keeps the first drawing between the two. Once both drawings match dot
 * for dot, the lock flag and the pattern as JSON are written to AppConfigure.preferences and the
 * screen closes.
 */
package app.shortcuts.view.activity

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.shortcuts.databinding.ActivitySavePatternBinding
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.gson.LockPatternData
import app.shortcuts.model.gson.LockPatternDotData

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.rxpatternlockview.RxPatternLockView
import com.google.gson.Gson
import com.google.gson.JsonIOException

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.io.StringWriter

/**
 * Pattern 등록하는 액티비티.
 *
 */
class SavePatternActivity: AppCompatActivity() {
    private lateinit var binding: ActivitySavePatternBinding

    private val disposables = CompositeDisposable()
    /**
     * The first accepted drawing, kept only so the confirmation can be compared against it.
     */
    private var firstPattern: MutableList<PatternLockView.Dot>? = null

    /**
     * 0 waits for the first drawing and 1 waits for the confirmation; nothing sets it back to 0.
     */
    private var patternStage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySavePatternBinding.inflate(layoutInflater)
        setContentView(binding.root)

        disposables.add(RxPatternLockView.patternComplete(binding.changePatternLockView)
            .subscribe {
                var isCheckedPattern = true // 등록한 패턴을 다시 한번 입력했을 때 비교 flag

                // 최소 그려야할 갯수 4개 이상 검사
                if (it.pattern.size < 4) {
                    isCheckedPattern = false
                    // 4개 이상의 점 필요
                    Toast.makeText(this, "최소 4개이상의 점을 연결해야 합니다. 다시 시도하세요.", Toast.LENGTH_LONG).show()
                    binding.changePatternLockView.resetPattern()
                    // A short drawing is rejected at either stage without changing the stage. For
                    // example, a three-dot L shape shows the toast and is cleared.
                    return@subscribe
                }

                // 첫 패턴 입력 후 다시 한번 입력시 일치여부 검사
                if (patternStage == 0) {
                    // first stage
                    firstPattern = it.pattern
                    binding.lockViewTitle.run {
                        text = "패턴을 한 번 더 입력해주세요."
                    }
                    binding.changePatternLockView.resetPattern()
                    // The stage moves on only after a drawing of at least four dots.
                    patternStage = 1
                } else if (patternStage == 1) {
                    // second stage
                    // 두번째 패턴을 그렸을때 첫 패턴과 이전 패턴이 일치 검사.
                    if (firstPattern == null) {
                        isCheckedPattern = false
                    }
                    firstPattern?.let { patterns ->
                        if (patterns.size != it.pattern.size) {
                            isCheckedPattern = false
                        } else {
                            // The check goes by position, comparing row and column, so the same
                            // dots drawn in a different order fail. For example,
                            // (0,0),(0,1),(0,2),(1,2) against its reverse differs at index 0.
                            repeat(patterns.size) { i ->
                                if (patterns[i].mColumn != it.pattern[i].mColumn || patterns[i].mRow != it.pattern[i].mRow) {
                                    isCheckedPattern = false
                                    return@repeat
                                }
                            }
                        }
                    }

                    // On a mismatch the stage stays 1 and firstPattern is kept, so the user
                    // redraws only the confirmation.
                    if (!isCheckedPattern) {
                        binding.changePatternLockView.resetPattern()
                        Toast.makeText(this, "첫 번째 등록했던 패턴과 같아야 합니다. 다시 시도하세요.", Toast.LENGTH_LONG).show()
                        return@subscribe
                    }

                    // 패턴 등록완료.
                    // 2번째 패턴 입력확인 완료되면 on 시킴.
                    AppConfigure.preferences.edit().putBoolean("IsAppLock", true).apply()
                    // Stores the dots in drawing order as row and column pairs.
                    val c = LockPatternData(it.pattern.map { p -> LockPatternDotData(p.mRow, p.mColumn) })
                    val gson = Gson()
                    var jsonString = ""
                    try {
                        val sw = StringWriter()
                        val jw = gson.newJsonWriter(sw)
                        gson.toJson(c, LockPatternData::class.java, jw)
                        jsonString = sw.toString()
                    } catch (ex: IOException) {
                        // An IOException from the writer is rethrown as Gson's unchecked
                        // JsonIOException.
                        throw JsonIOException(ex)
                    }
                    Log.d("SavePatternActivity", "onCreate: pattern saved")
                    // The flag and the pattern are saved in two separate asynchronous apply()
                    // commits.
                    AppConfigure.preferences.edit().putString("LockPattern", jsonString).apply()
                    // 패턴을 등록했습니다
                    Toast.makeText(this, "패턴이 등록되었습니다", Toast.LENGTH_LONG).show()
                    finish()
                }
            })
    }

    override fun onDestroy() {
        // Disposing ends the pattern subscription so no later drawing event reaches a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }
}
