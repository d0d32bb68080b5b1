package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

/**
 * Binding of the native_login_nevada layout: the views of the Nevada native login screen and its
 * string resources variable. The layout binds no expressions; the activity sets its texts from
 * the string resources itself.
 */
public final class NativeLoginNevadaBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final EditText edtUserName;

    @NonNull
    public final EditText edtPassword;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnRegistration;

    @NonNull
    public final View btnPinResetStatus;

    @NonNull
    public final PinResetStatusBinding pinResetStatus;

    @NonNull
    public final TextView tvLoginFooterText;

    @Nullable
    private StringResourcesService mStringResources;

    private NativeLoginNevadaBinding(@NonNull View rootView, @NonNull ImageView ivLogo,
            @NonNull EditText edtUserName, @NonNull EditText edtPassword, @NonNull ImageView userIcon,
            @NonNull ImageView lockIcon, @NonNull Button btnLogin, @NonNull Button btnRegistration,
            @NonNull View btnPinResetStatus, @NonNull PinResetStatusBinding pinResetStatus,
            @NonNull TextView tvLoginFooterText) {
        super((Object) null, rootView, 0);
        this.ivLogo = ivLogo;
        this.edtUserName = edtUserName;
        this.edtPassword = edtPassword;
        this.userIcon = userIcon;
        this.lockIcon = lockIcon;
        this.btnLogin = btnLogin;
        this.btnRegistration = btnRegistration;
        this.btnPinResetStatus = btnPinResetStatus;
        this.pinResetStatus = pinResetStatus;
        this.tvLoginFooterText = tvLoginFooterText;
    }

    public void setStringResources(@Nullable StringResourcesService stringResources) {
        mStringResources = stringResources;
    }

    @Nullable
    public StringResourcesService getStringResources() {
        return mStringResources;
    }

    /**
     * The only variable is the string resources; any variable id given a
     * {@link StringResourcesService} (or null) sets it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof StringResourcesService) {
            setStringResources((StringResourcesService) variable);
            return true;
        }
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

    /**
     * Inflates native_login_nevada and binds it. With attachToParent the root is added to parent,
     * which must not be null then.
     */
    @NonNull
    public static NativeLoginNevadaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_login_nevada, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated native_login_nevada root.
     *
     * @throws NullPointerException naming the first required view that is missing.
     */
    @NonNull
    public static NativeLoginNevadaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.edt_user_name;
            EditText edtUserName = ViewBindings.findChildViewById(rootView, id);
            if (edtUserName == null) {
                break missingId;
            }

            id = R.id.edt_password;
            EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
            if (edtPassword == null) {
                break missingId;
            }

            id = R.id.user_icon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_registration;
            Button btnRegistration = ViewBindings.findChildViewById(rootView, id);
            if (btnRegistration == null) {
                break missingId;
            }

            id = R.id.btn_pin_reset_status;
            View btnPinResetStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnPinResetStatus == null) {
                break missingId;
            }

            id = R.id.pin_reset_status;
            View pinResetStatusRoot = ViewBindings.findChildViewById(rootView, id);
            if (pinResetStatusRoot == null) {
                break missingId;
            }
            PinResetStatusBinding pinResetStatus = PinResetStatusBinding.bind(pinResetStatusRoot);

            id = R.id.tv_login_footer_text;
            TextView tvLoginFooterText = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginFooterText == null) {
                break missingId;
            }

            return new NativeLoginNevadaBinding(rootView, ivLogo, edtUserName, edtPassword, userIcon,
                    lockIcon, btnLogin, btnRegistration, btnPinResetStatus, pinResetStatus,
                    tvLoginFooterText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binding of the included pin reset status banner (include id pin_reset_status). Its views
     * are looked up in the included root, which may itself be deposit_error_layout.
     */
    public static final class PinResetStatusBinding {

        @NonNull
        public final View rootView;

        @NonNull
        public final View depositErrorLayout;

        @NonNull
        public final ImageView depositErrorImage;

        @NonNull
        public final TextView depositErrorTitle;

        @NonNull
        public final TextView errorDescription;

        private PinResetStatusBinding(@NonNull View rootView, @NonNull View depositErrorLayout,
                @NonNull ImageView depositErrorImage, @NonNull TextView depositErrorTitle,
                @NonNull TextView errorDescription) {
            this.rootView = rootView;
            this.depositErrorLayout = depositErrorLayout;
            this.depositErrorImage = depositErrorImage;
            this.depositErrorTitle = depositErrorTitle;
            this.errorDescription = errorDescription;
        }

        @NonNull
        public static PinResetStatusBinding bind(@NonNull View rootView) {
            int id;
            missingId: {
                id = R.id.deposit_error_layout;
                View depositErrorLayout = rootView.findViewById(id);
                if (depositErrorLayout == null) {
                    break missingId;
                }

                id = R.id.deposit_error_image;
                ImageView depositErrorImage = rootView.findViewById(id);
                if (depositErrorImage == null) {
                    break missingId;
                }

                id = R.id.deposit_error_title;
                TextView depositErrorTitle = rootView.findViewById(id);
                if (depositErrorTitle == null) {
                    break missingId;
                }

                id = R.id.error_description;
                TextView errorDescription = rootView.findViewById(id);
                if (errorDescription == null) {
                    break missingId;
                }

                return new PinResetStatusBinding(rootView, depositErrorLayout, depositErrorImage,
                        depositErrorTitle, errorDescription);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
