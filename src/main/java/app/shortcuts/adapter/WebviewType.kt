/*
 * Page kinds, whose declaration order gives the pager positions.
 */
package app.shortcuts.adapter

enum class WebviewType {
    MAIN_PAGE,
    CONTENTS_PAGE,
    POPUP_PAGE,
}
