/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the end of a load.
 */
package com.squareup.picasso;


public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
