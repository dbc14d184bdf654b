/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the load statistics.
 */
package com.squareup.picasso;


public class Stats {
    public Stats(LruCache cache) {
    }
}
