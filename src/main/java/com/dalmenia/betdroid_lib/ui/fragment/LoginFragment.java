package com.dalmenia.betdroid_lib.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Native login screen: user name, password and "stay logged in". It slides down from the top and
 * closes itself once the player is logged in, or when the player cancels.
 * <p>
 * Arguments: {@link #USERNAME_EXTRA} prefills the user name; {@link #DEEP_LINK_MANUAL_EXTRA}
 * marks a login a deep link asked for, which skips the fingerprint login offered on open.
 */
public class LoginFragment extends Fragment implements NavigableFragment {

    public static final String USERNAME_EXTRA = "username_extra";
    public static final String DEEP_LINK_MANUAL_EXTRA = "deep_link_manual_extra";

    private EditText mUsername;
    private EditText mPassword;
    private CheckBox mStayLoggedIn;
    private Button mLoginButton;
    private ProgressBar mProgress;
    private TextView mErrorMessage;
    private boolean mLoginRunning;

    private final TextWatcher mFieldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        mUsername = view.findViewById(R.id.login_username);
        mPassword = view.findViewById(R.id.login_password);
        mStayLoggedIn = view.findViewById(R.id.login_stay_logged_in);
        mLoginButton = view.findViewById(R.id.login_button);
        mProgress = view.findViewById(R.id.login_progress);
        mErrorMessage = view.findViewById(R.id.login_error_message);

        Bundle args = getArguments();
        String username = args != null ? args.getString(USERNAME_EXTRA) : null;
        if (!TextUtils.isEmpty(username)) {
            mUsername.setText(username);
        }
        mStayLoggedIn.setChecked(Prefs.isAutoLogin(requireContext()));
        mUsername.addTextChangedListener(mFieldWatcher);
        mPassword.addTextChangedListener(mFieldWatcher);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.login_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mErrorMessage.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        updateLoginButton();
        return view;
    }

    @Override
    public void onDestroyView() {
        mUsername.removeTextChangedListener(mFieldWatcher);
        mPassword.removeTextChangedListener(mFieldWatcher);
        super.onDestroyView();
    }

    /**
     * Enabled while no login runs and both fields hold text other than white space.
     */
    private void updateLoginButton() {
        if (mLoginButton == null) {
            return;
        }
        mLoginButton.setEnabled(!mLoginRunning
                && !TextUtils.isEmpty(mUsername.getText().toString().trim())
                && !TextUtils.isEmpty(mPassword.getText().toString().trim()));
    }

    private void login() {
        FragmentActivity activity = getActivity();
        if (activity == null || mLoginRunning) {
            return;
        }
        UiHelper.hideKeyboard(activity);
        mErrorMessage.setVisibility(View.GONE);
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        boolean stayLoggedIn = mStayLoggedIn.isChecked();
        Authorize.instance().startLogin(activity, username, password, null, stayLoggedIn,
                Prefs.isFingerprintLogin(activity), new Authorize.LoginProcedureListener() {
                    @Override
                    public void onPreExecute() {
                        setLoginRunning(true);
                    }

                    @Override
                    public void onFailedToLogin(int responseCode, int errorCode) {
                        setLoginRunning(false);
                        if (isAdded()) {
                            mErrorMessage.setText(R.string.login_failed_message);
                            mErrorMessage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onProcessLoginFinished() {
                        setLoginRunning(false);
                        if (Authorize.instance().isLoggedIn()) {
                            close();
                        }
                    }
                });
    }

    private void setLoginRunning(boolean running) {
        mLoginRunning = running;
        if (isAdded()) {
            mProgress.setVisibility(running ? View.VISIBLE : View.GONE);
            updateLoginButton();
        }
    }

    /**
     * Takes the screen off the navigation stack; the home screen swallows the back key while
     * the login is on top, so the fragment closes itself.
     */
    private void close() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            UiHelper.hideKeyboard(homeActivity);
            // Only while the login is the screen on top, so no other screen is closed instead.
            if (homeActivity.getHomeFManager() != null
                    && homeActivity.getHomeFManager().getCurrentVisibleFragment() == this) {
                homeActivity.getHomeFManager().onActivityBackPressed();
            }
        }
    }

    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public boolean isContent() {
        return false;
    }

    @Override
    public boolean isLoggedInRequired() {
        return false;
    }

    /**
     * @return null, the login is not content.
     */
    @Override
    public ContentDescription getContentDescription() {
        return null;
    }

    @Override
    public void onStartEnter(boolean isAnimated) {
        AutoLoginHelper.getInstance().setOpenedLoginPage(true);
    }

    /**
     * Focuses the first empty field. Unless a deep link asked for this login, a player with
     * fingerprint login gets the fingerprint dialog.
     */
    @Override
    public void onEndEnter() {
        if (mUsername == null) {
            return;
        }
        if (TextUtils.isEmpty(mUsername.getText())) {
            mUsername.requestFocus();
        } else {
            mPassword.requestFocus();
        }
        Bundle args = getArguments();
        boolean fromDeepLink = args != null && args.getBoolean(DEEP_LINK_MANUAL_EXTRA, false);
        if (!fromDeepLink && getActivity() instanceof HomeActivity
                && AutoLoginHelper.getInstance().needUseFingerprintLogin()) {
            AutoLoginHelper.getInstance().showFingerprintDialogFragment((HomeActivity) getActivity());
        }
    }

    @Override
    public void onStartExit(NavigableFragment nextFragment) {
        AutoLoginHelper.getInstance().setOpenedLoginPage(false);
        if (getActivity() != null) {
            UiHelper.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onCover(NavigableFragment nextFragment) {
        if (getActivity() != null) {
            UiHelper.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onUncover() {
        updateLoginButton();
    }

    /**
     * Slides down from above the screen; <code>to</code> is the screen height.
     */
    @Override
    public Animator getEnterAnimation(float from, float to) {
        return ObjectAnimator.ofFloat(getView(), "translationY", -to, 0f);
    }

    /**
     * Slides up and out by the full height of the view.
     */
    @Override
    public Animator getExitAnimation() {
        View view = getView();
        float height = view != null ? view.getHeight() : 0f;
        return ObjectAnimator.ofFloat(view, "translationY", 0f, -height);
    }
}
