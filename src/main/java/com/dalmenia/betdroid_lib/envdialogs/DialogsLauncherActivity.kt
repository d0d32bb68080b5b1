/*
 * Shows a fixed catalogue of nineteen dialog entries in a two-column grid, with each entry pairing
 * a display label and an integer id. onCreate inflates the layout and sets the grid layout
 * manager. It then builds the list and, only after that, hands the list and this activity to
 * DialogsAdapter, which fills the rows.
 */
package com.dalmenia.betdroid_lib.envdialogs

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.adapters.DialogsAdapter
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.norvomex.bwinwebviewengine.WebContainer

import java.util.ArrayList

class DialogsLauncherActivity : HomeActivityWrapper()
{
    private lateinit var mDialogList: RecyclerView
    private lateinit var mDialogAdapter: DialogsAdapter
    private lateinit var dialogItemArray: ArrayList<DialogItem>

    /**
     * Left empty, so this screen registers nothing on the WebContainer passed in.
     */
    override fun addObservers(webContainer: WebContainer) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alldialogs)

        mDialogList = findViewById(R.id.dialogList)
        mDialogList.layoutManager = GridLayoutManager(this, 2)
        // Must run before the adapter is built: dialogItemArray is lateinit, and reading it
        // earlier throws UninitializedPropertyAccessException.
        createDialogData()
        mDialogAdapter = DialogsAdapter(dialogItemArray, this)
        mDialogList.adapter = mDialogAdapter
    }

    /**
     * Ids run from 1 to 19 in insertion order, so the entry at position p carries id p + 1. For
     * example, position 4 holds the maintenance entry with id 5. Appending the next entry with id
     * 20 keeps that relation.
     */
    private fun createDialogData() {
        dialogItemArray = ArrayList()
        dialogItemArray.add(DialogItem("Fast Login NewUI", 1))
        dialogItemArray.add(DialogItem("Fast Login OldUI", 2))
        dialogItemArray.add(DialogItem("Rate the App", 3))
        dialogItemArray.add(DialogItem("Rate the App 3.0", 4))
        dialogItemArray.add(DialogItem("Maintenance Dialog", 5))
        dialogItemArray.add(DialogItem("OS Primers", 6))
        dialogItemArray.add(DialogItem("Epcot Location Dialog", 7))
        dialogItemArray.add(DialogItem("Epcot Service Dialog", 8))
        dialogItemArray.add(DialogItem("Epcot Location Info", 9))
        dialogItemArray.add(DialogItem("Epcot Service Info", 10))
        dialogItemArray.add(DialogItem("Epcot Idle Timeout Warning", 11))
        dialogItemArray.add(DialogItem("Epcot Idle Timeout", 12))
        dialogItemArray.add(DialogItem("LogoutDialog", 13))
        dialogItemArray.add(DialogItem("Location Access", 14))
        dialogItemArray.add(DialogItem("Play Services Update", 15))
        dialogItemArray.add(DialogItem("Soft Upgrade", 16))
        dialogItemArray.add(DialogItem("Force Upgrade", 17))
        dialogItemArray.add(DialogItem("Epcot Bluetooth Dialog", 18))
        dialogItemArray.add(DialogItem("Location ROW Access", 19))
    }
}
