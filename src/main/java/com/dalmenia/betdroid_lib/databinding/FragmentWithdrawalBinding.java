package com.dalmenia.betdroid_lib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

/**
 * Binding of the fragment_withdrawal layout: the PayPal withdrawal amount screen. Its texts are set by the code, the variables are kept.
 */
public class FragmentWithdrawalBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPayment;

    @NonNull
    public final TextView paypalAccountId;

    @NonNull
    public final EditText withdrawalAmount;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final View withdrawalErrorLayout;

    @NonNull
    public final TextView withdrawalErrorText;

    @NonNull
    public final Button proceedPayment;

    @Nullable
    protected StringResourcesService mStringResources;

    protected FragmentWithdrawalBinding(@NonNull View root) {
        super((Object) null, root, 0);
        ivPayment = root.findViewById(R.id.iv_payment);
        paypalAccountId = root.findViewById(R.id.paypal_account_id);
        withdrawalAmount = root.findViewById(R.id.withdrawal_amount);
        ivClear = root.findViewById(R.id.iv_clear);
        withdrawalErrorLayout = root.findViewById(R.id.withdrawal_error_layout);
        withdrawalErrorText = root.findViewById(R.id.withdrawal_error_text);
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

    /** Binds an inflated fragment_withdrawal root. */
    @NonNull
    public static FragmentWithdrawalBinding bind(@NonNull View root) {
        return new FragmentWithdrawalBinding(root);
    }
}
