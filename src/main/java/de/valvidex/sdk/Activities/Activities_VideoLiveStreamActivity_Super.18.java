package de.valvidex.sdk.Activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import java.util.Comparator;

import app.data.provider.CountryAdapter;
import app.data.provider.DialogHelper;
import app.data.provider.LocalizedStrings;
import app.data.provider.ProgressCallback;
import app.data.provider.SessionManager;
import app.data.provider.TextLocalizer;
import app.data.provider.TransactionActivity;

public abstract class Activities_VideoLiveStreamActivity_Super extends TransactionActivity implements ProgressCallback, SurfaceHolder.Callback, View.OnClickListener, CountryAdapter.CountryListener  {

    public ServiceConnection serviceConnection;
    public NotificationManager notificationManager;
    public Context appContext;
    public Context activityContext;
    public Runnable onRetry, onCancel;
    public SharedPreferences waitingPrefs;
    public SharedPreferences.Editor waitingPrefsEditor;
    public boolean abortRequested = false, isPaused = false, contractViewed = false, isFinished = false;
    public Boolean pendingResult;

    public LinearLayout cameraControlsLayout, agentInfoLayout, agentInfoLayout2, agentVideoLayout, hintPanel;
    public String sessionToken;
    public SessionManager sessionManager;
    public View contentView;
    public TextView titleText2;
    public TextView agentDescText;
    public TextView connectingText;
    public byte[] imageBytes;
    public WebView webView;
    public View overlayView;
    public ImageView chatIcon;
    public LinearLayout bottomLayout;
    public TextView counterText, codeText, amountText, continueView, labelCaption, hintText2, abortTitleView, abortDescView;
    public Button backButton, nextButton2, acceptButton2, declineButton;
    public RadioGroup optionGroup;
    public BottomSheetDialog bottomSheetDialog;
    public int cameraFacing;

    public LinearLayout resultPanel;
    public RelativeLayout cameraContainer, overlayLayout;
    public ConstraintLayout cameraContainer2;
    public LinearLayout buttonLayout, footerLayout, footerLayout2, agentLayout2;
    public LinearLayout extraLayout;
    public LottieAnimationView loadingAnimation, feedbackLogo, idleAnimation2;
    public Bitmap capturedBitmap;
    public String selectedOption;

    /**
     * Set by the decline handler to the 1-based index of the chosen abort reason, or -1 when none
     * is checked; cleared to 0 on continue.
     */
    public int maxAttempts;

