/*
 * Fluent builder that holds an Android Context and a string metadata map, and ends with run(),
 * which returns a CyraRix object. Each add method returns the same builder so calls can be
 * chained.
 */
package com.cyrarix.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class Builder {

  public static interface Creator {
  }

  /**
   * The creator argument is not stored. Only the context is kept, and the metadata map starts
   * empty.
   */
  public Builder(Context context, Creator cyraRixCreator) {
    this.context = context;
    metadata = new HashMap<>();
  }

  public Builder addLogMonitor() {
    return this;
  }

  public Builder addHttpMonitor() {
    return this;
  }

  public Builder addSharedPreferenceMonitor() {
    return this;
  }

  public Builder addSQLMonitor() {
    return this;
  }

  public Builder addPerformanceMonitor() {
    return this;
  }

  public Builder addFileSystemMonitor() {
    return this;
  }

  public Builder addEnvironmentMonitor() {
    return this;
  }

  /**
   * @return a new CyraRix instance
   */
  public CyraRix run(String apiKey) {
    Collections.unmodifiableMap(metadata);
    // Each call to run() returns a new CyraRix instance.
    return new CyraRix();
  }

  public final Context context;
  /**
   * Starts empty and is never filled in this class.
   */
  public final ArrayList<Class> monitors = new ArrayList<>();
  public final HashMap<String, String> metadata;
}
