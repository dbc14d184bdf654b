/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

/** Where and how urgently events are sent. */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    private TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String backendName;
        private byte[] extras;
        private Priority priority = Priority.DEFAULT;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public TransportContext build() {
            // Builds even with no backend name set; the library's builder throws
            // IllegalStateException when the backend name is missing.
            return new TransportContext(backendName, extras, priority);
        }
    }
}
