/*
 * Tells the shared library which classes this brand uses: its own home activity and the library's
 * stock login fragment.
 */
package com.dalmenia.cas_wrapper_bwin_de;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.cas_wrapper_bwin_de.ui.activity.HomeActivityCWBwinslotsde;

public class CasAppHelper extends AppHelper
{
    @Override
    public Class<?> getHomeActivityClass()
    {
        return HomeActivityCWBwinslotsde.class;
    }

    @Override
    public Class getLoginFragmentClass()
    {
        return LoginFragment.class;
    }
}
