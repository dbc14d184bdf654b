/*
 * Holder object whose only member is the nested enum; its codes run 1 to 4 in declaration order.
 */
package app.shortcuts.view.fragment

object PlayerSubviewControl {
    /** The side panel's tabs by pager index; code is the list type the adapters take (1: the board's files). */
    enum class PlayerSubviewTypeList(val code: Int) {
        FileList(1),
        Top100(2),
        BuyList(3),
        WishList(4),
    }
}
