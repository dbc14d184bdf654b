/*
 * Routes an Intent's data URI to the activity's download, streaming or list-view actions, chosen
 * by the URI host. For the four download and streaming hosts, the query parameters carry a file or
 * board index, a mode and a token. Each of these actions runs only when all three parameters are
 * present. A host that matches no branch, a null host, or an Intent with no data does nothing.
 */
package app.shortcuts.view.activity

import android.content.Intent

class FragmentMessageIntentHandler(
    private val activity: MainActivity
):(Any) -> Unit {
    /**
     * The argument is cast to Intent, so any other type throws ClassCastException.
     */
    override fun invoke(p: Any) {
        activity.apply {

            // onFragmentMessage 에서 들어왔을때 다시한번 체크해서 intent null이 아니면 구부별을 구분한다...
            val data = (p as Intent).data ?: return
            // A when on strings compares with equals, so matching is exact and case-sensitive; for
            // example, a host of DownloadFile matches no branch.
            when (data.host) {
                "downloadfile" -> {
                    // Values are passed on as raw strings; nothing here checks that file_idx is
                    // numeric.
                    val file_idx = data.getQueryParameter("file_idx")
                    val mode = data.getQueryParameter("mode")
                    val token = data.getQueryParameter("token")
                    // A missing parameter ends the whole call silently, with no message to the
                    // user.
                    if (file_idx == null) {
                        return
                    }
                    if (mode == null) {
                        return
                    }
                    if (token == null) {
                        return
                    }
                    activity.downloadFile(file_idx, mode, token)
                }

                "downloadboard" -> {
                    // Board downloads read bbs_idx in place of file_idx but apply the same three
                    // null checks.
                    val bbs_idx = data.getQueryParameter("bbs_idx")
                    val mode = data.getQueryParameter("mode")
                    val token = data.getQueryParameter("token")
                    if (bbs_idx == null) {
                        return
                    }
                    if (mode == null) {
                        return
                    }
                    if (token == null) {
                        return
                    }
                    activity.downloadBoard(bbs_idx, mode, token)
                }

                "showdownloadinglist" -> {
                    // The list hosts need no query parameters.
                    activity.showDownloadingListView()
                }

                "showarchivelist" -> {
                    activity.showArchiveListView()
                }

                "streamingfile" -> {
                    // This branch mirrors downloadfile but hands the values to streamingFile.
                    val file_idx = data.getQueryParameter("file_idx")
                    val mode = data.getQueryParameter("mode")
                    val token = data.getQueryParameter("token")
                    if (file_idx == null) {
                        return
                    }
                    if (mode == null) {
                        return
                    }
                    if (token == null) {
                        return
                    }
                    activity.streamingFile(file_idx, mode, token)
                }

                "streamingboard" -> {
                    val bbs_idx = data.getQueryParameter("bbs_idx")
                    val mode = data.getQueryParameter("mode")
                    val token = data.getQueryParameter("token")
                    if (bbs_idx == null) {
                        return
                    }
                    if (mode == null) {
                        return
                    }
                    if (token == null) {
                        return
                    }
                    activity.streamingBoard(bbs_idx, mode, token)
                }
            }
        }
    }
}
