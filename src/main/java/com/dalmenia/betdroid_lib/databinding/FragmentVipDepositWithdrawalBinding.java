package com.dalmenia.betdroid_lib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

/**
 * Binding of the fragment_vip_deposit_withdrawal layout: the VIP Preferred deposit and withdrawal screen. Its texts are set by the code, the variables are kept.
 */
public class FragmentVipDepositWithdrawalBinding extends ViewDataBinding {

    @NonNull
    public final ImageView vipLogo;

    @NonNull
    public final TextView vipAmountText;

    @NonNull
    public final TextView vipSelectBank;

    @NonNull
    public final View addBankAcount;

    @NonNull
    public final EditText edtAmount;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final View depositErrorLayout;

    @NonNull
    public final TextView depositErrorText;

    @NonNull
    public final View vipImportant;

    @NonNull
    public final View vipImportantDesc;

    @NonNull
    public final View layTermsConditions;

    @NonNull
    public final CheckBox amountVipTermsCheckbox;

    @NonNull
    public final TextView tvTermsConditions;

    @NonNull
    public final Button proceedPayment;

    @Nullable
    protected StringResourcesService mStringResources;

    protected FragmentVipDepositWithdrawalBinding(@NonNull View root) {
        super((Object) null, root, 0);
        vipLogo = root.findViewById(R.id.vip_logo);
        vipAmountText = root.findViewById(R.id.vip_amount_text);
        vipSelectBank = root.findViewById(R.id.vip_select_bank);
        addBankAcount = root.findViewById(R.id.add_bank_acount);
        edtAmount = root.findViewById(R.id.edt_amount);
        ivClear = root.findViewById(R.id.iv_clear);
        depositErrorLayout = root.findViewById(R.id.deposit_error_layout);
        depositErrorText = root.findViewById(R.id.deposit_error_text);
        vipImportant = root.findViewById(R.id.vip_important);
        vipImportantDesc = root.findViewById(R.id.vip_important_desc);
        layTermsConditions = root.findViewById(R.id.lay_terms_conditions);
        amountVipTermsCheckbox = root.findViewById(R.id.amount_vip_terms_checkbox);
        tvTermsConditions = root.findViewById(R.id.tv_terms_conditions);
        proceedPayment = root.findViewById(R.id.proceed_payment);
    }

    public void setStringResources(@Nullable StringResourcesService stringResources) {
        mStringResources = stringResources;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no expressions to evaluate
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /** Binds an inflated fragment_vip_deposit_withdrawal root. */
    @NonNull
    public static FragmentVipDepositWithdrawalBinding bind(@NonNull View root) {
        return new FragmentVipDepositWithdrawalBinding(root);
    }
}
