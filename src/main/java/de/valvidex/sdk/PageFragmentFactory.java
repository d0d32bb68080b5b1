package de.valvidex.sdk;

import android.os.Bundle;

/** The wait screen's page fragment for a position of PageType. */
public class PageFragmentFactory {
    public static b_2 create(int position) {
        b_2 page = new b_2();
        Bundle args = new Bundle();
        args.putInt("page", position);
        page.setArguments(args);
        return page;
    }
}
