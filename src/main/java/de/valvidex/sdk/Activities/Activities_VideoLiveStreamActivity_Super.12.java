package de.valvidex.sdk.Activities;

import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import de.valvidex.sdk.Adapters.CustomLinearLayoutManager;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import java.util.ArrayList;

import app.data.provider.CountryAdapter;
import app.data.provider.CountryProvider;
import app.data.provider.DialogHelper;
import app.data.provider.ErrorRetryListener;
import app.data.provider.KeyboardUtils;
import app.data.provider.LifecycleCallback;
import app.data.provider.LocalizedStrings;
import app.data.provider.ProgressCallback;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener {

    public RecyclerView countryList;
    public CountryAdapter actionController;
    public FrameLayout captureContainer;
    public ImageView chatIcon;
    public LinearLayout agentPanel;
    public LinearLayout progressLayout;
    public LottieAnimationView loadingAnimation;
    public LifecycleCallback fileLogger;
    public LottieAnimationView alertAnimation;
    public LinearLayout bodyLayout;
    public LinearLayout contentLayout;
    public TextView alertTitle;
    public LinearLayout bottomLayout;
    public TextView alertDescription;
    public Button alertButton;
    public LinearLayout hintPanel;
    public LinearLayout bottomBarLayout;
    public LinearLayout checkboxLayout;
    public LinearLayout countriesSearchLayout;
    public Context appContext;
    public byte[] imageBytes;
    public TextView subtitleView;
    public String sessionToken;
    public ServiceConnection serviceConnection;
    public TextView countdownTextView;
    public TextView hintText2;
    public TextView bodyText;
    public TextView errorHintText;
    public Context activityContext;
    public View overlayView2;
    public EditText commentInput;
    public boolean abortRequested = false;
    public boolean contractViewed = false;
    public boolean isPaused = false;
    public boolean contractVisible = true;
    public boolean isFinished = false;
    public final int maxAttempts2;
    public Boolean pendingResult;

    public class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            IDnowSDK.isLoggingEnabled();
        }

        @Override
        public String doInBackground(final String... strings) {
            // Runs on the AsyncTask worker thread. The callback only ever sets pendingResult to
            // FALSE, so a null pendingResult means the callback has not fired yet.
            sessionManager.upload(imageBytes, sessionToken, () -> pendingResult = Boolean.FALSE);
            return "executed";
        }

        @Override
        public void onPostExecute(String result) {
            IDnowSDK.isLoggingEnabled();
        }

    }

    public void setupViews() {
        ImageView cbLayout = findViewById(R.id.country_search);
        commentInput = findViewById(R.id.search_text);
        countryList = findViewById(R.id.list_country);
        captureContainer = findViewById(R.id.listFragment);
        subtitleView = findViewById(R.id.id_selection_continue);
        countdownTextView = findViewById(R.id.id_selection_document_title);
        errorHintText = findViewById(R.id.id_selection_title);
        // The layout manager is attached here, before the adapter is set further down.
        countryList.setLayoutManager(new CustomLinearLayoutManager(this));
        alertAnimation = findViewById(R.id.image_error_layout);
        alertTitle = findViewById(R.id.title_error_layout);
        alertDescription = findViewById(R.id.description_error_layout);
        alertButton = findViewById(R.id.button_error_layout);
        checkboxLayout = findViewById(R.id.search_bar_country);
        countriesSearchLayout = findViewById(R.id.layout_countries_search);
        bodyText = findViewById(R.id.id_selection_user_feedback);
        loadingAnimation = findViewById(R.id.used_logo_country_documents);

        TextLocalizer.applyText(LocalizedStrings.classificationTitle, getApplicationContext(), "js.mobile.videoidentplus.classification.title", bodyText);
        TextLocalizer.applyText(LocalizedStrings.classificationIdSelection, getApplicationContext(), "js.mobile.videoidentplus.classification.idselection", errorHintText);

        commentInput.setHint(LocalizedStrings.getString(getApplicationContext(), "js.mobile.ident.search.text", LocalizedStrings.searchText));
        TextLocalizer.applyText(LocalizedStrings.classificationDocument, getApplicationContext(), "js.mobile.videoidentplus.classification.document", countdownTextView);
        TextLocalizer.applyText(LocalizedStrings.notListed, getApplicationContext(), "js.mobile.videoidentplus.not.listed", subtitleView);

        loadingAnimation.setAnimation("static_logo.json");

        if (IDnowSDK.getShowIDnowLogo()) {
            loadingAnimation.setVisibility(View.VISIBLE);
            ViewCompat.setOnApplyWindowInsetsListener(loadingAnimation, (v, insets) -> {
                androidx.core.graphics.Insets statusBars = insets.f(WindowInsetsCompat.n.e() | WindowInsetsCompat.n.a());
                // The top padding is the status bar inset plus 10, so the logo clears the status
                // bar. For example, a top inset of 24 gives a top padding of 34.
                v.setPadding(statusBars.left, statusBars.top + 10, statusBars.right, statusBars.bottom);
                // Returning CONSUMED stops these insets from being passed on to the logo view's
                // children.
                return WindowInsetsCompat.CONSUMED;
            });
        } else loadingAnimation.setVisibility(View.GONE);

        if (SdkSettings.useWhiteLogo) DialogHelper.tintLottieLayer(Color.WHITE, loadingAnimation, "SecondaryVariant");
        else DialogHelper.tintLottieLayer(R.color.logo_fill, loadingAnimation, "SecondaryVariant");


        commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves normal focus and cursor handling to the EditText.
                return false;
            }
        });

        // Error Layout
        if (IDnowSDK.getNewBrand())
            alertButton.setBackgroundResource(R.drawable.rounded_background_orange);
        else
            alertButton.setBackgroundResource(R.drawable.rounded_background_orange_old);

        alertButton.setOnClickListener(v -> {
            // The start-call flag is cleared before retrying so that a new call can be issued. If
            // activityContext is not an ErrorRetryListener, the click only clears the flag.
            IDnowSDK.getInstance().setStartCallIssued(false);
            if (activityContext instanceof ErrorRetryListener)
                ((ErrorRetryListener) activityContext).onRetry();
        });

        countriesSearchLayout.setBackgroundColor(Color.TRANSPARENT);
        // activityContext must be set before setupViews runs, because it is dereferenced here
        // without a null check.
        checkboxLayout.setBackground(activityContext.getDrawable(R.drawable.vip_search_country_background));

        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration =
                new androidx.recyclerview.widget.DividerItemDecoration(countryList.getContext(),
                        LinearLayout.VERTICAL);
        Drawable separator = androidx.core.content.ContextCompat.getDrawable(
                activityContext, R.drawable.vertical_divider);
        dividerItemDecoration.setDrawable(separator);
        countryList.addItemDecoration(dividerItemDecoration);

        cbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon only re-runs the filter when there is text. With an empty field,
                // the click does nothing.
                if (commentInput.getText().length() != 0) {
                    // A selection is cleared before filtering, because a position taken from the
                    // unfiltered list would not match the filtered rows. -1 means nothing is
                    // selected.
                    if (actionController.getSelectedPosition() != -1)
                        actionController.clearSelection();
                    // Keeps the cursor at the end of the typed text.
                    commentInput.setSelection(commentInput.getText().length());
                    actionController.getFilter().filter(commentInput.getText());
                    actionController.notifyDataSetChanged();

                }
            }
        });

        // The list stays hidden until the first text change, which makes it visible in
        // onTextChanged.
        countryList.setVisibility(View.GONE);

        // country list
        actionController = new CountryAdapter(this, (ArrayList) CountryProvider.getCountries(this));
        // activityContext must implement CountryAdapter.CountryListener, or this cast throws
        // ClassCastException. Selections are reported to activityContext, not to this class's own
        // listener methods.
        actionController.setListener(((CountryAdapter.CountryListener) activityContext));
        countryList.setAdapter(actionController);

        // agentPanel and progressLayout are not assigned in this method. They must be set before
        // this view can be clicked.
        subtitleView.setOnClickListener(v -> {
            agentPanel.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            showErrorScreen(false);
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Same order as the search icon handler: clear the selection, then filter, then
                // refresh the list.
                if (actionController.getSelectedPosition() != -1)
                    actionController.clearSelection();
                commentInput.setSelection(commentInput.getText().length());
                actionController.getFilter().filter(s);
                actionController.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including deleting text, shows the list and switches the search area
                // to the filled background.
                countryList.setVisibility(View.VISIBLE);
                countriesSearchLayout.setBackground(activityContext.getDrawable(R.drawable.vip_background_layout));
            }
        });

        commentInput.setOnEditorActionListener((v, actionId, event) -> {
            // Both the Done action and the Enter code close the keyboard. Returning true consumes
            // the event, and any other action falls through to default handling.
            if (activityContext != null && (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideKeyboard(activityContext, v);
                return true;
            }
            return false;
        });

        // The capture container and the document title start hidden.
        captureContainer.setVisibility(View.GONE);
        countdownTextView.setVisibility(View.GONE);
    }
}
