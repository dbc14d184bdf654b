/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the cast
 * media options.
 */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    public final ImagePicker imagePicker;
    public final String expandedControllerActivityClassName;
    public final NotificationOptions notificationOptions;
    public final String mediaIntentReceiverClassName;

    private CastMediaOptions(Builder builder) {
        imagePicker = builder.imagePicker;
        expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
        notificationOptions = builder.notificationOptions;
        mediaIntentReceiverClassName = builder.mediaIntentReceiverClassName;
    }

    public static class Builder {
        private ImagePicker imagePicker;
        private String expandedControllerActivityClassName;
        private NotificationOptions notificationOptions;
        private String mediaIntentReceiverClassName;

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setMediaIntentReceiverClassName(String className) {
            this.mediaIntentReceiverClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
