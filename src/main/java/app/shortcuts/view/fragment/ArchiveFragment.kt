/*
 * Hosts the archive screen: a tab strip over a pager with one list page per category, plus buttons
 * for sort order, edit mode and select-all. Each page is built once by PageSlidingTabAdapter and
 * reached later by position, so edit-mode and select-all changes go straight to the current page's
 * adapter. A sort change is kept in AppConfigure, shown as button selection, and emitted through
 * listOrderSubject. Each page's copy-to-gallery callback looks up the MediaStore video collection
 * and then runs the copy on an io thread, keeping the subscription in disposables until onDetach.
 */
package app.shortcuts.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import app.shortcuts.adapter.ArchiveListAdapter
import app.shortcuts.databinding.FragmentArchiveBinding
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.listener.InteractionListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.AppConfigure.PageOrder
import app.shortcuts.model.AppConfigure.PageOrder.Newest
import app.shortcuts.model.AppConfigure.PageOrder.Oldest
import app.shortcuts.model.ArchiveDataViewModel
import app.shortcuts.model.enumerate.CategoryInfo
import app.shortcuts.utility.file.MigrationFile
import app.shortcuts.utility.file.toSaveFileName

import com.mnt.aos.applefile.shortcuts.R

import android.net.Uri

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ArchiveFragment : Fragment() {
    companion object;

    lateinit var binding : FragmentArchiveBinding
    /**
     * Built in onCreate, before any view exists; setEditMode and the page-change listener read
     * pages from it, so it must exist before onCreateView runs.
     */
    lateinit var mTabAdapter : PageSlidingTabAdapter
    private var listener : InteractionListener? = null
    private val archiveDataViewModel : ArchiveDataViewModel by activityViewModels()
    /**
     * Emits every order passed to setArchiveListOrder, including the initial one from
     * onCreateView; completed in onDetach.
     */
    val listOrderSubject : PublishSubject<PageOrder> = PublishSubject.create()
    /**
     * Holds the gallery-copy subscriptions so onDetach can dispose any still running.
     */
    private val disposables = CompositeDisposable()
    private val btnClickListener = object : View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id){
                // btEdit's selected state is set only by setEditMode, so each tap flips edit mode
                // relative to the current state.
                binding.btEdit.id     -> {
                    setEditMode(!v.isSelected)
                }
                binding.btNewest.id   ->{
                    // Acts only when the order actually changes, so tapping the already-active
                    // button stores and emits nothing.
                    if(AppConfigure.archiveListSortOrder == Oldest){
                        AppConfigure.archiveListSortOrder = Newest
                        setArchiveListOrder(Newest)
                    }
                }
                binding.btOldest.id   ->{
                    if(AppConfigure.archiveListSortOrder == Newest){
                        AppConfigure.archiveListSortOrder = Oldest
                        setArchiveListOrder(Oldest)
                    }
                }
                binding.btSelectAll.id->{
                    // getItem returns the page from the adapter's own list; if the page or its
                    // adapter is missing, the tap does nothing.
                    val listFragment    = mTabAdapter.getItem(binding.archiveListPager.currentItem) as? ArchiveListFragment
                    val adapter         = listFragment?.archiveListAdapter ?: return
                    Log.d("ArchiveListAdapter", "selectAll")
                    // check every item unless all are already checked, in which case clear them all
                    val check           = adapter.archiveItemList.any { !it.viewData.isDeleteCheck }
                    // With three items of which two are checked, check is true and all three
                    // become checked; a second tap finds none unchecked and clears all three.
                    adapter.archiveItemList.forEach { it.viewData.isDeleteCheck = check }
                    val size            = adapter.archiveItemList.size
                    // Only holders currently laid out are found; off-screen positions return null
                    // and are skipped, and they pick up the new isDeleteCheck from viewData when
                    // bound.
                    for (i in 0 until size) {
                        val holder = adapter.recyclerView.findViewHolderForAdapterPosition(i) as? ArchiveListAdapter.ArchiveListHolder
                        if (holder != null) holder.binding.checkDelete.isChecked = check
                    }
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }
    }
    /**
     * Updates only the button selection and the subject; callers that change the order also write
     * AppConfigure.archiveListSortOrder themselves.
     */
    private fun setArchiveListOrder(order : PageOrder){
        when(order){
            Oldest -> {
                binding.btOldest.isSelected =  true
                binding.btNewest.isSelected = false
            }
            Newest -> {
                binding.btNewest.isSelected =  true
                binding.btOldest.isSelected = false
            }
        }
        listOrderSubject.onNext(order)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            val activity = context as Activity
        }

        // The host activity must implement InteractionListener, which receives the edit-mode codes
        // sent by setEditMode.
        if(context is InteractionListener){ listener = context } else { throw RuntimeException("$context must implement OnFragmentInteractionListener") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages are not restored from a saved state: the adapter makes its own, each with its
        // category, view model and listener.
        super.onCreate(null)
        mTabAdapter = PageSlidingTabAdapter(childFragmentManager, this)

        val parent = parentFragment
        // Gives a parent DownloadFragment a direct reference to this fragment.
        if(parent is DownloadFragment)parent.archiveFragment = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =  inflater.inflate(R.layout.fragment_archive, container, false)
        binding = FragmentArchiveBinding.bind(rootView)

        binding.archiveTabs.setBackgroundColor(Color.parseColor("#FFFFFF"))
        binding.archiveTabs.indicatorColor = Color.parseColor("#FFF4842D")
        binding.archiveTabs.setTabTextColor(Color.parseColor("#FF000000"))
        binding.archiveTabs.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            // Starts at 0, the pager's first page, so the first real change is detected.
            var previousPage = 0
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}
            override fun onPageSelected(position: Int) {
                // Turns off edit mode on the page being left, and if edit mode was on,
                // setEditMode(false) also resets the buttons and the newly shown page.
                if(previousPage != position){
                    (mTabAdapter.getItem(previousPage) as? ArchiveListFragment)?.setEditMode(false)

                    if(binding.btEdit.isSelected){
                        setEditMode(false)
                    }
                }
                previousPage = position
            }
            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        binding.archiveListPager.adapter = mTabAdapter
        // Converts 4dp to pixels for the gap between pages, for example 8 px at a density of 2.0.
        binding.archiveListPager.pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, resources.displayMetrics).toInt()
        // The tab strip is attached after the pager has its adapter, so it builds one tab per page
        // using getPageTitle.
        binding.archiveTabs.setViewPager(binding.archiveListPager)

        binding.btNewest.setOnClickListener(btnClickListener)
        binding.btOldest.setOnClickListener(btnClickListener)
        binding.btEdit.setOnClickListener(btnClickListener)
        binding.btSelectAll.setOnClickListener(btnClickListener)


        val pref            = AppConfigure.preferences
        // With no stored preference the default false gives Oldest.
        val archiveOrder    = if(pref.getBoolean("ArchiveListOrderNewst", false)) Newest else Oldest
        setArchiveListOrder(archiveOrder)
        // Sets the initial button visibility, sends code 3 to the listener and clears edit mode on
        // the current page, which is position 0 here.
        setEditMode(false)

        //텍스트 style 변경
        val title = "갤럭시S24의 경우 애플파일 플레이어 호환 문제가 확인되어 수정중입니다.설정에서 \n[다운로드 자체 플레이어 사용] 을 OFF 하신 후 이용 부탁드립니다."
        val titleSpannable = SpannableString(title)
        val deviceName = "갤럭시S24"
        val titleStartPosition = title.indexOf(deviceName)
        // Each span enlarges one substring to 1.1 times size, from the index where indexOf finds
        // it to that index plus its length.
        titleSpannable.setSpan(RelativeSizeSpan(1.1f), titleStartPosition, titleStartPosition + deviceName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val btnName ="[다운로드 자체 플레이어 사용] 을 OFF"
        val btnStartPosition = title.indexOf(btnName)
        titleSpannable.setSpan(RelativeSizeSpan(1.1f), btnStartPosition, btnStartPosition + btnName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.text.text = titleSpannable

        return binding.rootView
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Cancels any gallery copy still running so its result callback does not fire after
        // detach.
        disposables.dispose()
        listOrderSubject.onComplete()
    }

    /**
     * Edit mode hides the sort buttons and shows select-all; INVISIBLE keeps their layout space so
     * the bar does not shift. The listener gets code 2 on entering and 3 on leaving, and the
     * current page gets the same flag.
     */
    fun setEditMode(edit : Boolean) {
        if(edit){
            binding.btNewest.visibility  = View.INVISIBLE
            binding.btOldest.visibility  = View.INVISIBLE
            binding.btSelectAll.visibility  = View.VISIBLE
            listener?.onFragmentMessage(2)
        }
        else{
            binding.btNewest.visibility  = View.VISIBLE
            binding.btOldest.visibility  = View.VISIBLE
            binding.btSelectAll.visibility  = View.INVISIBLE
            listener?.onFragmentMessage(3)
        }
        binding.btEdit.isSelected     = edit

        val selectFragment = mTabAdapter.getItem(binding.archiveListPager.currentItem) as ArchiveListFragment

        selectFragment.setEditMode(edit)
    }

    /**
     * Creates one ArchiveListFragment per CategoryInfo value in declaration order, so position i
     * always matches CategoryInfo.values()[i], which getPageTitle relies on.
     */
    inner class PageSlidingTabAdapter(fm : FragmentManager, fragment: ArchiveFragment) : FragmentPagerAdapter(fm) {

        val arrayArchiveListFragment : ArrayList<ArchiveListFragment> = ArrayList()
        override fun getItemPosition(`object`: Any): Int {
            // A page in the list reports its index; any other object gets -1 from indexOf.
            return arrayArchiveListFragment.indexOf(`object`)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return CategoryInfo.values()[position].cateName
        }

        override fun getCount(): Int {
            return arrayArchiveListFragment.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the same instance each time, which is why other code can reach a page's
            // adapter and state through getItem.
            return arrayArchiveListFragment[position] as Fragment
        }
        init{
            CategoryInfo.values().forEachIndexed { index, categoryInfo ->
                val fragment = ArchiveListFragment()
                fragment.archiveFragment        = this@ArchiveFragment
                fragment.archiveDataViewModel   = this@ArchiveFragment.archiveDataViewModel
                fragment.category               = categoryInfo

                // Callback used by a page to copy an archived file into the gallery; it first
                // searches the video collection for an existing file with a matching name.
                fragment.archiveListener = object : ArchiveListFragment.ArchiveListener{

                    override fun copyGalleryFile(entity: ArchiveEntity) {
                        // Leaves edit mode before anything else, even when the copy is skipped
                        // because the file already exists.
                        this@ArchiveFragment.setEditMode(false)
                        // Stops if the fragment is no longer attached to a context.
                        val context = this@ArchiveFragment.context ?: return

                        //이미 갤러리에 파일이 있는지 확인.
                        var bExistSameFile = false
                        val projection : Array<String> = arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DISPLAY_NAME
                        )

                        val selection : String = "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?"

                        // DISPLAY_NAME holds the saved file's name, as MigrationFile.copyFile gives
                        // it; the % on both sides makes this a substring match, not an exact one.
                        val selectionArgs : Array<String> = arrayOf("%"+toSaveFileName(entity.filename, entity.contents_id)+"%")

                        // A failed query is only logged; bExistSameFile stays false, so the copy
                        // goes ahead.
                        try{
                            context.contentResolver.query(
                                MigrationFile.MediaStoreFileType.VIDEO.externalContentUri,
                                projection,
                                selection,
                                selectionArgs,
                                null
                            )?.use{ cursor ->
                                val id          = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                                val display_name= cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)

                                // One matching row is enough to treat the file as already present;
                                // the rest are not read.
                                if(cursor.moveToNext()){
                                        val file_id     = cursor.getLong(id)
                                        val filename    = cursor.getString(display_name)

                                        val content_uri = Uri.withAppendedPath(MigrationFile.MediaStoreFileType.VIDEO.externalContentUri, file_id.toString())

                                        Log.d("test", "id: ${file_id}, display_name: ${filename}, content_uri: ${content_uri}\n")

                                        bExistSameFile = true
                                    }

                            }
                        }catch(e : Exception){
                            e.printStackTrace()
                        }

                        // An existing match shows a toast and returns without copying.
                        if(bExistSameFile){
                            val toastView = Toast.makeText(context, "이미 갤러리에 파일이 존재 합니다.", Toast.LENGTH_SHORT)
                            toastView.show()
                            return

                        }else {
                            val toastView = Toast.makeText(context, "갤러리에 파일 복사를 시작합니다.", Toast.LENGTH_SHORT)
                            toastView.show()
                        }


                        // copyFile runs on an io thread and its result is handled on the main
                        // thread.
                        val galleryCopy = Single.fromCallable{ MigrationFile.copyFile(entity,context) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                Log.d("ArchiveFragment", "copyGalleryFile:  onComplete...")
                                // True when the result is false or null, false only when it is
                                // true: for true, not() is false and false != false is false, so
                                // the success branch runs.
                                if(it?.not() != false){
                                    // Handler() binds to the current thread's looper, which is the
                                    // main thread because of observeOn; the toast appears 2000 ms
                                    // later.
                                    val toastHandler = Handler()
                                    toastHandler.postDelayed({

                                        Toast.makeText(context, "갤러리에 복사를 실패 했습니다.", Toast.LENGTH_SHORT).show()
                                    }, 2000)

                                }else{

                                    val toastHandler = Handler()
                                    toastHandler.postDelayed({

                                        Toast.makeText(context, "갤러리에 복사를 성공 했습니다.", Toast.LENGTH_SHORT).show()
                                    }, 2000)

                                }
                            }, {
                                // An exception from copyFile shows the failure toast at once,
                                // without the delay.
                                Toast.makeText(context, "갤러리에 복사를 실패 했습니다.", Toast.LENGTH_SHORT).show()
                            })
                        // Added here so onDetach can dispose it.
                        disposables.add(galleryCopy)
                    }

                }
                // Appended in CategoryInfo order, which keeps each position and title matched.
                arrayArchiveListFragment.add(fragment)
            }
        }

    }
}
