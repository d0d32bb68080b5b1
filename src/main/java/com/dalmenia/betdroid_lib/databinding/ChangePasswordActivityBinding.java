package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmenia.betdroid_lib.R;

/**
 * Binding of the change_password_activity layout: the two new-password fields with their icons
 * and the change button. The layout has no variables and binds no expressions.
 */
public final class ChangePasswordActivityBinding extends ViewDataBinding {

    @NonNull
    public final EditText edtNewPassword;

    @NonNull
    public final EditText edtRepeatNewPassword;

    @NonNull
    public final ImageView ivNewPassword;

    @NonNull
    public final ImageView ivRepeatNewPassword;

    @NonNull
    public final Button btnChangePassword;

    private ChangePasswordActivityBinding(@NonNull View rootView, @NonNull EditText edtNewPassword,
            @NonNull EditText edtRepeatNewPassword, @NonNull ImageView ivNewPassword,
            @NonNull ImageView ivRepeatNewPassword, @NonNull Button btnChangePassword) {
        super((Object) null, rootView, 0);
        this.edtNewPassword = edtNewPassword;
        this.edtRepeatNewPassword = edtRepeatNewPassword;
        this.ivNewPassword = ivNewPassword;
        this.ivRepeatNewPassword = ivRepeatNewPassword;
        this.btnChangePassword = btnChangePassword;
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

    @NonNull
    public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.change_password_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated change_password_activity root.
     *
     * @throws NullPointerException naming the first required view that is missing.
     */
    @NonNull
    public static ChangePasswordActivityBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.edt_new_password, R.id.edt_repeat_new_password, R.id.iv_new_password,
                R.id.iv_repeat_new_password, R.id.btn_change_password};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ChangePasswordActivityBinding(rootView, (EditText) views[0], (EditText) views[1],
                (ImageView) views[2], (ImageView) views[3], (Button) views[4]);
    }
}
