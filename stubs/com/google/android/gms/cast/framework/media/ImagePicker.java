/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: picks the
 * image shown for a media.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public abstract class ImagePicker {
    /**
     * Abstract here, while the real picker has a default that returns the first image.
     */
    public abstract WebImage onPickImage(MediaMetadata mediaMetadata, int type);
}
