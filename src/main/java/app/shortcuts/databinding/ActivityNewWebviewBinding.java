package app.shortcuts.databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityNewWebviewBinding {
    public final WebView webview;

    /**
     * Only the WebView is kept; rootView is accepted and then dropped.
     */
    public ActivityNewWebviewBinding(ConstraintLayout rootView, WebView webview) {
        this.webview = webview;
    }
}
