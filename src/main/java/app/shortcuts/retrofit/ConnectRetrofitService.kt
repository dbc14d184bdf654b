/*
 * Declares one form-encoded POST to the host root that sends android_id and emits a single parsed
 * RetConnectInfo.
 */
package app.shortcuts.retrofit

import app.shortcuts.model.gson.RetConnectInfo

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConnectRetrofitService {

    @FormUrlEncoded
    @POST("/")
    fun getConnectInfo(@Field("android_id")android_id: String): Single<RetConnectInfo>
}
