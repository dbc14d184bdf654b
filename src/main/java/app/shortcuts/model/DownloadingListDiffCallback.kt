/*
 * Tells DiffUtil how two snapshots of the download list differ, matching rows by id and comparing
 * a fixed set of progress and display fields.
 */
package app.shortcuts.model

import androidx.recyclerview.widget.DiffUtil

import app.shortcuts.db.entity.DownloadEntity

class DownloadingListDiffCallback(
        val oldItemList: List<DownloadEntity>,
        val newItemList: List<DownloadEntity>)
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
        val ret : Boolean
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]

        // viewData is carried over to the new version of the item, changed or not.
        newItem.viewData = oldItem.viewData
        // Size, order, thumbnail URL, download state and last position decide the result; a row
        // whose other fields changed is reported unchanged, so only these reach the list.
        ret = if(oldItem.download_size === newItem.download_size &&
                oldItem.order_number === newItem.order_number &&
                oldItem.download_thumb_url == newItem.download_thumb_url &&
                oldItem.download_state === newItem.download_state &&
                oldItem.last_position === newItem.last_position){
            true
        } else {
            false
        }

        return ret
    }
}
