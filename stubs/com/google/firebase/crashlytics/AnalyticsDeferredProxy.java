/*
 * Stand-in for Firebase Crashlytics, a Google crash-report service not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

/** Holds breadcrumb handlers and events until analytics are there. */
public class AnalyticsDeferredProxy {
    public volatile BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    public volatile AnalyticsEventLogger analyticsEventLogger = new UnavailableAnalyticsEventLogger();
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
