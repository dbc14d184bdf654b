/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: a request and how its image is fitted.
 */
package com.squareup.picasso;


public class Request {
    public static class Builder {
        public final int resourceId;
        public boolean centerCrop;
        public boolean centerInside;
        public int centerCropGravity;

        public Builder(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
