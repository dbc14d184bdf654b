/*
 * Holds one permission row's image resource id, type label and description text.
 */
package app.shortcuts.utility.dialog

class DialogPermissionItem(val imgPermission: Int, val txtTypePermission: String, val txtInfoPermission: String)
