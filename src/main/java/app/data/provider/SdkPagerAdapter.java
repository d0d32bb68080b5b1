/*
 * Gives a view pager one fragment per PageType constant and builds each page from its position
 * through PageFragmentFactory; as a state pager adapter it may destroy off-screen pages and
 * recreate them through getItem.
 */
package app.data.provider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.valvidex.sdk.PageFragmentFactory;

public class SdkPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public SdkPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PageType.values().length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PageFragmentFactory.create(position);
    }
}
