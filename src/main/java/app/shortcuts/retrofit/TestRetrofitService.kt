/*
 * Declares no endpoints; RetrofitClient creates its proxy on the test-host Retrofit.
 */
package app.shortcuts.retrofit

interface TestRetrofitService
