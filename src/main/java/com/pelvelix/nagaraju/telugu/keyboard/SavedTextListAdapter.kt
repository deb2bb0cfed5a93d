/*
 * Adapts the caller's list of KeyboardModel rows to a ListView, drawing each row as "n. name". The
 * list object is kept as given, so positions match the caller's order.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class SavedTextListAdapter(itemArray: ArrayList<KeyboardModel?>, private val mContext: Context) : BaseAdapter() {
    var mylist: ArrayList<KeyboardModel?> = ArrayList()
    private var mSelectedPosition = -1

    init {
        this.mylist = itemArray
    }

    fun setSelectedItem(itemPosition: Int) {
        mSelectedPosition = itemPosition
    }

    override fun getCount(): Int {
        return mylist.size

    }

    override fun getItem(position: Int): KeyboardModel? {
        return mylist[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new row view on every call and attaches a ViewHolder as its tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = (mContext as Activity).layoutInflater
        val itemView = inflater.inflate(R.layout.list_view_savedtextitems, null)


        val holder = ViewHolder()
        holder.txtName = itemView.findViewById<TextView>(R.id.txtFilterTitle)
        itemView.tag = holder
        // The displayed number is position + 1, so position 0 shows "1. " before its name; the
        // entry at that position must be non-null.
        holder.txtName!!.text = (position + 1).toString() + ". " + mylist[position]!!.name



        return itemView
    }

    override fun getViewTypeCount(): Int {


        return count
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder {
        var txtName: TextView? = null

    }



}
