/*
 * Shows a dim, translucent full-screen dialog in one of three modes chosen in onCreate by
 * typePopupCustom: password entry, rename entry, or a progress message. The constructor only
 * stores the message and the right-button listener, and gives the left button a dismissing
 * listener and fixed labels. Every view is looked up in onCreate, so text and showWarning work
 * only after the dialog has been created. In rename mode a TextWatcher runs each edit through
 * isValidFileName and a 50-character cap, and reports the result through showWarning.
 */
package app.shortcuts.utility.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.mnt.aos.applefile.shortcuts.R
import java.util.regex.Pattern

class BasicCustomDialog : AlertDialog {
    private var layoutTop: LinearLayout? = null
    private var layoutEditText: LinearLayout? = null
    private var layoutProgress: LinearLayout? = null

    private var imgNoti: ImageView? = null
    private var imgWarning: ImageView? = null

    private var txtWarning: TextView? = null
    private var txtNoti: TextView? = null
    private var editTextName: EditText? = null

    private var btnRight: Button? = null
    private var btnLeft: Button? = null

    private var tvContents: TextView? = null

    private var progressBar: ProgressBar? = null

    /**
     * The constructor's message goes into the edit field in the two entry modes and into
     * tvContents in progress mode.
     */
    private var txtContents = ""
    private var txtBtnRight = ""
    private var txtBtnLeft = ""

    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null

    /**
     * The array is indexed by typePopup - 1, so typePopup must be 1 to 3; its starting value of 3
     * picks the third drawable.
     */
    private val image = intArrayOf(
        R.drawable.popup_down,
        R.drawable.popup_play,
        R.drawable.popup_warning
    )

    /**
     * This value is compared with the TYPE_ constants in onCreate. Its starting value 2 is
     * TYPE_EDITTEXT_RENAME, which also turns on filename validation in the watcher.
     */
    private var typePopupCustom = 2
    private var typePopup = 3
    /**
     * The title is empty after construction and is shown only in TYPE_EDITTEXT mode.
     */
    private var alertTitle: String
    val text: String
        get() {
            // editTextName is null until onCreate runs, so reading text earlier throws.
            val editTextName = editTextName!!
            return editTextName.text.toString()
        }

    /**
     * A null rightClickListener makes onCreate hide the right button and restyle the left one as
     * the only button.
     */
    constructor(
        context: Context, txtContents: String, rightClickListener: View.OnClickListener?
    ) : super(context, android.R.style.Theme_Translucent_NoTitleBar) {
        this.txtContents = txtContents
        leftClickListener = View.OnClickListener { dismiss() }
        txtBtnLeft = "취소"
        this.rightClickListener = rightClickListener
        txtBtnRight = "확인"
        alertTitle = ""
    }

    /**
     * The method returns an empty string when the name is acceptable, otherwise a message. Null or
     * whitespace-only input gives the input-required message, any character from the pattern gives
     * the special-character message, and exactly "." or ".." is rejected. For example, "a/b" fails
     * on '/', while "..." passes.
     */
    fun isValidFileName(strText: String?): String {
        val strFileName = strText
        if (strFileName != null) {
            if (strFileName.trim { it <= ' ' }.length == 0 || strFileName == "") {
                return "파일이름을 입력해 주세요."
            }
            // Inside the class, the four backslashes in source become one literal backslash in the
            // regex, alongside colon, apostrophe, slash, percent, asterisk, question mark, pipe,
            // quote, angle brackets and hash.
            val strPattern = "[:\\\\'/%*?:|\"<>#]"
            val pattern = Pattern.compile(strPattern)
            val matcher = pattern.matcher(strFileName)
            return if (matcher.find()) {
                "특수문자 입력이 불가합니다."
            } else if (strFileName == "." || strFileName == "..") {
                "파일이름에 입력이 불가합니다."
            } else {
                ""
            }
        }
        return "파일이름을 입력해 주세요."
    }

