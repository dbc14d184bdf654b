/*
 * Lists the states a download can be in, each with the short label shown for it.
 */
package app.shortcuts.model.enumerate

enum class DownloadStatus(val message: String) {
    None("대기"),
    Downloading("전송중"),
    Stoped("중지"),
    Sucess("완료"),
    DiskError("쓰기실패"),
    DiskFull("용량부족"),
    NetworkError("연결실패"),
    MobileNetworkBlock("LTE/5G 차단"),
    Unkown("알수없음")

}
