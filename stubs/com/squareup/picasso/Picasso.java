/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the shared instance and what it is built from.
 */
package com.squareup.picasso;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Picasso {
    public static volatile Picasso singleton;
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface RequestTransformer {
        RequestTransformer IDENTITY = request -> request;

        Request transformRequest(Request request);
    }

    final Context context;
    final Dispatcher dispatcher;
    final LruCache cache;
    final RequestTransformer requestTransformer;
    final Stats stats;

    public Picasso(Context context, Dispatcher dispatcher, LruCache cache, RequestTransformer requestTransformer, Stats stats) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.requestTransformer = requestTransformer;
        this.stats = stats;
    }
}
