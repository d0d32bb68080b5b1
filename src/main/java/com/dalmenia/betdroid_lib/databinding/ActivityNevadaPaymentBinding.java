package com.dalmenia.betdroid_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

/**
 * Binding of the activity_nevada_payment layout: the payment screen: the container of its navigation host. Its texts are set by the code.
 */
public class ActivityNevadaPaymentBinding extends ViewDataBinding {

    protected ActivityNevadaPaymentBinding(@NonNull View root) {
        super((Object) null, root, 0);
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

    /** Binds an inflated activity_nevada_payment root. */
    @NonNull
    public static ActivityNevadaPaymentBinding bind(@NonNull View root) {
        return new ActivityNevadaPaymentBinding(root);
    }
}
