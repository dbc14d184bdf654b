/*
 * Tells DiffUtil how two snapshots of the archive list differ: rows are matched by id, and content
 * is judged on a fixed set of fields only.
 */
package app.shortcuts.model

import androidx.recyclerview.widget.DiffUtil

import app.shortcuts.db.entity.ArchiveEntity

class ArchiveListDiffCallback(
        val oldItemList: List<ArchiveEntity>,
        val newItemList: List<ArchiveEntity>)
    : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return this.oldItemList.size
    }

    override fun getNewListSize(): Int {
        return this.newItemList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        return oldItem.id === newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        // DiffUtil calls this only for pairs that areItemsTheSame matched, so viewData moves
        // between two versions of one item, changed or not.
        newItem.viewData = oldItem.viewData
        // Only filename, thumbnail URL, order number, last position and the two check flags are
        // compared; a change in any other field still returns true, so DiffUtil sends no update
        // for that row.
        return if(
                oldItem.filename == newItem.filename
                && oldItem.download_thumb_url == newItem.download_thumb_url
                && oldItem.order_number === newItem.order_number
                && oldItem.last_position === newItem.last_position
                && oldItem.last_play_check === newItem.last_play_check
                && oldItem.is_delete_check === newItem.is_delete_check
        ){
            true
        } else {
            false
        }
    }
}
