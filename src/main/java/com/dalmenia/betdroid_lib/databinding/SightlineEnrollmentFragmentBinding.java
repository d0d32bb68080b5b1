package com.dalmenia.betdroid_lib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalmenia.betdroid_lib.R;

/**
 * Binding of the sightline_enrollment_fragment layout: the Play+ (Sightline) enrolment screen. Its texts are set by the code.
 */
public class SightlineEnrollmentFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView sightlineNotEnrolledText;

    @NonNull
    public final Button payplusJoinButton;

    protected SightlineEnrollmentFragmentBinding(@NonNull View root) {
        super((Object) null, root, 0);
        sightlineNotEnrolledText = root.findViewById(R.id.sightline_not_enrolled_text);
        payplusJoinButton = root.findViewById(R.id.payplus_join_button);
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

    /** Binds an inflated sightline_enrollment_fragment root. */
    @NonNull
    public static SightlineEnrollmentFragmentBinding bind(@NonNull View root) {
        return new SightlineEnrollmentFragmentBinding(root);
    }
}
