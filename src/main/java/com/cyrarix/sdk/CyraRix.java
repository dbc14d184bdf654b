package com.cyrarix.sdk;

import android.content.Context;

/**
 * Construct {@code CyraRix} using {@link Builder} and then call run() to obtain an instance.
 */
public final class CyraRix {

  /**
   * Returns a new Builder bound to the given context; configure it, then call run().
   */
  public static Builder build(Context context) {
    return new Builder(context, new Builder.Creator() {
    });
  }
}
