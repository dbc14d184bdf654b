package com.github.rubensousa.previewseekbar_lib;

public interface PreviewView {

    interface OnPreviewChangeListener {

        void onStartPreview();

        /**
         * Called for each progress change. fromUser separates user drags from changes made in
         * code.
         */
        void onPreview(PreviewView previewView, int progress, boolean fromUser);

        /**
         * Receives the progress at which the preview ended.
         */
        void onStopPreview(int progress);

    }

    /**
     * Returns the current progress of the preview view
     **/
    int getProgress();

    /**
     * Returns the maximum progress value
     */
    int getMax();

    /**
     * Returns the thumb offset
     */
    int getThumbOffset();

}
