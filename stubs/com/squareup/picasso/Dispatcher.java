/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the dispatcher of loads.
 */
package com.squareup.picasso;


import android.content.Context;
import android.os.Handler;

public class Dispatcher {
    /**
     * Ignores every argument, while Picasso's dispatcher runs loads with them.
     */
    public Dispatcher(Context context, PicassoExecutorService service, Handler mainThreadHandler, OkHttp3Downloader downloader,
                      LruCache cache, Stats stats) {
    }
}
