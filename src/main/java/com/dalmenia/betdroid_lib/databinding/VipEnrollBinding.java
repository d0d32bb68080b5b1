package com.dalmenia.betdroid_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the vip_enroll layout (the VIP Preferred enrolment form), shaped as the data-binding
 * processor writes it; VipEnrollBindingImpl fills it.
 */
public abstract class VipEnrollBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton btnVipEnroll;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnVipEnrollCancel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView depositEnrollInfoImage;

    @NonNull
    public final android.widget.RelativeLayout depositEnrollInfoLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView depositEnrollRoutingnoInfo;

    @NonNull
    public final android.widget.CheckBox depositEnrollTermsCheckbox;

    @NonNull
    public final android.widget.TextView depositEnrollTermsText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView depositEnrollTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView depositEnrollVerifyRoutingnoInfo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtAccountNumber;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtDrivingLicense;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtRoutingNumber;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtVerifyAccountNumber;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtVerifyRoutingNumber;

    @NonNull
    public final com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBinding layoutStatus;

    @NonNull
    public final android.widget.TextView tvSelectedState;

    @NonNull
    public final android.widget.TextView tvVipPrefferedInfo;

    protected VipEnrollBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton btnVipEnroll
            , com.google.android.material.button.MaterialButton btnVipEnrollCancel
            , androidx.appcompat.widget.AppCompatImageView depositEnrollInfoImage
            , android.widget.RelativeLayout depositEnrollInfoLayout
            , androidx.appcompat.widget.AppCompatImageView depositEnrollRoutingnoInfo
            , android.widget.CheckBox depositEnrollTermsCheckbox
            , android.widget.TextView depositEnrollTermsText
            , androidx.appcompat.widget.AppCompatImageView depositEnrollTitle
            , androidx.appcompat.widget.AppCompatImageView depositEnrollVerifyRoutingnoInfo
            , androidx.appcompat.widget.AppCompatEditText edtAccountNumber
            , androidx.appcompat.widget.AppCompatEditText edtDrivingLicense
            , androidx.appcompat.widget.AppCompatEditText edtRoutingNumber
            , androidx.appcompat.widget.AppCompatEditText edtVerifyAccountNumber
            , androidx.appcompat.widget.AppCompatEditText edtVerifyRoutingNumber
            , com.dalmenia.betdroid_lib.databinding.StatusInfoLayoutBinding layoutStatus
            , android.widget.TextView tvSelectedState
            , android.widget.TextView tvVipPrefferedInfo
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVipEnroll = btnVipEnroll;
        this.btnVipEnrollCancel = btnVipEnrollCancel;
        this.depositEnrollInfoImage = depositEnrollInfoImage;
        this.depositEnrollInfoLayout = depositEnrollInfoLayout;
        this.depositEnrollRoutingnoInfo = depositEnrollRoutingnoInfo;
        this.depositEnrollTermsCheckbox = depositEnrollTermsCheckbox;
        this.depositEnrollTermsText = depositEnrollTermsText;
        this.depositEnrollTitle = depositEnrollTitle;
        this.depositEnrollVerifyRoutingnoInfo = depositEnrollVerifyRoutingnoInfo;
        this.edtAccountNumber = edtAccountNumber;
        this.edtDrivingLicense = edtDrivingLicense;
        this.edtRoutingNumber = edtRoutingNumber;
        this.edtVerifyAccountNumber = edtVerifyAccountNumber;
        this.edtVerifyRoutingNumber = edtVerifyRoutingNumber;
        this.layoutStatus = layoutStatus;
        this.tvSelectedState = tvSelectedState;
        this.tvVipPrefferedInfo = tvVipPrefferedInfo;
    }
}
