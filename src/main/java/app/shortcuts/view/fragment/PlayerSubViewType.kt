/*
 * Ordinals run 0 to 3 in declaration order, None first.
 */
package app.shortcuts.view.fragment

/** The board lists of the player's side panel, by their pager index. */
enum class PlayerSubViewType {
    None,
    Top100,
    BuyList,
    WishList,
}
