package com.github.rubensousa.previewseekbar_lib;

/**
 * Loads the preview
 */
public interface PreviewLoader {
    /**
     * Starts loading the preview
     */
    void loadPreview();
}
