/*
 * Pairs each content category's display label with its short code; All has an empty code.
 */
package app.shortcuts.model.enumerate

enum class CategoryInfo(val cateName: String, val code: String) {
    All("전체", ""),
    Movie("영화", "MVO"),
    Drama("드라마", "DRA"),
    Video("동영상", "MED"),
    Animation("애니", "ANI"),
    EBook("이북", "EBK"),
    Adult("성인", "ADT"),
}
