/*
 * Lets a player enter an amount to withdraw to a linked PayPal account and submit it. On view
 * creation it reads the payment type and account info from the fragment arguments and takes the
 * PayPal min/max limits from shared config. It then asynchronously lowers the maximum to the
 * current balance. A text watcher trims the entry to the allowed digits, keeps totalAmount in
 * sync, and drives validation and the proceed button. The outcome of a submitted request becomes a
 * TptcTransStatus that is passed back to the previous destination as a fragment result before
 * navigating up; some faults are instead shown in place, in a popup or by a broadcast.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.FragmentWithdrawalBinding;
import com.dalmenia.betdroid_lib.eventbus.PaymentEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.pos.Balance;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PXPTptcStatusResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.TptcTransStatus;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayPalWithdrawalInitResp;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PaypalAccountInfo;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class WithdrawalFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private DecimalFormat decimalFormat;
    private Double playerLimit;
    private FragmentWithdrawalBinding binding;
    /**
     * Parsed value of the amount field, kept in step by the text watcher; it is zero whenever the
     * field is empty or holds only ".".
     */
    private double totalAmount;
    /**
     * Stays at the smallest positive double unless PayPal config replaces it, so with no config an
     * amount of 0 still fails the minimum check while any positive amount passes.
     */
    private double minimumAmount = Double.MIN_VALUE;
    /**
     * Starts from the config maximum (when set) and is later lowered to the balance by
     * settingMinMaxWithdrawalLimit.
     */
    private double maximumAmount = Double.MAX_VALUE;
    private LoadingDialog loadingDialog;
    private PaymentView.PaymentType paymentType;
    private String currencyCode;
    private ConfigSettings configSettings;
    private Balance balance;
    private ActivityResultLauncher<Intent> mLauncher;
    private Button button;
    private PaypalAccountInfo payPalAccountInfo;

    private StringResourcesService stringResources;
    /**
     * Maximum count of characters before the decimal point accepted by decimalConversion; it stays
     * 0 unless the PayPal branch of setConfigValues sets it.
     */
    private int MAX_BEFORE_POINT;
    private final int MAX_DECIMAL=2;

    public WithdrawalFragment() {
        // Required empty public constructor
    }

    public static WithdrawalFragment newInstance(String param1, String param2) {
        WithdrawalFragment fragment = new WithdrawalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: stringResources must exist before setDataFromBundle uses it for
        // the title, and paymentType must be read before setConfigValues checks it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_withdrawal, container, false);
        stringResources = StringResourcesService.getInstance();
        binding.setStringResources(stringResources);

        loadingDialog = new LoadingDialog(getActivity());
        setDataFromBundle();

        configSettings = SingleInitConfig.getInstance().getConfigSettings();

        setConfigValues();

        // Fixing the US locale keeps '.' as the separator, so text written back into the field can
        // be re-read by Double.parseDouble in the watcher.
        decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        binding.proceedPayment.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);

        // Registered before any text is set, so every later setText on the field, including the
        // one in clearValues, runs through the watcher.
        textWatcherForWithdrawAmount();
        // Register
        BetdroidApplication.instance().getEventBus().register(getContext());

        // Starts the balance request while the dialog is shown; until it returns, validation uses
        // the config maximum only.
        settingMinMaxWithdrawalLimit();


        // The callback forwards the "status" extra returned by the launched activity through the
        // same path as direct results; results with no data are ignored.
        mLauncher = registerForActivityResult(new ActivityResultContracts
                        .StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null){
                            if (result.getData() != null){
                                TptcTransStatus status = (TptcTransStatus)result.getData().getSerializableExtra("status");
                                sendStatusResult(status);
                            }
                        }

                    }
                });

        // Requires "PaypalPlayerInfo" to be present in the arguments, since setAccountInfo
        // dereferences it without a check.
        setAccountInfo();

        return binding.getRoot();
    }

    /**
     * Pairs with the register call in onCreateView so the event bus does not keep this fragment's
     * context after destruction.
     */
    @Override
    public void onDestroy() {
        // Unregister
        BetdroidApplication.instance().getEventBus().unregister(getContext());
        super.onDestroy();
    }

    /**
     * Only logs receipt; no state changes on a payment event.
     */
    public void onEvent(PaymentEvent event) {
        Logger2.debug("payment event", "event recived");
    }

    private void setConfigValues() {
        if (configSettings != null){
            if (paymentType == PaymentView.PaymentType.PayPal){
                minimumAmount = configSettings.getMobilePayPalMinWithdraw();
                maximumAmount = configSettings.getMobilePayPalMaxWithdraw();
                // The digit limit is the character length of the configured maximum string; for
                // example "5000" gives 4 characters before the point.
                MAX_BEFORE_POINT = configSettings.getMobilePayPalMaxWithdrawString().length();
            }
        }
    }

    /**
     * Assumes arguments were set; getArguments() is used without a null check. The action bar
     * title is looked up as a string resource key built from the type's title, a space and its
     * transaction type name.
     */
    private void setDataFromBundle() {
        if (getArguments().containsKey("PaymentType")) {
             paymentType = (PaymentView.PaymentType) getArguments().getSerializable("PaymentType");
            if (paymentType != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(stringResources.getString(paymentType.getTitle()
                        + " "
                        + paymentType.getTransactionType().name()
                ));
                binding.ivPayment.setImageResource(paymentType.getResoutceId());
            }
        }

        if (getArguments().containsKey("PaypalPlayerInfo")){
             payPalAccountInfo = getArguments().getParcelable("PaypalPlayerInfo");

        }

    }

    /**
     * Shows the loading dialog and hides it on every outcome, including an exception thrown while
     * reading the body.
     */
    private void settingMinMaxWithdrawalLimit() {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).getBalance(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                try {
                    loadingDialog.hideDialog();
                    if (response.isSuccessful()){
                        balance = (Balance) response.body();
                        double balanceAmount = balance.getBalance();
                        // Takes the lower of the two limits; for example, a config maximum of 5000
                        // and a balance of 120.50 give a maximum of 120.50.
                        maximumAmount = Math.min(maximumAmount, balanceAmount);
                    }
                }catch (Exception ex){
                    loadingDialog.hideDialog();
                }
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
            }
        });
    }

    private void textWatcherForWithdrawAmount() {
        binding.withdrawalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = binding.withdrawalAmount.getText().toString();
                // An empty field or a lone "." cannot be parsed as a double, so the amount is
                // zeroed and only the button state is refreshed here.
                if (amount.isEmpty() || (amount.length() == 1 && amount.startsWith("."))) {
                    totalAmount = 0;
                    proceedBtnEnableDisable();
                    return;
                }
                // Rewriting the field re-enters this watcher with text that decimalConversion
                // leaves unchanged, so the second pass reaches the parse below; the early return
                // avoids parsing the pre-trim text.
                String amountStr = decimalConversion(amount);
                if (!amountStr.equals(amount)) {
                    // Moving the cursor to the end keeps typing natural after the text is
                    // replaced.
                    binding.withdrawalAmount.setText(amountStr);
                    int selection = binding.withdrawalAmount.getText().length();
                    binding.withdrawalAmount.setSelection(selection);
                    return;
                }
                // validateAmount is already called inside proceedBtnEnableDisable, so the error
                // view ends up reflecting the same check either way.
                totalAmount = Double.parseDouble(s.toString());
                validateAmount();
                proceedBtnEnableDisable();
            }
        });
        binding.withdrawalAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event covers IME actions such as Done; hardware Enter keys are matched
                // explicitly. Either way the amount is reformatted to two decimals, e.g. 12.5
                // becomes "12.50".
                if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    binding.withdrawalAmount.setText(decimalFormat.format(totalAmount));
                }
                // Returning false leaves the default editor action handling in place, such as
                // closing the keyboard.
                return false;
            }
        });
    }

    private void clearValues() {
        totalAmount = 0;
        binding.withdrawalAmount.setText("");
        proceedBtnEnableDisable();
        // Must come after proceedBtnEnableDisable, because validating an empty field shows the
        // "Invalid Amount" error that this line hides again.
        binding.withdrawalErrorLayout.setVisibility(View.GONE);
    }


    private void updateAmount() {
        binding.withdrawalAmount.setText(decimalFormat.format(totalAmount));
        binding.withdrawalAmount.setSelection(binding.withdrawalAmount.getText().length());
        proceedBtnEnableDisable();
    }

    /**
     * Enables and highlights the button exactly when validateAmount returns true, meaning the
     * amount lies within the current limits.
     */
    private void proceedBtnEnableDisable() {
        boolean isError = validateAmount();
        if (isError) {
            binding.proceedPayment.setEnabled(true);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.brand_color));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        } else {
            binding.proceedPayment.setEnabled(false);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(), R.color.nv_inactive_btn_text_color));
        }
    }

    /**
     * Returns true only for an amount in range, checking in order empty, below minimum, above
     * maximum, and shows the matching error or hides the error view. The currency shown comes from
     * the card currency setting.
     */
    private boolean validateAmount() {
        if (binding.withdrawalAmount.getText().length() == 0) {
            binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
            binding.withdrawalErrorText.setText("Invalid Amount");
            return false;
        } else if (totalAmount < minimumAmount){
            binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
            String message = String.format("Please enter an amount greater than the minimum deposit of %s %s", configSettings.getMobilePXPCardCurrencyCode(), decimalFormat.format(minimumAmount));
            binding.withdrawalErrorText.setText(message);
            return false;
        } else if (totalAmount > maximumAmount){
            binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
            String message = String.format("The maximum deposit for this option is %s %s", configSettings.getMobilePXPCardCurrencyCode(), decimalFormat.format(maximumAmount));
            binding.withdrawalErrorText.setText(message);
            return false;

        } else {
            binding.withdrawalErrorLayout.setVisibility(View.GONE);
            return true;
        }

    }

    /**
     * Re-validates on click, since the limits can change after the button was enabled, for example
     * when the balance arrives.
     */
    private void proceedPayment() {
        boolean isError = validateAmount();
        if (isError){
            withdrawalCommandExecute();

        }
    }

    private void withdrawalCommandExecute() {
        configSettings.getMobilePaypalWithdrawalPollinterval();
        configSettings.getMobilePaypalWithdrawalMaxPollCount();

        loadingDialog.showDialog();

        try {
            // Request body: the account info serialized as a nested JSON object, the numeric
            // Amount, and an empty RequestTimeout string; a serialization error is caught below
            // and shown in a popup.
            JsonObject postParams = new JsonObject();
            String strJson = new Gson().toJson(payPalAccountInfo, PaypalAccountInfo.class);
            JsonElement element = new JsonParser().parse(strJson);
            postParams.add("AccountInfo", element);
            postParams.addProperty("Amount", totalAmount);
            postParams.addProperty("RequestTimeout", "");

            NetWorkService.getInstance(getActivity()).paypalWithdraw(postParams, new NetWorkCallBacks() {
                @Override
                public void onSuccess(Response response) {
                    loadingDialog.hideDialog();
                    if (response.isSuccessful()) {
                        // Any successful response is reported back with a fixed status 6 and a
                        // fixed message rather than data taken from the body.
                        PayPalWithdrawalInitResp payPalWithdrawalInitResp = (PayPalWithdrawalInitResp) response.body();

                        PXPTptcStatusResponse resp = new PXPTptcStatusResponse();
                        resp.setStatus(6);
                        resp.setISOFriendlyMessage("Your withdrawal is requested. Your funds will be with you in 2 hours.");
                        sendEventTo(resp);

                    } else if (response.errorBody() != null) {
                        // An error body is parsed as an API fault; a failed response with no error
                        // body falls through to a generic status 5 result.
                        handleException(response.errorBody());
                    } else {
                        PXPTptcStatusResponse resp = new PXPTptcStatusResponse();
                        resp.setStatus(5);
                        resp.setISOFriendlyMessage("There is a Problem with Service. Please try after some time");
                        sendEventTo(resp);
                    }
                }

                @Override
                public void onFailure(Object error) {
                    loadingDialog.hideDialog();
                    showErrorPopUp("Error", "There is a Problem with Service. Please try after some time");
                }
            });

        } catch (Exception ex) {
            showErrorPopUp("Error", ex.getMessage());
        }

    }

    private void showErrorPopUp(String title, String body) {
        UiHelper.showDialog(getActivity(), title, body, null,
                null, null);
    }

    /**
     * Decodes the error JSON into a fault and routes it by reason: some reasons show inline in the
     * error view, some show a popup, some send a status back and NotAuthorized is broadcast. A
     * null reason makes the switch throw, which the catch turns into a popup with the exception
     * message.
     */
    private void handleException(ResponseBody body) {
        Gson gson = new Gson();
        try {
            ApiFaultException2 fault = gson.fromJson(body.string(), ApiFaultException2.class);
            ApiFaultReason apiFaultReason = fault.getFaultReason();

            switch (apiFaultReason) {
                case InvalidPlayerSession:
                    showErrorPopUp("Invalid Session", "Your session has been logged out.");
                    break;
                case NotAuthorized:
                    navigateToHome(ApiFaultReason.NotAuthorized);
                    break;
                case RgDepositLimitExceeded:
                    String message = stringResources.getString("Fault.Message.RgDepositLimitExceeded");
                    binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
                    binding.withdrawalErrorText.setText(message);
                    break;
                case NSF:
                    PXPTptcStatusResponse resp = new PXPTptcStatusResponse();
                    resp.setStatus(5);
                    resp.setISOFriendlyMessage("Your account has insufficient funds for this transaction.");
                    sendEventTo(resp);
                    break;
                case PayPalAccountAlreadyMapped:
                    String error = fault.getMessage();
                    binding.withdrawalErrorLayout.setVisibility(View.VISIBLE);
                    binding.withdrawalErrorText.setText(error);
                    break;
                default:
                    showErrorPopUp("Error", fault.getMessage());
                    break;
            }
        } catch (Exception ex) {
            showErrorPopUp("Error", ex.getMessage());
        }

    }

    /**
     * Clears the entered amount before leaving, then opens the web view activity through mLauncher
     * so its result returns through the callback registered in onCreateView.
     */
    private void launchWebView(String cashierUrl, String returnUrl, String notificatoinUrl, long tptcId) {
        clearValues();
        Intent intent = new Intent(BetdroidApplication.instance(), NevadaWebViewActivity.class);
        intent.putExtra("PaymentType", paymentType);
        intent.putExtra("cashisr_url", cashierUrl);
        intent.putExtra("RedirectValue", returnUrl);
        if (!TextUtils.isEmpty(notificatoinUrl)) {
            intent.putExtra("NotificationUrl", notificatoinUrl);
        }
        // Both the notification URL and the id are added only when the notification URL is
        // non-empty.
        if (!TextUtils.isEmpty(notificatoinUrl)) {
            intent.putExtra("TpctId", tptcId);
        }
        mLauncher.launch(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.proceed_payment) {
            proceedPayment();
        } else if (id == R.id.iv_clear) {
            clearValues();
        }
    }

    /**
     * Copies characters up to the first one that breaks a limit: at most MAX_BEFORE_POINT
     * characters before the first '.' and MAX_DECIMAL after it. For example, with a limit of 4,
     * ".567" becomes "0.567" and is cut to "0.56", while "12345" is cut to "1234". The caller
     * never passes an empty string, which charAt(0) would reject.
     */
    public String decimalConversion(String str) {
        String finalStr = "";
        int dotcount = 0;
        int beforepointcount = 0;
        int afterpointcount = 0;
        // A leading point gets a "0" so that the result parses as a number.
        if (str.charAt(0) == '.') str = "0" + str;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            if (ch != '.' && dotcount == 0) {
                beforepointcount++;
                if (beforepointcount > MAX_BEFORE_POINT) return finalStr;
            } else if (ch == '.') dotcount = 1;
            else {
                // Counts fraction digits; the third one ends the copy before it is appended.
                if (++afterpointcount > MAX_DECIMAL) return finalStr;
            }
            finalStr += ch;
        }

        return finalStr;
    }


    /**
     * Maps the numeric status to its enum constant and copies the message onto it before returning
     * the result.
     */
    private void sendEventTo(PXPTptcStatusResponse resp) {
        TptcTransStatus status = TptcTransStatus.getStatusEnuum(resp.getStatus());
        if (resp.getISOFriendlyMessage() != null)
            status.setMessage(resp.getISOFriendlyMessage().toString());
        sendStatusResult(status);
    }

    private void sendStatusResult(TptcTransStatus status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("status", status);
        // The result is set before navigating up, so a listener on "requestKey" in the previous
        // destination receives the status when it resumes. This depends on the activity hosting a
        // NavHostFragment with id fragment_container_view.
        getParentFragmentManager().setFragmentResult("requestKey",bundle);
        NavHostFragment navHostFragment = (NavHostFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        navHostFragment.getNavController().navigateUp();
    }


    /**
     * Sends a local broadcast carrying the fault reason; handling is left to receivers registered
     * for this action in the same process.
     */
    private void navigateToHome(ApiFaultReason apiFaultReason) {
        Intent intent = new Intent("NEVADA_API_FAULT_EXCEPTION_HANLDER");
        intent.putExtra("ExceptionType", apiFaultReason);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void setAccountInfo() {
        binding.paypalAccountId.setText(payPalAccountInfo.getEmailAddress());
    }
}
