package com.dalmenia.betdroid_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views.PasswordRuleView;

/**
 * Binding of the activity_new_pwd_email_expire layout: the expired password / e-mail screen with
 * its fields, password rule lines and buttons, and its string resources variable. The layout binds
 * no expressions; the activity sets its texts from the string resources itself.
 */
public final class ActivityNewPwdEmailExpireBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView headerTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final LinearLayout emailEntry;

    @NonNull
    public final AppCompatEditText edtEmail;

    @NonNull
    public final AppCompatEditText edtPassword;

    @NonNull
    public final PasswordRuleView ruleNumber;

    @NonNull
    public final PasswordRuleView ruleAlphabet;

    @NonNull
    public final PasswordRuleView ruleUppercaseLowercase;

    @NonNull
    public final PasswordRuleView ruleMinMax;

    @NonNull
    public final PasswordRuleView ruleSpecial;

    @NonNull
    public final PasswordRuleView ruleEmailName;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final LinearLayout changePwdsBtns;

    @NonNull
    public final Button btnChangePassword;

    @NonNull
    public final Button btnCancel;

    @Nullable
    private StringResourcesService mStringResources;

    private ActivityNewPwdEmailExpireBinding(@NonNull View rootView, @NonNull ImageView logo,
            @NonNull TextView headerTv, @NonNull TextView contentTv, @NonNull LinearLayout emailEntry,
            @NonNull AppCompatEditText edtEmail, @NonNull AppCompatEditText edtPassword,
            @NonNull PasswordRuleView ruleNumber, @NonNull PasswordRuleView ruleAlphabet,
            @NonNull PasswordRuleView ruleUppercaseLowercase, @NonNull PasswordRuleView ruleMinMax,
            @NonNull PasswordRuleView ruleSpecial, @NonNull PasswordRuleView ruleEmailName,
            @NonNull Button btnSave, @NonNull LinearLayout changePwdsBtns,
            @NonNull Button btnChangePassword, @NonNull Button btnCancel) {
        super((Object) null, rootView, 0);
        this.logo = logo;
        this.headerTv = headerTv;
        this.contentTv = contentTv;
        this.emailEntry = emailEntry;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.ruleNumber = ruleNumber;
        this.ruleAlphabet = ruleAlphabet;
        this.ruleUppercaseLowercase = ruleUppercaseLowercase;
        this.ruleMinMax = ruleMinMax;
        this.ruleSpecial = ruleSpecial;
        this.ruleEmailName = ruleEmailName;
        this.btnSave = btnSave;
        this.changePwdsBtns = changePwdsBtns;
        this.btnChangePassword = btnChangePassword;
        this.btnCancel = btnCancel;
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
     * Inflates activity_new_pwd_email_expire and binds it. With attachToParent the root is added
     * to parent, which must not be null then.
     */
    @NonNull
    public static ActivityNewPwdEmailExpireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_pwd_email_expire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_new_pwd_email_expire root.
     *
     * @throws NullPointerException naming the first required view that is missing.
     */
    @NonNull
    public static ActivityNewPwdEmailExpireBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.header_tv;
            TextView headerTv = ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.email_entry;
            LinearLayout emailEntry = ViewBindings.findChildViewById(rootView, id);
            if (emailEntry == null) {
                break missingId;
            }

            id = R.id.edt_email;
            AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
            if (edtEmail == null) {
                break missingId;
            }

            id = R.id.edt_password;
            AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
            if (edtPassword == null) {
                break missingId;
            }

            id = R.id.rule_number;
            PasswordRuleView ruleNumber = ViewBindings.findChildViewById(rootView, id);
            if (ruleNumber == null) {
                break missingId;
            }

            id = R.id.rule_alphabet;
            PasswordRuleView ruleAlphabet = ViewBindings.findChildViewById(rootView, id);
            if (ruleAlphabet == null) {
                break missingId;
            }

            id = R.id.rule_uppercase_lowercase;
            PasswordRuleView ruleUppercaseLowercase = ViewBindings.findChildViewById(rootView, id);
            if (ruleUppercaseLowercase == null) {
                break missingId;
            }

            id = R.id.rule_min_max;
            PasswordRuleView ruleMinMax = ViewBindings.findChildViewById(rootView, id);
            if (ruleMinMax == null) {
                break missingId;
            }

            id = R.id.rule_special;
            PasswordRuleView ruleSpecial = ViewBindings.findChildViewById(rootView, id);
            if (ruleSpecial == null) {
                break missingId;
            }

            id = R.id.rule_email_name;
            PasswordRuleView ruleEmailName = ViewBindings.findChildViewById(rootView, id);
            if (ruleEmailName == null) {
                break missingId;
            }

            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.change_pwds_btns;
            LinearLayout changePwdsBtns = ViewBindings.findChildViewById(rootView, id);
            if (changePwdsBtns == null) {
                break missingId;
            }

            id = R.id.btn_change_password;
            Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            return new ActivityNewPwdEmailExpireBinding(rootView, logo, headerTv, contentTv, emailEntry,
                    edtEmail, edtPassword, ruleNumber, ruleAlphabet, ruleUppercaseLowercase, ruleMinMax,
                    ruleSpecial, ruleEmailName, btnSave, changePwdsBtns, btnChangePassword, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
