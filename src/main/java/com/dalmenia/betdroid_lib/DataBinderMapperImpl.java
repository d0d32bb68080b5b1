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
import com.dalmenia.betdroid_lib.databinding.ActivityNevadaPaymentBinding;
import com.dalmenia.betdroid_lib.databinding.FragmentDepositBinding;
import com.dalmenia.betdroid_lib.databinding.FragmentVipDepositWithdrawalBinding;
import com.dalmenia.betdroid_lib.databinding.FragmentWithdrawalBinding;
import com.dalmenia.betdroid_lib.databinding.PaymentOpionsFragmentBinding;
import com.dalmenia.betdroid_lib.databinding.PaymentViewLayoutBinding;
import com.dalmenia.betdroid_lib.databinding.SightlineEnrollmentFragmentBinding;
import com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBinding;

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
        ViewDataBinding payment = paymentBinder(view, layoutId);
        if (payment != null) {
            return payment;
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

    // The payment screens' layouts.
    static {
        LAYOUT_IDS.put("layout/activity_nevada_payment_0", R.layout.activity_nevada_payment);
        LAYOUT_IDS.put("layout/payment_opions_fragment_0", R.layout.payment_opions_fragment);
        LAYOUT_IDS.put("layout/payment_view_layout_0", R.layout.payment_view_layout);
        LAYOUT_IDS.put("layout/status_info_layout_0", R.layout.status_info_layout);
        LAYOUT_IDS.put("layout/fragment_deposit_0", R.layout.fragment_deposit);
        LAYOUT_IDS.put("layout/fragment_withdrawal_0", R.layout.fragment_withdrawal);
        LAYOUT_IDS.put("layout/fragment_vip_deposit_withdrawal_0", R.layout.fragment_vip_deposit_withdrawal);
        LAYOUT_IDS.put("layout/sightline_enrollment_fragment_0", R.layout.sightline_enrollment_fragment);
    }

    private static ViewDataBinding paymentBinder(View view, int layoutId) {
        if (layoutId == R.layout.activity_nevada_payment) {
            return ActivityNevadaPaymentBinding.bind(view);
        }
        if (layoutId == R.layout.payment_opions_fragment) {
            return PaymentOpionsFragmentBinding.bind(view);
        }
        if (layoutId == R.layout.payment_view_layout) {
            return PaymentViewLayoutBinding.bind(view);
        }
        if (layoutId == R.layout.status_info_layout) {
            return StatusInfoLayoutBinding.bind(view);
        }
        if (layoutId == R.layout.fragment_deposit) {
            return FragmentDepositBinding.bind(view);
        }
        if (layoutId == R.layout.fragment_withdrawal) {
            return FragmentWithdrawalBinding.bind(view);
        }
        if (layoutId == R.layout.fragment_vip_deposit_withdrawal) {
            return FragmentVipDepositWithdrawalBinding.bind(view);
        }
        return layoutId == R.layout.sightline_enrollment_fragment ? SightlineEnrollmentFragmentBinding.bind(view) : null;
    }
}
