package com.dalmenia.betdroid_lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

/**
 * Binding of the payment_view_layout layout: one payment method: its icon, title and the details arrow. Its texts are set by the code.
 */
public class PaymentViewLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivDetailsIcon;

    @NonNull
    public final ImageView ivPaymentIcon;

    @NonNull
    public final TextView tvPaymentTitle;

    protected PaymentViewLayoutBinding(@NonNull View root) {
        super((Object) null, root, 0);
        ivDetailsIcon = root.findViewById(R.id.iv_details_icon);
        ivPaymentIcon = root.findViewById(R.id.iv_payment_icon);
        tvPaymentTitle = root.findViewById(R.id.tv_payment_title);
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

    /** Binds an inflated payment_view_layout root. */
    @NonNull
    public static PaymentViewLayoutBinding bind(@NonNull View root) {
        return new PaymentViewLayoutBinding(root);
    }
}
