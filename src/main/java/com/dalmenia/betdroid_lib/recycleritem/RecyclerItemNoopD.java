/*
 * Declares no members, so it holds no state and does nothing.
 */
package com.dalmenia.betdroid_lib.recycleritem;

public final class RecyclerItemNoopD {
}
