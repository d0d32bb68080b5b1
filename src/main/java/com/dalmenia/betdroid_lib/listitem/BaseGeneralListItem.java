/*
 * Base for list items that reuse a row view through a typed holder stored in the view's tag.
 * getView reuses convertView only when its tag is exactly of holderClass. Otherwise it asks the
 * subclass to create a holder, binds it and tags the holder's rootView. Either way,
 * onBindViewHolder runs once per call.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseGeneralListItem<H extends ListItemHolder> implements GeneralListItem {

    private final Class<H> holderClass;

    public BaseGeneralListItem(Class<H> holderClass) {
        this.holderClass = holderClass;
    }

    private boolean isValidHolder(Object obj) {
        // Matches the exact class, so a holder of a subclass of H is not reused and a new one is
        // created instead.
        return obj != null && this.holderClass.equals(obj.getClass());
    }

    @Override
    public int getId() {
        return android.widget.AdapterView.INVALID_POSITION;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    @Override
    public View getView(View convertView, ViewGroup parent, boolean attachToRoot) {
        if (convertView != null && isValidHolder(convertView.getTag())) {
            H holder = (H) convertView.getTag();
            onBindViewHolder(parent, holder, attachToRoot);
        } else {
            H holder = onCreateViewHolder(parent);
            onBindViewHolder(parent, holder, attachToRoot);
            View v = holder.rootView;
            v.setTag(holder);

            convertView = v;
        }
        return convertView;
    }

    public abstract H onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewGroup parent, H holder, boolean attachToRoot);
}
