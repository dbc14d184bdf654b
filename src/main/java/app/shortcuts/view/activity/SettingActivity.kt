/*
 * Settings screen that shows the app version and free storage, and lets the user flip stored
 * on/off options. Each checkbox icon is first drawn from the stored value in onCreate. A click
 * negates the stored value, redraws the icon and writes the new value back to
 * AppConfigure.preferences. Two menu rows close the screen with result codes 1 or 2 for the
 * caller. The app lock is turned on only after a user id is found in the setting domain's cookies;
 * onResume redraws its checkbox from whatever value is stored by then.
 */
package app.shortcuts.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.shortcuts.databinding.ActivitySettingBinding
import app.shortcuts.db.DownloadRepository
import app.shortcuts.model.AppConfigure
import app.shortcuts.utility.file.Storage
import app.shortcuts.utility.file.toSizeString

import com.mnt.aos.applefile.shortcuts.R

class SettingActivity : AppCompatActivity() {
    val downloadRepository : DownloadRepository by lazy { DownloadRepository(application) }

    /**
     * Back closes the screen with the same finish animation pair used by the menu rows;
     * overridePendingTransition is called right after finish so that pair replaces the default
     * exit animation.
     */
    override fun onBackPressed() {

        finish()
        overridePendingTransition(R.anim.anim_finish_activity_enter, R.anim.anim_finish_activity_leave)
    }

    lateinit var binding : ActivitySettingBinding
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutTitle.txtTitle.text = "앱 설정하기"

        // If the package lookup throws, the exception is swallowed and this placeholder is shown,
        // so the screen still opens.
        var versionName = "unkown"
        try {
            versionName = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        }catch(e : Exception) {

        }
        binding.textVersionInfo.text = versionName

        // Without an available SD card, both the SD size row and the external-memory menu are
        // hidden.
        if (Storage.isExistAvailableSDCardMemory(this)) {
            val sdcardSize = Storage.getAvailableSDCardMemorySize(this).toSizeString()
            binding.textSdcardStorageSize.text = "$sdcardSize"
        } else {
            binding.sdcardSizeLayout.visibility = LinearLayout.GONE
            binding.layoutExtMemoryMenu.visibility = LinearLayout.GONE
        }
        val internalSize = Storage.getAvailableMemorySize(this).toSizeString()
        binding.textStorageSize.text = "$internalSize"



        // These initial states come from AppConfigure properties, but the click handlers below
        // read raw keys with their own defaults. Both must point at the same key and default, or
        // the first tap can flip from a different value than the icon shows.
        binding.btnCheckLteBlock.setBackgroundResource(
            getCheckBoxResource(AppConfigure.useBlockLTE))
        binding.btnCheckLteWarring.setBackgroundResource(
            getCheckBoxResource(AppConfigure.useWarningLTE))
        binding.btnCheckPush.setBackgroundResource(
            getCheckBoxResource(AppConfigure.usePush))
        binding.btnCheckPlayer.setBackgroundResource(
            getCheckBoxResource(AppConfigure.usePlayer))
        binding.btnCheckStreamingPlayer.setBackgroundResource(
            getCheckBoxResource(AppConfigure.useStreamingPlayer))
        binding.btnCheckExtSd.setBackgroundResource(
            getCheckBoxResource(AppConfigure.isSDCard))
        binding.btnCheckAutoNextPlay.setBackgroundResource(
            getCheckBoxResource(AppConfigure.getBoolean("IsAutoNextPlay", false)))
        binding.btnCheckPlayerStarAlert.setBackgroundResource(
            getCheckBoxResource(AppConfigure.usePlayerAD))

