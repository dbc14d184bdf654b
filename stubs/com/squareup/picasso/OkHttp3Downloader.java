/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the downloader of web images (resource images need none).
 */
package com.squareup.picasso;


import android.content.Context;

public class OkHttp3Downloader {
    public OkHttp3Downloader(Context context) {
    }
}
