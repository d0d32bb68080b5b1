package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.Validation;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.ValidationType;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * One line of the password rules list: a font icon and the rule text. {@link #validate(String)}
 * checks a password against the rule and colours the line by the result (white until then). A
 * hidden rule, or one not given a type yet, accepts every password, so only the shown rules decide.
 */
public class PasswordRuleView extends LinearLayout {
    private static final Pattern DIGIT = Pattern.compile("[0-9]");
    private static final Pattern SPECIAL_CHARACTERS = Pattern.compile(Validation.SpecialCharactersRegex);

    private final ThemesFontIconTextView iconView;
    private final TextView ruleTextView;
    private ValidationType validationType;
    private int minimumLength;
    private int maximumLength = Integer.MAX_VALUE;
    private String userName;
    private String email;

    public PasswordRuleView(Context context) {
        this(context, null);
    }

    public PasswordRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ThemesFontIconTextView(context);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        iconView.setTextColor(Color.WHITE);
        ruleTextView = new TextView(context);
        ruleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ruleTextView.setTextColor(Color.WHITE);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(ruleTextView, textParams);
    }

    /**
     * Sets the icon glyph, the rule text and the rule this line checks.
     */
    public void setValuesForView(String icon, String ruleText, ValidationType validationType) {
        iconView.setText(icon);
        ruleTextView.setText(ruleText);
        this.validationType = validationType;
    }

    /** Shortest accepted length of a {@link ValidationType#MinMaxlengthRule}. */
    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    /** Longest accepted length of a {@link ValidationType#MinMaxlengthRule}. */
    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    /**
     * The names a {@link ValidationType#EmailNameRule} password must not contain; either may be
     * empty or null.
     */
    public void setValidUserName(String userName, String email) {
        this.userName = userName;
        this.email = email;
    }

    /** Shows (true) or hides (false) this rule. */
    public void setVisiBility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Checks the password against this rule and colours the line green when it passes, red when
     * it does not. A hidden or untyped rule returns true without colouring.
     */
    public boolean validate(String password) {
        if (getVisibility() != VISIBLE || validationType == null) {
            return true;
        }
        boolean valid = matches(password == null ? "" : password);
        int color = ContextCompat.getColor(getContext(), valid ? R.color.nv_transaction_sucess : R.color.red);
        iconView.setTextColor(color);
        ruleTextView.setTextColor(color);
        return valid;
    }

    private boolean matches(String password) {
        switch (validationType) {
            case NumberRule:
                return DIGIT.matcher(password).find();
            case UpperLowerRule:
                return Validation.isUpperCase(password) && Validation.isLowerCase(password);
            case MinMaxlengthRule:
                return password.length() >= minimumLength && password.length() <= maximumLength;
            case SplCharacterRule:
                return !SPECIAL_CHARACTERS.matcher(password).find();
            case EmailNameRule:
                return !containsIgnoreCase(password, userName) && !containsIgnoreCase(password, emailName());
            default:
                return true;
        }
    }

    /** The part of the e-mail address before the @, or the whole value when it has none. */
    private String emailName() {
        if (TextUtils.isEmpty(email)) {
            return null;
        }
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }

    private static boolean containsIgnoreCase(String password, String name) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)
                && password.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT));
    }
}
