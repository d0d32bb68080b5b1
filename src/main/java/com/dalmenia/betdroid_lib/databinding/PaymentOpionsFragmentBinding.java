package com.dalmenia.betdroid_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;

/**
 * Binding of the payment_opions_fragment layout: the payment options: one PaymentView a method and the status banner. Its texts are set by the code, the variables are kept.
 */
public class PaymentOpionsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final StatusInfoLayoutBinding layoutStatus;

    @NonNull
    public final PaymentView payPlus;

    @NonNull
    public final PaymentView visa;

    @NonNull
    public final PaymentView mastercard;

    @NonNull
    public final PaymentView vipPrefered;

    @NonNull
    public final PaymentView paypal;

    @NonNull
    public final PaymentView paynearme;

    @Nullable
    protected StringResourcesService mStringResources;

    @Nullable
    protected GetDepositWithDrawInfo mDepositInfo;

    protected PaymentOpionsFragmentBinding(@NonNull View root) {
        super((Object) null, root, 0);
        layoutStatus = StatusInfoLayoutBinding.bind(root.findViewById(R.id.layout_status));
        payPlus = root.findViewById(R.id.pay_plus);
        visa = root.findViewById(R.id.visa);
        mastercard = root.findViewById(R.id.mastercard);
        vipPrefered = root.findViewById(R.id.vip_prefered);
        paypal = root.findViewById(R.id.paypal);
        paynearme = root.findViewById(R.id.paynearme);
    }

    public void setStringResources(@Nullable StringResourcesService stringResources) {
        mStringResources = stringResources;
    }

    public void setDepositInfo(@Nullable GetDepositWithDrawInfo depositInfo) {
        mDepositInfo = depositInfo;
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

    /** Binds an inflated payment_opions_fragment root. */
    @NonNull
    public static PaymentOpionsFragmentBinding bind(@NonNull View root) {
        return new PaymentOpionsFragmentBinding(root);
    }
}
