/*
 * Parcelable holder for one nullable URL, so it can travel in a Bundle or Intent.
 */
package app.shortcuts.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewWebviewData(val url: String?) : Parcelable
