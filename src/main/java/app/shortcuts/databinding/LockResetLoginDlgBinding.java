/*
 * Inflates the lock reset login dialog layout and exposes its RelativeLayout root, the two
 * buttons, the password field, the failure message text and the user id text. inflate passes the
 * lookups by position to the constructor, which stores them in public fields. None is checked, so
 * a field is null when its id is absent.
 */
package app.shortcuts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mnt.aos.applefile.shortcuts.R;

public final class LockResetLoginDlgBinding {
    public final Button cancelButton;
    public final RelativeLayout rootView;
    public final EditText lockResetLoginPassword;
    public final TextView lockResetPasswordFailComment;
    public final Button okButton;
    public final TextView userId;

    public LockResetLoginDlgBinding(final RelativeLayout rootView,
                                    final Button cancelButton,
                                    final EditText lockResetLoginPassword,
                                    final TextView lockResetPasswordFailComment,
                                    final Button okButton,
                                    final TextView extraText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.lockResetLoginPassword = lockResetLoginPassword;
        this.lockResetPasswordFailComment = lockResetPasswordFailComment;
        this.okButton = okButton;
        // The parameter named extraText receives the view with id user_id from inflate and is
        // stored as userId.
        this.userId = extraText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LockResetLoginDlgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, the view returned and cast here is
        // parent, not the dialog root.
        final View root = inflater.inflate(R.layout.lock_reset_login_dlg, parent, attachToParent);
        return new LockResetLoginDlgBinding((RelativeLayout) root,
                ViewBindings.findChildViewById(root, R.id.cancel_button),
                ViewBindings.findChildViewById(root, R.id.lock_reset_login_password),
                ViewBindings.findChildViewById(root, R.id.lock_reset_password_fail_comment),
                ViewBindings.findChildViewById(root, R.id.ok_button),
                ViewBindings.findChildViewById(root, R.id.user_id));
    }
}
