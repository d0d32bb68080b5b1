/*
 * Maps the views of the VIP enroll layout into a fixed array by index and hands them to the base
 * binding, which keeps them as typed fields. The only dynamic part is the included status layout.
 * mapBindings fills slots 0 to 18 from the static include table and view-id table. The constructor
 * then casts those slots in the order the superclass constructor expects, registers the included
 * binding and forces a first bind. Bits in mDirtyFlags record pending work: invalidateAll sets
 * this binding's own bit, a whole-object change in layoutStatus sets its bit, and executeBindings
 * clears both and rebinds the child. The layout declares no variables, so setVariable stores
 * nothing for any id.
 */
package com.dalmenia.betdroid_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BR;

public class VipEnrollBindingImpl extends VipEnrollBinding {

    /**
     * The size 19 matches the array length passed to mapBindings. The single include entry says
     * the view in slot 1 contains status_info_layout, whose binding is placed in slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"status_info_layout"},
            new int[] {2},
            new int[] {com.dalmenia.betdroid_lib.R.layout.status_info_layout});
        // Views that have ids but no binding expressions get slots 3 to 18. These indices must
        // match the casts in the private constructor, or the wrong view would be cast to each
        // typed field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_title, 3);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_info_layout, 4);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_info_image, 5);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.tv_vip_preffered_info, 6);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.edt_driving_license, 7);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.tv_selected_state, 8);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.edt_routing_number, 9);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_routingno_info, 10);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.edt_verify_routing_number, 11);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_verify_routingno_info, 12);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.edt_account_number, 13);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.edt_verify_account_number, 14);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_terms_checkbox, 15);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.deposit_enroll_terms_text, 16);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.btn_vip_enroll, 17);
        sViewsWithIds.put(com.dalmenia.betdroid_lib.R.id.btn_vip_enroll_cancel, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public VipEnrollBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private VipEnrollBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and layoutStatus is the only one. It
        // arrives as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Registering the included binding as contained lets its invalidation reach this binding
        // through onFieldChange and onChangeLayoutStatus.
        setContainedBinding(this.layoutStatus);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1 in the mapping below, this binding's own bit. Assigning instead
                // of OR-ing drops bit 0x1, which is harmless because the next executeBindings
                // rebinds the child anyway.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so the scheduled pass rebinds both layouts.
        layoutStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending when either this binding's flags or the included layout
            // still have work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets observable data in the included layout follow the same
        // lifecycle as this screen.
        layoutStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is layoutStatus. Any other id is ignored and returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutStatus((com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutStatus(com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBinding LayoutStatus, int fieldId) {
        // Only a whole-binding change (BR._all) marks work. Other field ids return false and cause
        // no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps bit 0x2 if an invalidateAll is already pending.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child is rebound, so a change arriving during the pass
            // sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutStatus);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutStatus
        flag 1 (0x2L): null
        flag mapping end*/
}
