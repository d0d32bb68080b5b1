package com.dalmenia.betdroid_lib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.databinding.ActivityContestBinding;
import com.dalmenia.betdroid_lib.databinding.ActivityLocationSettingsBinding;
import com.dalmenia.betdroid_lib.databinding.ActivityNewPwdEmailExpireBinding;
import com.dalmenia.betdroid_lib.databinding.ChangePasswordActivityBinding;
import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBinding;
import com.dalmenia.betdroid_lib.databinding.NativeLoginNevadaBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of this library, shaped as the data-binding processor writes it: it
 * finds the binding class of a layout from the layout tag of its root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/activity_contest_0", R.layout.activity_contest);
        LAYOUT_IDS.put("layout/activity_location_settings_0", R.layout.activity_location_settings);
        LAYOUT_IDS.put("layout/activity_new_pwd_email_expire_0", R.layout.activity_new_pwd_email_expire);
        LAYOUT_IDS.put("layout/change_password_activity_0", R.layout.change_password_activity);
        LAYOUT_IDS.put("layout/frag_bottomsheet_rate_the_app_0", R.layout.frag_bottomsheet_rate_the_app);
        LAYOUT_IDS.put("layout/native_login_nevada_0", R.layout.native_login_nevada);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null || !Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
            return null;
        }
        if (layoutId == R.layout.activity_contest) {
            return ActivityContestBinding.bind(view);
        }
        if (layoutId == R.layout.activity_location_settings) {
            return ActivityLocationSettingsBinding.bind(view);
        }
        if (layoutId == R.layout.activity_new_pwd_email_expire) {
            return ActivityNewPwdEmailExpireBinding.bind(view);
        }
        if (layoutId == R.layout.change_password_activity) {
            return ChangePasswordActivityBinding.bind(view);
        }
        if (layoutId == R.layout.frag_bottomsheet_rate_the_app) {
            return FragBottomsheetRateTheAppBinding.bind(view);
        }
        return NativeLoginNevadaBinding.bind(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(0, "_all");
        BR_NAMES.put(2, "isEpcotEnabled");
    }
}
