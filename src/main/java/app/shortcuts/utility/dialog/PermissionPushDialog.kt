package app.shortcuts.utility.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mnt.aos.applefile.shortcuts.R

/**
 * Permission notice with a fixed-item list. Back cannot close it, and no button here calls
 * dismiss.
 */
class PermissionPushDialog(
    ctx: Context, // 다이얼로그 클래스 멤버 변수Context, 생성자 파라매터로 선언
    private var mTitle: String?, // 다이얼로그 클래스 멤버 변수 , 생성자 파라매터로 선언
    private var mContent: String, // 다이얼로그 클래스 멤버 변수 , 생성자 파라매터로 선언
    private var mRightClickListener: View.OnClickListener?, // 다이얼로그 클래스 멤버 변수 , 생성자 파라매터로 선언
    private var items : ArrayList<DialogPermissionItem>?,
    private var txtinfoPermission: String?
) : Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar) { // Dialog 클래스 상속

    // 생성자를 통해 전달받을 값
    private var mContext: Context = ctx
    /**
     * Label for the right button. It is applied only when a right listener is given.
     */
    private var mRightBtnTxt = "확인" // 오른쪽 버튼 텍스트 값

    private lateinit var mTitleView: TextView // 상단 제목 문구
    private lateinit var mContentView: TextView // 내용 문구
    private lateinit var tvInfoPermission: TextView // 내용 문구

    private lateinit var mLeftButton: Button // 왼쪽 버튼
    private lateinit var mRightButton: Button // 오른쪽 버튼

    private lateinit var accessContents: RecyclerView
    private lateinit var accessContentAdapter: AccessContentAdapter
    private lateinit var mLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) { // 다이얼로그 객체 생성시 호출해줄 함수, 초기화 담당
        super.onCreate(savedInstanceState)
        // Starts from fresh LayoutParams rather than editing the window's current ones, so the
        // theme's other attributes are reset. Dims the content behind to half.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.5F
        window!!.attributes = layoutParams

        setContentView(R.layout.dialog_custom) // 다이얼로그 레이아웃

        mTitleView = findViewById(R.id.txt_title) // 다이얼로그 제목 문구
        mContentView = findViewById(R.id.txt_info) // 다이얼로그 내용 문구
        tvInfoPermission = findViewById(R.id.txt_guide) // 다이얼로그 내용 문구

        mLeftButton = findViewById(R.id.btn_left) // 다이얼로그 왼쪽 버튼
        mRightButton = findViewById(R.id.btn_right) // 다이얼로그 오른쪽 버튼
        accessContents = findViewById(R.id.access_contents)
        accessContentAdapter = AccessContentAdapter()
        mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL

        accessContents.layoutManager = mLayoutManager

        // Give the adapter its items before it is attached. items may be null and is passed on as
        // is.
        accessContentAdapter.contentsItem = items
        accessContents.adapter = accessContentAdapter
        mTitleView.text = mTitle // 매개변수로 전달받은 제목 값으로 설정
        mContentView.text = mContent //  매개변수로 전달받은 문구 값으로 설정
        tvInfoPermission.text = txtinfoPermission

        // Hide an empty body so it leaves no blank gap under the title.
        if (mContent.isEmpty() || mContent.equals("")) {
            mContentView.visibility = View.GONE
        }
        // 오른쪽 버튼 리스너가 있는 경우
        if (mRightClickListener != null) {
            mRightButton.setOnClickListener(mRightClickListener)
            mRightButton.text = mRightBtnTxt
            mLeftButton.visibility = View.GONE
        }
    }

    // 백버튼 입력을 막음
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed. Other keys keep their default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) { // 뒤로가기가 눌리단
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
