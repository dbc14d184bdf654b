/*
 * Stand-in for Firebase Crashlytics, a Google crash-report service not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.crashlytics.internal.analytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

/** Turns analytics events into breadcrumbs for the registered handlers. */
public class BreadcrumbAnalyticsEventReceiver implements BreadcrumbSource {
    private final List<BreadcrumbHandler> handlers = new ArrayList<>();

    @Override
    public synchronized void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    public synchronized void onEvent(String name) {
        // Hands on the bare name, while the real receiver serializes the event and its parameters.
        for (BreadcrumbHandler handler : handlers) handler.handleBreadcrumb(name);
    }
}
