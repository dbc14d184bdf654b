/*
 * Copies notice-advertising data into MfPlayerActivity: a next-button image, a board number, and a
 * type code picked from lowercase substrings of the type string. Empty types and types containing
 * "none" give code 1.
 */
package app.shortcuts.view.activity

import android.util.Log

import app.shortcuts.model.gson.RetNoticedAdvertisingData

import com.bumptech.glide.Glide
import com.mnt.aos.applefile.shortcuts.R

import java.util.Locale

class LoadPlayDataCallback(private val activity: MfPlayerActivity) : (RetNoticedAdvertisingData) -> Unit {
    override fun invoke(it: RetNoticedAdvertisingData) {
        Log.d("MfPlayerActivity", "loadPlayData232: $it")
        if (!it.type.isNullOrEmpty() && !(it.type
                ?: "").contains("None".lowercase(Locale.getDefault()))
        ) {

            // Any URL starting with "http", including https, is loaded, and the image flag is set
            // even if the bbsno check below stops processing.
            if (!it.imgUrl.isNullOrEmpty() && it.imgUrl?.startsWith("http") == true) {
                Glide.with(activity).load(it.imgUrl).into(activity.binding.nextBtnImg)
                activity.endAdvertisingNoticedImgEnable = true

            }
            // A null bbsno returns here, before the type code and event flag are set; a
            // non-numeric one makes toLong throw.
            activity.endAdvertisingNoticedBoardNumber = it.bbsno?.toLong() ?: return

            // Branches are checked in order, so a type such as "starnext" yields 2; no match
            // leaves the previous type code unchanged.
            when {
                (it.type
                    ?: "").contains("Star".lowercase(Locale.getDefault())) -> {
                    activity.endAdvertisingNoticedType = 2
                    activity.binding.nextBtnView.setImageResource(R.drawable.btn_next_popular)
                }
                (it.type
                    ?: "").contains("Next".lowercase(Locale.getDefault())) -> {
                    activity.endAdvertisingNoticedType = 3
                    activity.binding.nextBtnView.setImageResource(R.drawable.btn_next_movie)
                }
                (it.type
                    ?: "").contains("Sub".lowercase(Locale.getDefault())) -> {
                    activity.endAdvertisingNoticedType = 4
                }
            }
            activity.isNoticedAdvertisingEvent = false
        } else {
            activity.endAdvertisingNoticedType = 1
        }
    }
}
