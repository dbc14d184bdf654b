/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the cast
 * options.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    public final String receiverApplicationId;
    public final CastMediaOptions castMediaOptions;
    public final boolean enableReconnectionService;
    public final boolean resumeSavedSession;

    private CastOptions(Builder builder) {
        receiverApplicationId = builder.receiverApplicationId;
        castMediaOptions = builder.castMediaOptions;
        enableReconnectionService = builder.enableReconnectionService;
        resumeSavedSession = builder.resumeSavedSession;
    }

    public static class Builder {
        private String receiverApplicationId;
        private CastMediaOptions castMediaOptions;
        private boolean enableReconnectionService;
        private boolean resumeSavedSession;

        public Builder setReceiverApplicationId(String id) {
            this.receiverApplicationId = id;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions options) {
            this.castMediaOptions = options;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enable) {
            this.enableReconnectionService = enable;
            return this;
        }

        public Builder setResumeSavedSession(boolean resume) {
            this.resumeSavedSession = resume;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
