/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: the executor of loads.
 */
package com.squareup.picasso;


import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PicassoExecutorService extends ThreadPoolExecutor {
    public PicassoExecutorService() {
        // A plain first-in, first-out queue, while Picasso's executor orders loads by priority.
        super(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }
}
