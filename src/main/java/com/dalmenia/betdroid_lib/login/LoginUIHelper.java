/*
 * Keeps a login button enabled only while every given text view holds at least one non-whitespace
 * character. The constructor wraps each view in a LoginEditTextField, which attaches a
 * TextWatcher. After any text change, that watcher calls back into setLoginButtonState, which
 * rescans all views. The button state is also set once at the end of construction. removeWatchers
 * detaches the listeners; until then each view keeps a reference back to this helper through its
 * watcher.
 */
package com.dalmenia.betdroid_lib.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains business logic regarding Login button states and Login widgets modifications
 */
public class LoginUIHelper
{

    private final Button loginButton;
    private final List<LoginEditTextField> dependentViews;

    /**
     * refreshes state of LoginButton
     */
    private final ILoginButtonStateWatcher watcher = this::setLoginButtonState;

    /**
     * With no views passed, the list stays empty and the scan finds nothing blank, so the button
     * starts enabled.
     */
    public LoginUIHelper(Button loginButton, TextView... dependentViews)
    {
        this.loginButton = loginButton;
        this.dependentViews = new ArrayList<>();

        for(TextView view : dependentViews)
        {
            this.dependentViews.add(new LoginEditTextField(view, watcher));
        }

        // Required because the watchers fire only on later edits; without it the button keeps
        // whatever enabled state it already had.
        setLoginButtonState();
    }

    private void setLoginButtonEnable(boolean isEnable)
    {
        loginButton.setEnabled(isEnable);
    }

    /**
     * Stops at the first blank view. For example, with fields holding "a" and "  ", the second is
     * empty once whitespace is removed, so the button is disabled.
     */
    private void setLoginButtonState()
    {
        for(LoginEditTextField view : dependentViews)
        {
            if(view.isWidgetTextEmpty())
            {
                setLoginButtonEnable(false);
                return;
            }
        }

        setLoginButtonEnable(true);
    }

    public void removeWatchers()
    {
        for(LoginEditTextField edit: dependentViews)
        {
            edit.removeWatcher();
        }
    }

    public class LoginEditTextField
    {
        private final TextView widget;
        private TextWatcher widgetTextWatcher;

        public LoginEditTextField(TextView widget, final ILoginButtonStateWatcher widgetStateWatcher)
        {
            this.widget = widget;
            initWatcher(widgetStateWatcher);
        }

        /**
         * attaches a TextWatcher that notifies the given watcher after each text change
         */
        private void initWatcher(final ILoginButtonStateWatcher widgetStateWatcher)
        {
            widgetTextWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    widgetStateWatcher.onWidgetStateChanged();
                }
            };

            // The listener is kept in widgetTextWatcher so removeWatcher can detach exactly this
            // instance.
            widget.addTextChangedListener(widgetTextWatcher);
        }

        private boolean isEmpty(String value)
        {
            // Removes every whitespace character, so text made only of spaces, tabs or newlines
            // counts as empty.
            String textWithoutSpaces = value.replaceAll("\\s", "");

            return StringHelper.isEmptyString(textWithoutSpaces);
        }

        public boolean isWidgetTextEmpty()
        {
            String text = widget.getText().toString();

            return isEmpty(text);
        }

        public void removeWatcher()
        {
            widget.removeTextChangedListener(widgetTextWatcher);
        }
    }

    /**
     * Callback the field wrappers use to request a rescan; the helper supplies setLoginButtonState
     * through a method reference.
     */
    public interface ILoginButtonStateWatcher
    {
        void onWidgetStateChanged();
    }
}