    public void showAbortDialog() {

        // The whole dialog setup runs only when both flags are set; otherwise nothing is changed.
        // appContext must be an instance of this class, since its views are reached through casts.
        if (SdkSettings.abortFeedbackEnabled && SdkSettings.abortReasonsEnabled ) {

            // the views are read from the activity held in appContext
            TextLocalizer.setText(LocalizedStrings.abortFeedbackTitle, appContext, "js.mobile.videoident.user.abort.feedback.title", ((Activities_VideoLiveStreamActivity_Super) appContext).abortTitleView);
            TextLocalizer.setText(LocalizedStrings.abortFeedbackDesc, appContext, "js.mobile.videoident.user.abort.feedback.desc", ((Activities_VideoLiveStreamActivity_Super) appContext).abortDescView);
            TextLocalizer.setText(LocalizedStrings.abortContinueIdentification, appContext, "js.mobile.videoident.user.abort.continue.identification", ((Activities_VideoLiveStreamActivity_Super) appContext).continueView);

            ((Activities_VideoLiveStreamActivity_Super) appContext).declineButton.setText(LocalizedStrings.getString(appContext, "js.mobile.videoident.user.abort.leave.identification", LocalizedStrings.abortLeaveIdentification));

            // A single params instance is shared by every radio button added below.
            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(getBaseContext(), null);
            layoutParams.setMargins(10, 10, 10, 10);

            // A null list adds no buttons, but the decline handler below still divides by its
            // length.
            if (SdkSettings.abortReasons != null) {
                for (int i = 0; i < SdkSettings.abortReasons.length; i++) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(IDnowSDK.getInstance().getStringWithDefault(appContext, "js.mobile.videoident.user.abort." + SdkSettings.abortReasons[i], null));

                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    radioButton.setTextColor(getColor(R.color.primarytextColor));
                    radioButton.setLayoutParams(new WindowManager.LayoutParams(-2, -2));
                    radioButton.setButtonDrawable(R.drawable.radio_button_customised);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setPadding(10, 10, 10, 10);

                    // Each reason adds two children, a button and then a one-pixel divider.
                    optionGroup.addView(radioButton);
                    View divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundColor(Color.parseColor("#C9C6C4"));
                    optionGroup.addView(divider);
                }
            }

            if (IDnowSDK.getNewBrand()) {
                declineButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_orange));
            } else {
                declineButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_orange));
            }


            if (SdkSettings.newUiEnabled) {
                ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo.setVisibility(View.VISIBLE);
                ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo.setAnimation("static_logo.json");
                if (SdkSettings.whiteLogo) {
                    DialogHelper.tintLottieLayer(-1, ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo, "SecondaryVariant");
                } else {
                    DialogHelper.tintLottieLayer(R.color.logo_fill, ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo, "SecondaryVariant");
                }
            } else {
                ((Activities_VideoLiveStreamActivity_Super) appContext).feedbackLogo.setVisibility(View.INVISIBLE);
            }

            // This runs after the new-UI branch, so it decides the final logo visibility whenever
            // appContext is this same activity.
            if (IDnowSDK.getShowIDnowLogo()) {
                feedbackLogo.setVisibility(View.VISIBLE);
            } else {
                feedbackLogo.setVisibility(View.GONE);
            }

            if (SdkSettings.abortReasonsEnabled) {
                ((Activities_VideoLiveStreamActivity_Super) appContext).extraLayout.setVisibility(View.GONE);
                ((Activities_VideoLiveStreamActivity_Super) appContext).resultPanel.setVisibility(View.VISIBLE);
            }

            ((Activities_VideoLiveStreamActivity_Super) appContext).declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checked view id, reduced modulo the reason count, picks the reason.
                    // abortReasons must be non-null with at least one entry here, or this line
                    // throws. With nothing checked the id is -1, and -1 % n stays -1 for n > 1.
                    maxAttempts = (optionGroup.getCheckedRadioButtonId()) % (SdkSettings.abortReasons.length);

                    // A remainder of 0 wraps to the last reason, and -1 is kept as the "nothing
                    // chosen" marker. With 3 reasons, id 4 gives 1 (reasons[0]) and id 3 gives 0,
                    // which becomes 3 (reasons[2]). With a single reason, -1 % 1 is 0, so
                    // reasons[0] is picked even when nothing is checked.
                    if ((maxAttempts <= 0 || maxAttempts > SdkSettings.abortReasons.length) && maxAttempts != -1) {
                        maxAttempts = SdkSettings.abortReasons.length;
                    }

                    if (maxAttempts > 0) {
                        selectedOption = SdkSettings.abortReasons[maxAttempts - 1];
                        // Replaces any listener already on the group with one that does nothing.
                        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                            }
                        });
                    } else {
                        selectedOption = null;
                    }
                    beginTransfer(selectedOption);
                }
            });

            ((Activities_VideoLiveStreamActivity_Super) appContext).continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contentView.setVisibility(View.GONE);
                    // Each showAbortDialog call appends a full set of buttons and dividers, so the
                    // group is emptied here so the next call does not stack duplicates.
                    optionGroup.removeAllViews();
                    optionGroup.clearCheck();
                    maxAttempts = 0;
                    // webFlowType must be non-null when webFlowActive is set. A value outside the
                    // four listed shows no dialog.
                    if (SdkSettings.webFlowActive) {
                        if (SdkSettings.webFlowType.equals("REGISTER")) {
                            DialogHelper.showWebFlowDialog(appContext, "REGISTER", null, webView);
                        } else if (SdkSettings.webFlowType.equals("PASSWORD")) {
                            DialogHelper.showWebFlowDialog(appContext, "PASSWORD", null, webView);
                        } else if (SdkSettings.webFlowType.equals("UPDATE")) {
                            DialogHelper.showWebFlowDialog(appContext, "UPDATE", null, webView);
                        } else if (SdkSettings.webFlowType.equals("NOT_REM_PASSWORD")) {
                            DialogHelper.showWebFlowDialog(appContext, "NOT_REM_PASSWORD", null, webView);
                        }
                    }

                    // When neither UI flag is set, both camera layouts keep their current
                    // visibility.
                    if (!SdkSettings.layoutLocked) {
                        if (SdkSettings.newUiEnabled) {
                            cameraControlsLayout.setVisibility(View.GONE);
                            cameraContainer2.setVisibility(View.VISIBLE);
                        } else if (SdkSettings.alternateLayout) {
                            cameraControlsLayout.setVisibility(View.VISIBLE);
                            cameraContainer2.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread, because the view changes must
     * run on the UI thread.
     */
    public void updateCompletionViews() {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // When completion is suppressed, the posted task changes nothing.
                if (!SdkSettings.completionSuppressed) {

                    // New UI without the alternate layout recolours the completion views. New UI
                    // with the alternate layout swaps the agent panels instead. The block below
                    // applies to both.
                    if ((SdkSettings.newUiEnabled) && !SdkSettings.alternateLayout) {
                        // Only buttonLayout is null-checked. The other views must already be
                        // bound.
                        if (buttonLayout != null) {
                            buttonLayout.setBackgroundDrawable(ContextCompat.getDrawable(activityContext, R.drawable.rounded_bg_complete));
                        }
                        counterText.setTextColor(activityContext.getResources().getColor(R.color.num_text_color));

                        TextLocalizer.setText(LocalizedStrings.eidCompleteTitle, getApplicationContext(), "js.mobile.eid.complete.title", titleText2);
                        titleText2.setTextColor(activityContext.getResources().getColor(R.color.num_text_color));

                    } else if (SdkSettings.newUiEnabled) {
                        agentInfoLayout.setVisibility(View.GONE);
                        agentLayout2.setVisibility(View.VISIBLE);
                    }

                    if ((SdkSettings.newUiEnabled)) {

                        TextLocalizer.setText(LocalizedStrings.eidCompleteTitle, getApplicationContext(), "js.mobile.eid.complete.title", titleText2);
                        TextLocalizer.setText(LocalizedStrings.takeAgentDesc6, getApplicationContext(), "js.mobile.videoidentplus.take.agent.desc.6", agentDescText);

                        agentInfoLayout2.setVisibility(View.GONE);
                        agentVideoLayout.setVisibility(View.GONE);

                        hintPanel.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);

                        // connectingText is hidden only in the non-alternate layout.
                        if (!SdkSettings.alternateLayout) {
                            connectingText.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

    }

    /**
     * Orders sizes ascending by width, then by height. Two sizes compare equal only when both
     * dimensions match. For example, 640x480 sorts before 1280x720, and 1280x720 sorts before
     * 1280x960.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size sizeOne, Camera.Size sizeTwo) {
            if(sizeOne.width > sizeTwo.width){
                return 1;
            }else if(sizeOne.width < sizeTwo.width){
                return -1;
            }else{
                return compareHeights(sizeOne, sizeTwo);
            }
        }

        public final int compareHeights(Camera.Size sizeOne, Camera.Size sizeTwo){
            if(sizeOne.height > sizeTwo.height){
                return 1;
            }else if(sizeOne.height < sizeTwo.height){
                return -1;
            }else{
                return 0;
            }
        }
    }

    /**
     * Uploads imageBytes with sessionToken off the UI thread. The upload callback sets
     * pendingResult to false.
     */
    public class ExecuteTask extends AsyncTask<String, Void, String>{

        @Override
        public String doInBackground(String... strings) {
            sessionManager.upload(
                    imageBytes,
                    sessionToken,
                    () -> pendingResult = false
            );

            // The constant is returned whatever the upload outcome, so onPostExecute cannot tell
            // success from failure.
            return "executed";
        }

        @Override
        public void onPostExecute(String result) {
            if (IDnowSDK.isLoggingEnabled()) {
            }
        }

        @Override
        public void onPreExecute() {
            if (IDnowSDK.isLoggingEnabled()) {
            }
        }
    }
}
