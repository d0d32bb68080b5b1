package com.dalmenia.betdroid_lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

/**
 * Binding of the status_info_layout layout: the status banner of a transaction: icon, title and description. Its texts are set by the code.
 */
public class StatusInfoLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View depositErrorLayout;

    @NonNull
    public final ImageView depositErrorImage;

    @NonNull
    public final TextView depositErrorTitle;

    @NonNull
    public final TextView errorDescription;

    protected StatusInfoLayoutBinding(@NonNull View root) {
        super((Object) null, root, 0);
        depositErrorLayout = root.findViewById(R.id.deposit_error_layout);
        depositErrorImage = root.findViewById(R.id.deposit_error_image);
        depositErrorTitle = root.findViewById(R.id.deposit_error_title);
        errorDescription = root.findViewById(R.id.error_description);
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

    /** Binds an inflated status_info_layout root. */
    @NonNull
    public static StatusInfoLayoutBinding bind(@NonNull View root) {
        return new StatusInfoLayoutBinding(root);
    }
}
