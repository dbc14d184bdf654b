/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the memory cache of loaded images.
 */
package com.squareup.picasso;


import android.content.Context;

public class LruCache {
    public LruCache(Context context) {
    }
}
