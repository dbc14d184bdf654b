/*
 * A singleton that builds two OkHttp clients with the same retry and timeout settings, one of
 * which also routes cookies through WebviewCookieHandler. It then builds five Retrofit instances
 * for different hosts, each using a Gson converter and an RxJava2 call adapter, and creates every
 * service proxy once, when the object is first accessed. Only mainRetrofit and mainService can
 * change afterwards, through changeMainBaseUrl. A caller that kept an earlier mainService
 * reference keeps using the old base URL.
 */
package app.shortcuts.retrofit

import app.shortcuts.utility.CommonValue

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit Client 생성.
 */
object RetrofitClient {

    // Main Server 쿠키 unique 값을 받기 위한 쿠키 쉐어 클라이언트
    lateinit var webviewCookieShareClient: OkHttpClient

    // 일반 클라이언트
    lateinit var commonClient: OkHttpClient

    /**
     * Declared lateinit but assigned in init, so it is set before any outside access.
     */
    lateinit var mainRetrofit: Retrofit
    lateinit var mainService: MainRetrofitService
    val webFileRetrofitService: WebFileRetrofitService
    val purchaseRetrofitService: PurchaseRetrofitService
    val testRetrofitService: TestRetrofitService
    val connectRetrofitService: ConnectRetrofitService

    init {
        // 컨텐츠 강제 재시도 처리.
        var webviewClientBuild = OkHttpClient.Builder()
        // Lets OkHttp retry a request on a connectivity failure instead of failing it at once.
        webviewClientBuild.retryOnConnectionFailure(true)
        // CommonValue.RETROFIT_TIMEOUT is read as milliseconds and applied separately to
        // connecting, writing and reading.
        webviewClientBuild.connectTimeout(CommonValue.RETROFIT_TIMEOUT, TimeUnit.MILLISECONDS)
        webviewClientBuild.writeTimeout(CommonValue.RETROFIT_TIMEOUT, TimeUnit.MILLISECONDS)
        webviewClientBuild.readTimeout(CommonValue.RETROFIT_TIMEOUT, TimeUnit.MILLISECONDS)
        // Requests through this client store and send cookies via WebviewCookieHandler, so the
        // main, test and purchase services share them.
        webviewClientBuild.cookieJar(WebviewCookieHandler())
        webviewCookieShareClient = webviewClientBuild.build()

        // Same settings without a cookie jar, so the file and connect hosts receive none of those
        // cookies.
        var commonClientBuild = OkHttpClient.Builder()
        commonClientBuild.retryOnConnectionFailure(true)
        commonClientBuild.connectTimeout(CommonValue.RETROFIT_TIMEOUT, TimeUnit.MILLISECONDS)
        commonClientBuild.writeTimeout(CommonValue.RETROFIT_TIMEOUT, TimeUnit.MILLISECONDS)
        commonClientBuild.readTimeout(CommonValue.RETROFIT_TIMEOUT, TimeUnit.MILLISECONDS)
        commonClient = commonClientBuild.build()

        // A host-only base URL gets the root path, so both "/module/..." and "module/member.php"
        // endpoints resolve at the host root.
        mainRetrofit = Retrofit.Builder()
            .baseUrl("https://m.videohub.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(webviewCookieShareClient)
            .build()

        val webFileRetrofit = Retrofit.Builder()
            .baseUrl("https://client.videohub.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(commonClient)
            .build()

        val connectRetrofit = Retrofit.Builder()
            .baseUrl("https://connect.videohub.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(commonClient)
            .build()

        // TEST 용 로그인 서비스
        val testRetrofit = Retrofit.Builder()
            .baseUrl("https://apptest.mediatown.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(webviewCookieShareClient)
            .build()

        // 인앱 결제용 Base URL
        val purchaseRetrofit = Retrofit.Builder()
            .baseUrl("https://m.videohub.example/")
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(webviewCookieShareClient)
            .build()

        // Each proxy stays bound to the Retrofit instance, and therefore the host and client, it
        // was created from.
        mainService = mainRetrofit.create(MainRetrofitService::class.java)
        webFileRetrofitService = webFileRetrofit.create(WebFileRetrofitService::class.java)
        connectRetrofitService = connectRetrofit.create(ConnectRetrofitService::class.java)
        purchaseRetrofitService = purchaseRetrofit.create(PurchaseRetrofitService::class.java)
        testRetrofitService = testRetrofit.create(TestRetrofitService::class.java)
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/". With a path such as "/api/",
     * relative endpoints like "module/member.php" resolve under it, while "/module/..." endpoints
     * still go to the host root.
     */
    fun changeMainBaseUrl(baseUrl: String) {

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(webviewCookieShareClient)
            .build()

        // mainService must be recreated from the new instance, because the old proxy keeps the
        // previous base URL. Cookies carry over, since the same client is reused.
        mainRetrofit = retrofit
        mainService = mainRetrofit.create(MainRetrofitService::class.java)
    }

}
