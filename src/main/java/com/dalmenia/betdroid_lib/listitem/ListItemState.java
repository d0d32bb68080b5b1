package com.dalmenia.betdroid_lib.listitem;

/** State of a list row that GeneralListAdapter keeps by key, so it outlives the row items. */
public interface ListItemState {
}
