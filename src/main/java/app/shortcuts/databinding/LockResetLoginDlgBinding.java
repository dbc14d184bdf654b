package app.shortcuts.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for the lock reset login dialog: password field, failure message and the two buttons.
 */
public final class LockResetLoginDlgBinding {
    public final Button cancelButton;
    public final RelativeLayout rootView;
    public final EditText lockResetLoginPassword;
    public final TextView lockResetPasswordFailComment;
    public final Button okButton;

    /**
     * cancelButton and okButton are both Buttons, so their argument order must match or the
     * actions swap silently.
     */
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
    }
}