    @SuppressLint("SetTextI18n")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fresh LayoutParams replace the window attributes wholesale, with full-screen size by
        // default. dimAmount 0.1 dims only slightly, and the black background at alpha 150 of 255
        // supplies most of the shade.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.1f
        window!!.attributes = params
        val bgDrawable = ColorDrawable(Color.BLACK)
        bgDrawable.alpha = 150
        window!!.setBackgroundDrawable(bgDrawable)
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        setContentView(R.layout.dialog_basic_custom)
        layoutTop = findViewById<LinearLayout>(R.id.topLayout)
        layoutEditText = findViewById<LinearLayout>(R.id.EditTextClearLayout)
        layoutProgress = findViewById<LinearLayout>(R.id.progressLayout)
        imgNoti = findViewById<ImageView>(R.id.imgNotice)
        txtNoti = findViewById<TextView>(R.id.textNotice)
        btnRight = findViewById<Button>(R.id.btn_right)
        btnLeft = findViewById<Button>(R.id.btn_left)
        tvContents = findViewById<TextView>(R.id.txt_info)
        progressBar = findViewById<ProgressBar>(R.id.progressBar_backup)
        val txtPercent = findViewById<TextView>(R.id.txtPercent)
        // Each button's tag holds the dialog, so a click listener, which only receives the View,
        // can reach it through view.tag.
        btnRight!!.tag = this
        btnLeft!!.tag = this
        editTextName = findViewById(R.id.editTextName)
        if (editTextName != null) {
            // In TYPE_EDITTEXT mode this raw input type is later overwritten by the password input
            // type.
            editTextName!!.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        }
        if (editTextName != null) {
            editTextName!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    if (typePopupCustom == 2) {
                        var warningMsg = isValidFileName(editable.toString())

                        // Pasting 55 characters trims the text to 50. At exactly 50 characters the
                        // cap message replaces any validation message.
                        if (editable.length >= 50) {
                            editable.delete(50, text.length)
                            warningMsg = "최대 50자까지 입력 가능합니다."
                        }
                        // An empty result from isValidFileName means the name is valid, so the
                        // warning is hidden.
                        if (warningMsg.length == 0 || warningMsg == "") {
                            showWarning(null)
                        } else {
                            showWarning(warningMsg)
                        }
                    }
                }
            })
        }
        // The warning views are found before the mode branches, because the showWarning calls
        // there, and the watcher run by setText, need them non-null.
        txtWarning = findViewById<TextView>(R.id.txtWarning)
        imgWarning = findViewById<ImageView>(R.id.imgWarning)
        val imgBtnClear = findViewById<ImageButton>(R.id.imgBtnClear)
        if (imgBtnClear != null) {
            // Clearing fires the watcher, so in rename mode an empty field then shows the
            // input-required warning.
            imgBtnClear.setOnClickListener(View.OnClickListener { editTextName!!.text.clear() })
        }
        when (typePopupCustom) {
            TYPE_EDITTEXT -> {
                if (layoutTop != null) layoutTop!!.visibility = View.VISIBLE
                if (txtNoti != null) txtNoti!!.text = alertTitle
                if (layoutEditText != null) layoutEditText!!.visibility = View.VISIBLE
                if (editTextName != null) editTextName!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                if (layoutProgress != null) layoutProgress!!.visibility = View.GONE
                if (editTextName != null) editTextName!!.setText(txtContents)
                // The password prompt stays visible while typing, because the watcher only acts in
                // rename mode.
                showWarning("비밀번호를 입력해주세요.")
            }
            TYPE_EDITTEXT_RENAME -> {
                if (layoutTop != null) layoutTop!!.visibility = View.VISIBLE
                if (txtNoti != null) txtNoti!!.text = "이름변경"
                if (layoutEditText != null) layoutEditText!!.visibility = View.VISIBLE
                if (layoutProgress != null) layoutProgress!!.visibility = View.GONE
                if (editTextName != null) editTextName!!.setText(txtContents)
                // setText above has already run the watcher on the prefilled name; this hides
                // whatever warning that run produced.
                showWarning(null)
            }
            else -> {
                progressBar!!.max = 0
                if (layoutEditText != null) layoutEditText!!.visibility = View.GONE
                if (layoutProgress != null) layoutProgress!!.visibility = View.VISIBLE
                tvContents!!.text = txtContents
            }
        }
        if (imgNoti != null) imgNoti!!.setImageDrawable(null)
        // typePopup is 1-based
        if (imgNoti != null) imgNoti!!.setImageResource(image[typePopup - 1])
        // The constructor always sets leftClickListener, so the left button is always wired and
        // labelled.
        if (leftClickListener != null) {
            btnLeft!!.setOnClickListener(leftClickListener)
            btnLeft!!.text = txtBtnLeft
        }
        if (rightClickListener != null) {
            btnRight!!.setOnClickListener(rightClickListener)
            btnRight!!.text = txtBtnRight
        } else {
            // With no right listener the right button is removed with GONE, and the left button
            // takes the single-button background.
            btnRight!!.visibility = View.GONE
            btnLeft!!.setBackgroundResource(R.drawable.bg_dialog_bgbtn1)
        }
    }

    /**
     * Null hides the warning with INVISIBLE, which keeps its space in the layout. The views exist
     * only after onCreate.
     */
    fun showWarning(msg: String?) {
        if (msg == null) {
            txtWarning!!.visibility = View.INVISIBLE
            imgWarning!!.visibility = View.INVISIBLE
        } else {
            txtWarning!!.visibility = View.VISIBLE
            imgWarning!!.visibility = View.VISIBLE
            txtWarning!!.text = msg
        }
    }

    /**
     * Any typePopupCustom value other than 1 or 2, including TYPE_PROGRESSBAR, falls to the
     * progress branch in onCreate.
     */
    companion object {
        const val TYPE_EDITTEXT = 1
        const val TYPE_EDITTEXT_RENAME = 2
        const val TYPE_PROGRESSBAR = 3
    }
}
