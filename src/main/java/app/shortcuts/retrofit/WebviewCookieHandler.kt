/*
 * Bridges OkHttp's cookie handling to the WebView CookieManager so that network requests and
 * WebViews share one cookie store: outgoing requests read the cookies stored for their URL, and
 * cookies from responses are written back under the same URL.
 */
package app.shortcuts.retrofit

import android.util.Log
import android.webkit.CookieManager

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebviewCookieHandler : CookieJar {


    val webviewCookieManager: CookieManager = CookieManager.getInstance()
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val urlString: String = url.toString()

        Log.d("WebviewCookieHandler", "loadForRequest: url  $urlString ")

        val cookieString: String? = webviewCookieManager.getCookie(urlString)


        if (cookieString != null && cookieString.isNotEmpty()) {
            // A cookie string such as "a=1; b=2" splits into two parts; any part that Cookie.parse
            // rejects comes back null and is dropped.
            val strCookies: List<String> = cookieString.split(";")
            val cookies: MutableList<Cookie> = ArrayList(strCookies.size)
            for (index in strCookies.indices) {
               val cookie: Cookie? = Cookie.parse(url, strCookies.get(index))
                if (cookie != null) {
                    cookies.add(cookie)
                }

            }

            Log.d("WebviewCookieHandler", "loadForRequest: cookie : $cookies ")

            return cookies
        }

        // When the stored cookie string is null or empty, the request is sent with no cookies.
        return emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString: String = url.toString()

        for (cookie in cookies) {
            webviewCookieManager.setCookie(urlString, cookie.toString())
        }
    }



}
