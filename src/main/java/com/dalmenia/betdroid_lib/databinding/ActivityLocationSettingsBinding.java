package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.dalmenia.betdroid_lib.R;

/**
 * Binding of the activity_location_settings layout: the container of the location settings' navigation host.
 * The layout has no variables and binds no expressions.
 */
public final class ActivityLocationSettingsBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView locationFragmentContainerView;

    private ActivityLocationSettingsBinding(@NonNull View rootView, @NonNull FragmentContainerView locationFragmentContainerView) {
        super((Object) null, rootView, 0);
        this.locationFragmentContainerView = locationFragmentContainerView;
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
    public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_location_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_location_settings root.
     *
     * @throws NullPointerException when the container is missing.
     */
    @NonNull
    public static ActivityLocationSettingsBinding bind(@NonNull View rootView) {
        FragmentContainerView container = ViewBindings.findChildViewById(rootView, R.id.location_fragment_container_view);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.location_fragment_container_view));
        }
        return new ActivityLocationSettingsBinding(rootView, container);
    }
}
