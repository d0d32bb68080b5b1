/*
 * Declares what each recycler row model supplies: an optional state object, an id, its row type, a
 * check that a holder fits, its divider role and how to bind holder H with state S.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recyclerview.AdapterCallback;

public interface RecyclerItem<H extends RecyclerView.ViewHolder, S> {

	@Nullable
	Object onCreateItemState();

    int getId();
	
	RecyclerItemType getType();
		
	boolean isValidHolder(@Nullable Object holder);
	
	boolean isSectionDivider();
	
	void onBindViewHolder(H holder, S itemState, AdapterCallback adapterCallback, boolean isItemPressed, boolean isSelected);
			
}
