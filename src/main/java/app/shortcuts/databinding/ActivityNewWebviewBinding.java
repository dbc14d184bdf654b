/*
 * Inflates activity_new_webview with no parent and keeps the root ConstraintLayout and the WebView
 * found under R.id.webview. getRoot returns the root for display.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class ActivityNewWebviewBinding {
    public final WebView webview;
    private final ConstraintLayout root;

    /**
     * Keeps the WebView and the root view.
     */
    public ActivityNewWebviewBinding(ConstraintLayout rootView, WebView webview) {
        this.webview = webview;
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityNewWebviewBinding inflate(LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.activity_new_webview, null, false);
        // A missing webview id leaves the field null. A root of any class other than
        // ConstraintLayout throws ClassCastException.
        return new ActivityNewWebviewBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.webview));
    }
}
