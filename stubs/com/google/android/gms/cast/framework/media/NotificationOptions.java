/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the cast
 * notification's options.
 */
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    public final String targetActivityClassName;
    public final List<String> actions;
    public final int[] compatActionIndices;

    private NotificationOptions(String targetActivityClassName, List<String> actions, int[] compatActionIndices) {
        this.targetActivityClassName = targetActivityClassName;
        this.actions = actions;
        this.compatActionIndices = compatActionIndices;
    }

    public static class Builder {
        private String targetActivityClassName;
        private List<String> actions = new ArrayList<>();
        private int[] compatActionIndices = new int[0];

        public Builder setTargetActivityClassName(String className) {
            this.targetActivityClassName = className;
            return this;
        }

        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            // Nothing is checked here, while the real builder rejects more than five actions or
            // compat indices that are too many or out of range.
            this.actions = actions;
            this.compatActionIndices = compatActionIndices;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(targetActivityClassName, actions, compatActionIndices);
        }
    }
}