        // Every toggle follows the same steps: negate, redraw, then save with apply(), which
        // writes asynchronously. For example, a stored true gives isChecked false, shows the off
        // icon and saves false.
        binding.btnCheckLteBlock.setOnClickListener {

            // Reads through the AppConfigure property but writes the raw key "UseBlockLTE".
            val isChecked = !AppConfigure.useBlockLTE
            binding.btnCheckLteBlock.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UseBlockLTE", isChecked).apply()
        }
        binding.btnCheckLteWarring.setOnClickListener {

            val isChecked = !AppConfigure.preferences.getBoolean("UseWarringLTE", true)
            binding.btnCheckLteWarring.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UseWarringLTE", isChecked).apply()
        }
        binding.btnCheckPush.setOnClickListener {

            val isChecked = !AppConfigure.preferences.getBoolean("UsePush", true)
            binding.btnCheckPush.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UsePush", isChecked).apply()
        }
        binding.btnCheckPlayer.setOnClickListener {

            val isChecked = !AppConfigure.preferences.getBoolean("UsePlayer", true)
            binding.btnCheckPlayer.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UsePlayer", isChecked).apply()
        }
        binding.btnCheckStreamingPlayer.setOnClickListener {

            val isChecked = !AppConfigure.preferences.getBoolean("UseStreamingPlayer", true)
            binding.btnCheckStreamingPlayer.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UseStreamingPlayer", isChecked).apply()
        }
        binding.btnCheckExtSd.setOnClickListener {

            // Reads through isSDCard and writes "UseSDCard".
            val isChecked = !AppConfigure.isSDCard

            binding.btnCheckExtSd.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UseSDCard", isChecked).apply()
        }
        binding.btnCheckAutoNextPlay.setOnClickListener {
            val key = "IsAutoNextPlay"
            // Unlike most toggles here, this key defaults to false, matching the initial draw in
            // onCreate.
            val isChecked = !AppConfigure.preferences.getBoolean(key, false)

            binding.btnCheckAutoNextPlay.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean(key, isChecked).apply()
        }
        binding.layoutDownloadMenu.setOnClickListener {
            // Result code 1 marks this exit, while the archive box row returns 2; setResult must
            // come before finish to reach the caller.
            setResult(1)

            finish()
            overridePendingTransition(R.anim.anim_finish_activity_enter, R.anim.anim_finish_activity_leave)
        }
        binding.layoutArchiveBox.setOnClickListener {
            setResult(2)

            finish()
            overridePendingTransition(R.anim.anim_finish_activity_enter, R.anim.anim_finish_activity_leave)
        }
        binding.layoutArchiveMigration.setOnClickListener {

            startActivity(Intent(this, MigrationActivity::class.java))
            overridePendingTransition(R.anim.anim_start_activity_enter, R.anim.anim_start_activity_leave)
        }
        // Tapping the title closes without the custom finish animation used by back.
        binding.layoutTitle.topLayout.setOnClickListener {
            finish()
        }
        binding.btnCheckAppLock.setOnClickListener {

            // Turning the lock off is immediate, but turning it on goes through the cookie check
            // and the pattern screen. The checkbox is not redrawn in that branch; onResume does it
            // when the user comes back.
            if (AppConfigure.preferences.getBoolean("IsAppLock", false) == false) {

                // A missing domain falls back to an empty string, so getCookie is never passed
                // null here.
                val settingDomain = AppConfigure.preferences.getString("SettingDomain", "") ?: ""
                val cookie = CookieManager.getInstance().getCookie(settingDomain)
                // the user id is read from the "userid=..." entry of the domain's cookies
                val userID = cookie?.split(";")?.firstOrNull { it.contains("userid") }?.split("=")?.get(1) ?: ""
                Log.d("SettingActivity", "btnCheckAppLock : ${userID}")
                // Without a user id, a login-check failure toast is shown and IsAppLock stays
                // unchanged.
                if (userID.isEmpty()) {
                    Toast.makeText(this, "로그인 체크에 실패하였습니다.", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                // The id is stored before the pattern screen opens.
                AppConfigure.preferences.edit().putString("LockUserID", userID).apply()
                startActivity(Intent(this, SavePatternActivity::class.java))
            } else {

                binding.btnCheckAppLock.setBackgroundResource(getCheckBoxResource(false))
                AppConfigure.preferences.edit().putBoolean("IsAppLock", false).apply()
            }
        }
        binding.btnCheckPlayerStarAlert.setOnClickListener {

            // UsePlayerAD defaults to true when never written.
            val isChecked = !AppConfigure.preferences.getBoolean("UsePlayerAD", true)
            binding.btnCheckPlayerStarAlert.setBackgroundResource(getCheckBoxResource(isChecked))
            AppConfigure.preferences.edit().putBoolean("UsePlayerAD", isChecked).apply()
        }
    }

    /**
     * The lock checkbox is redrawn on every resume, because its stored value can change while
     * another screen is on top.
     */
    override fun onResume() {
        super.onResume()
        binding.btnCheckAppLock.setBackgroundResource(
            getCheckBoxResource(AppConfigure.preferences.getBoolean("IsAppLock", false)))
    }

    /**
     * Maps a stored flag to the checked or unchecked icon; every checkbox on this screen uses it.
     */
    fun getCheckBoxResource(checked : Boolean) : Int {
        return if(checked) R.drawable.icon_check_on else R.drawable.icon_check_off
    }
}
