/*
 * Retrofit GET fetching version JSON as an RxJava Single, with a caller-supplied rand query.
 */
package app.shortcuts.retrofit

import app.shortcuts.model.gson.RetVersionInfo

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface WebFileRetrofitService {
    @GET("/mtos/android_version.json")
    fun getVersion(@Query("rand") random: String) : Single<RetVersionInfo>
}
