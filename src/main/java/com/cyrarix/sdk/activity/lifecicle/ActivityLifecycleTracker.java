/*
 * Process-wide tracker reached through getInstance(). The nested Holder class builds the single
 * instance when Holder is first initialized, which the JVM does lazily and only once per class
 * loader.
 */
package com.cyrarix.sdk.activity.lifecicle;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public final class ActivityLifecycleTracker {

  public static ActivityLifecycleTracker getInstance() {
    return Holder.INSTANCE;
  }

  public static void init(Application application) {
  }


  /**
   * The returned weak reference wraps null, so callers must null-check get().
   */
  public synchronized  WeakReference<Activity> getStartedActivity() {
    return new WeakReference<>(null);
  }

  public void addListener(LifecycleListener listener) {
  }

  public void removeListener(LifecycleListener listener) {
  }

  public interface LifecycleListener {
  }

  public static final class Holder {

    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
  }

}
