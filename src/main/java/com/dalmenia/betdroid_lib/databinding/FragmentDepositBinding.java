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
 * Binding of the fragment_deposit layout: the deposit amount screen. Its texts are set by the code, the variables are kept.
 */
public class FragmentDepositBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPayment;

    @NonNull
    public final View depositInfoLayout;

    @NonNull
    public final EditText depositAmount;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final Button depositAmountValue50;

    @NonNull
    public final Button depositAmountValue100;

    @NonNull
    public final Button depositAmountValue200;

    @NonNull
    public final View depositErrorLayout;

    @NonNull
    public final TextView depositErrorText;

    @NonNull
    public final Button proceedPayment;

    @Nullable
    protected StringResourcesService mStringResources;

    protected FragmentDepositBinding(@NonNull View root) {
        super((Object) null, root, 0);
        ivPayment = root.findViewById(R.id.iv_payment);
        depositInfoLayout = root.findViewById(R.id.deposit_info_layout);
        depositAmount = root.findViewById(R.id.deposit_amount);
        ivClear = root.findViewById(R.id.iv_clear);
        depositAmountValue50 = root.findViewById(R.id.deposit_amount_value50);
        depositAmountValue100 = root.findViewById(R.id.deposit_amount_value100);
        depositAmountValue200 = root.findViewById(R.id.deposit_amount_value200);
        depositErrorLayout = root.findViewById(R.id.deposit_error_layout);
        depositErrorText = root.findViewById(R.id.deposit_error_text);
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

    /** Binds an inflated fragment_deposit root. */
    @NonNull
    public static FragmentDepositBinding bind(@NonNull View root) {
        return new FragmentDepositBinding(root);
    }
}
