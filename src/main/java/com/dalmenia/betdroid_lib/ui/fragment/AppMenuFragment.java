package com.dalmenia.betdroid_lib.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.pos.CrossSaleOfferData;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.activity.MenuListener;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The sliding app menu: the visible {@link MenuType} entries followed by the cross-sale offers
 * (other products of the brand, opened in the browser). A tap closes the menu through the
 * hosting {@link MenuListener} and runs the action after the close has started.
 */
public class AppMenuFragment extends Fragment {

    /**
     * Work to run once the menu starts closing.
     */
    public interface MenuActionTask extends Runnable {
    }

    /**
     * Fixed menu entries.
     */
    public enum MenuType {
        LogIn(R.string.app_menu_login);

        private final int titleResId;

        MenuType(int titleResId) {
            this.titleResId = titleResId;
        }
    }

    private final Set<MenuType> mHiddenTypes = EnumSet.noneOf(MenuType.class);
    private final List<CrossSaleOfferData> mCrossSaleOffers = new ArrayList<>();
    private final List<Object> mItems = new ArrayList<>();
    private MenuAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_menu, container, false);
        ListView listView = view.findViewById(R.id.app_menu_list);
        mAdapter = new MenuAdapter(inflater.getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                onItemSelected(mItems.get(position));
            }
        });
        updateItems();
        return view;
    }

    public void setMenuItemVisibility(MenuType menuType, boolean visible) {
        if (visible) {
            mHiddenTypes.remove(menuType);
        } else {
            mHiddenTypes.add(menuType);
        }
    }

    public void clearSaleOfferItems() {
        mCrossSaleOffers.clear();
    }

    /**
     * Offers without a title are left out.
     */
    public void addCrossSaleOfferItem(CrossSaleOfferData crossSaleOfferData) {
        if (crossSaleOfferData != null && !TextUtils.isEmpty(crossSaleOfferData.getTitle())) {
            mCrossSaleOffers.add(crossSaleOfferData);
        }
    }

    /**
     * Rebuilds the list from the visibility settings and the cross-sale offers.
     */
    public void updateItems() {
        mItems.clear();
        for (MenuType type : MenuType.values()) {
            if (!mHiddenTypes.contains(type)) {
                mItems.add(type);
            }
        }
        mItems.addAll(mCrossSaleOffers);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onItemSelected(final Object item) {
        if (!(getActivity() instanceof MenuListener)) {
            return;
        }
        final MenuListener menuListener = (MenuListener) getActivity();
        if (item == MenuType.LogIn) {
            menuListener.toggleAppMenu(new MenuActionTask() {
                @Override
                public void run() {
                    openLogin();
                }
            }, true);
        } else if (item instanceof CrossSaleOfferData) {
            menuListener.toggleAppMenu(new MenuActionTask() {
                @Override
                public void run() {
                    openUrl(((CrossSaleOfferData) item).getUrl());
                }
            }, true);
        }
    }

    private void openLogin() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            if (activity.getHomeFManager() != null) {
                activity.getHomeFManager().openLogin(SlideDirection.DOWN, false, false);
            }
        }
    }

    private void openUrl(String url) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignore) {
        }
    }

    /**
     * One row per item: the title and, for new offers, a "new" badge.
     */
    private final class MenuAdapter extends ArrayAdapter<Object> {

        MenuAdapter(Context context) {
            super(context, R.layout.app_menu_item, mItems);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.app_menu_item, parent, false);
            TextView title = row.findViewById(R.id.app_menu_item_title);
            View badge = row.findViewById(R.id.app_menu_item_new);
            Object item = getItem(position);
            if (item instanceof MenuType) {
                title.setText(((MenuType) item).titleResId);
                badge.setVisibility(View.GONE);
            } else {
                CrossSaleOfferData offer = (CrossSaleOfferData) item;
                title.setText(offer.getTitle());
                badge.setVisibility(offer.isShowNew() ? View.VISIBLE : View.GONE);
            }
            return row;
        }
    }
}
