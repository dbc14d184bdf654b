/*
 * Shows a dimmed login dialog with the user id, a masked password field and a hidden failure
 * message. The caller's okClickListener handles OK and can reach the dialog through the button's
 * tag to read password, then call setFailComment and setVisibilityFailComment; cancel only
 * dismisses. password and both setters need onCreate to have run, because binding is set there.
 */
package app.shortcuts.utility.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.shortcuts.databinding.LockResetLoginDlgBinding

class UnLockPatternLoginDialog(

    ctx: Context, val userID: String,
    private val okClickListener: View.OnClickListener?) :
    AlertDialog(ctx, android.R.style.Theme_Translucent_NoTitleBar) {

    lateinit var binding: LockResetLoginDlgBinding

    /**
     * Only closes the dialog; the caller is not notified.
     */
    private val cancelListener =
        View.OnClickListener {

            dismiss()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.1F

        val window = this.window
        window?.attributes = layoutParams

        // A black background at alpha 150 of 255 darkens the screen more than the 0.1 dim amount
        // above.
        val colorDrawable = ColorDrawable(Color.BLACK)
        colorDrawable.alpha = 150
        this.window!!.setBackgroundDrawable(colorDrawable)

        binding = LockResetLoginDlgBinding.inflate(layoutInflater, null, false)

        binding.userId.text = userID
        binding.okButton.setOnClickListener(okClickListener)

        binding.cancelButton.setOnClickListener(cancelListener)

        // Starts hidden; INVISIBLE keeps the message's space, so showing it later does not shift
        // the layout.
        setVisibilityFailComment(false)

        binding.lockResetLoginPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // This lets a shared click listener get back to the dialog through view.tag, for example
        // to read password.
        binding.okButton.tag = this
        binding.cancelButton.tag = this

        this.setContentView(binding.root)
    }

    /**
     * Reads the field's current text at each call, so it reflects whatever was typed when OK is
     * pressed.
     */
    val password: String
        get() = binding.lockResetLoginPassword.text.toString()

    /**
     * Changes only the text; visibility stays as set by setVisibilityFailComment.
     */
    fun setFailComment(comment : String?){
        binding.lockResetPasswordFailComment.apply {
            text = comment
        }
    }

    fun setVisibilityFailComment(visibility : Boolean){
        binding.lockResetPasswordFailComment.apply {
            this.visibility = when (visibility) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }
}
