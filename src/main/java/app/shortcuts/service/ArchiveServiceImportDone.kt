/*
 * Posts the import-complete toast on ArchiveService's main-looper handler; run casts the target,
 * which onImportFinished supplies as the service itself.
 */
package app.shortcuts.service

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ArchiveServiceImportDone(
    private val target: Object): Action, Consumer<Any>{

    override fun run() {
        with(target as ArchiveService) {
            this.handler.post(ArchiveServiceToast(this, "갤러리에서 파일 가져오기가 완료 되었습니다.", false))
        }

    }

    // Forwards the item to the wrapped function.
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        (target as (Any) -> Any?).invoke(t)
    }

}
