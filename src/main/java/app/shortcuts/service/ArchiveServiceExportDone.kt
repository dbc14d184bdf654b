/*
 * Posts the export-complete toast through ArchiveService's main-looper handler; run requires the
 * wrapped target to be an ArchiveService, which is what onExportFinished passes.
 */
package app.shortcuts.service

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

internal class ArchiveServiceExportDone(
    private val target: Object): Action, Consumer<Any> {

    override fun run() {
        with(target as ArchiveService){
            this.handler.post(ArchiveServiceToast(this, "갤러리에 파일 보내기가 완료 되었습니다.", false))
        }
    }

    // Forwards the item to the wrapped function.
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        (target as (Any) -> Any?).invoke(t)
    }

}
