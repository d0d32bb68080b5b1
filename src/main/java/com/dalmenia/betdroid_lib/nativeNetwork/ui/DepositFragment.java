/*
 * Collects a deposit amount for one payment type and starts that provider's redirect flow. The
 * payment type comes from the fragment arguments and selects both the configured amount limits and
 * the network call. Typed input is trimmed by decimalConversion, and quick-add buttons add to
 * totalAmount. Every change is validated against the limits, which also sets the error text and
 * the proceed button's look. A successful redirect response opens NevadaWebViewActivity through
 * mLauncher. The returned status, or a synthetic one built from an error, goes to the parent
 * fragment manager under "requestKey", and then navigation goes up.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui;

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
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.FragmentDepositBinding;
import com.dalmenia.betdroid_lib.eventbus.PaymentEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PXPRedirectDataResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PXPTptcStatusResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.model.TptcTransStatus;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayNearMeRedirectResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PayPalRedirectResponse;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DepositFragment extends Fragment implements View.OnClickListener {

    /**
     * Without config these defaults bound nothing above, and the lower bound is the smallest
     * positive double, so an amount of exactly 0 still fails the minimum check.
     */
    private double minimumAmount = Double.MIN_VALUE, maximumAmount = Double.MAX_VALUE;
    /**
     * Argument keys read back in onCreate; the payment type itself is read from the separate
     * "PaymentType" argument key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String currencyCode;
    private String mParam1;
    private String mParam2;
    private DecimalFormat decimalFormat;
    /**
     * Holds the single source of truth for the amount: the text watcher writes it from the field,
     * and the quick-add buttons, validation and the payment calls all read it.
     */
    private double totalAmount;
    private Button button;
    private ConfigSettings configSettings;
    /**
     * Sets the largest count of integral digits decimalConversion keeps; it is set per payment
     * type in setConfigValues and otherwise stays 0.
     */
    private int MAX_BEFORE_POINT;
    private final int MAX_DECIMAL = 2;
    private LoadingDialog loadingDialog;
    private PaymentView.PaymentType paymentType;
    private FragmentDepositBinding binding;
    private StringResourcesService stringResources;
    /**
     * Registered in onCreateView; its callback forwards the "status" extra returned by the web
     * view activity to dispatchStatusResult.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    public DepositFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DepositFragment.
     */
    public static DepositFragment newInstance(String param1, String param2) {
        DepositFragment fragment = new DepositFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters below: stringResources and the binding must exist before setDataFromBundle
        // uses them, and setDataFromBundle must set paymentType before setConfigValues branches on
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_deposit, container, false);
        stringResources = StringResourcesService.getInstance();
        binding.setStringResources(stringResources);
        loadingDialog = new LoadingDialog(getActivity());
        setDataFromBundle();
        configSettings = SingleInitConfig.getInstance().getConfigSettings();
        setConfigValues();

        // Uses Locale.US symbols, so the formatted amount always uses '.' as its separator,
        // matching what decimalConversion and Double.parseDouble expect, e.g. 80 becomes "80.00".
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        binding.depositAmountValue50.setOnClickListener(this);
        binding.depositAmountValue100.setOnClickListener(this);
        binding.depositAmountValue200.setOnClickListener(this);
        binding.proceedPayment.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        textWatcherForDepositAmount();
        // Registers the host context with the application event bus; onDestroy unregisters the
        // same context.
        BetdroidApplication.instance().getEventBus().register(getContext());

        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A result without data, for example when the web view is dismissed without
                // setting one, is ignored and the fragment stays open.
                if (result != null && result.getData() != null) {
                    TptcTransStatus status = (TptcTransStatus) result.getData().getSerializableExtra("status");
                    dispatchStatusResult(status);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Calls getArguments() without a null check, so the fragment must be created with arguments.
     * The action bar title is looked up as a string resource key built from the type's title, a
     * space and its transaction type name.
     */
    private void setDataFromBundle() {
        if (getArguments().containsKey("PaymentType")) {
            paymentType = (PaymentView.PaymentType) getArguments().getSerializable("PaymentType");
            if (paymentType != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(stringResources.getString(paymentType.getTitle() + " " + paymentType.getTransactionType().name()));
                binding.ivPayment.setImageResource(paymentType.getResoutceId());
                if (paymentType == PaymentView.PaymentType.VisaCard || paymentType == PaymentView.PaymentType.MasterCard)
                    binding.depositInfoLayout.setVisibility(View.VISIBLE);
                else
                    binding.depositInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks min, max and the integral digit limit for the current payment type. MAX_BEFORE_POINT
     * is the digit count of the maximum, e.g. a card max of "5000" or a PayPal max of 2500.0 (cast
     * to long, "2500") both give 4. Any other payment type leaves the defaults in place.
     */
    private void setConfigValues() {
        if (configSettings != null) {
            if (paymentType == PaymentView.PaymentType.VisaCard || paymentType == PaymentView.PaymentType.MasterCard) {
                minimumAmount = Double.parseDouble(configSettings.getMobilePXPCardMinDeposit());
                maximumAmount = Double.parseDouble(configSettings.getMobilePXPCardMaxDeposit());
                MAX_BEFORE_POINT = configSettings.getMobilePXPCardMaxDeposit().length();
            } else if (paymentType == PaymentView.PaymentType.PayPal) {
                minimumAmount = configSettings.getMobilePayPalMinDeposit();
                maximumAmount = configSettings.getMobilePayPalMaxDeposit();
                MAX_BEFORE_POINT = String.valueOf((long) maximumAmount).length();
            } else if (paymentType == PaymentView.PaymentType.PayNearMe) {
                currencyCode = configSettings.getMobilePXPCardCurrencyCode();
                minimumAmount = configSettings.getMobilePayNearMeMinDeposit();
                maximumAmount = configSettings.getMobilePayNearMeMaxDeposit();
                MAX_BEFORE_POINT = configSettings.getMobilePayNearMeMaxDepositString().length();
                // PayNearMe starts with the label plus the currency code; the text watcher appends
                // the amount once one is entered.
                binding.proceedPayment.setText(stringResources.getString("PXPCardDeposit.PayNearMeDeposit") + " " + this.currencyCode);
                enablePayNearMeButton();
            }
        }
    }

    /**
     * Receives PaymentEvent from the event bus and only logs it.
     */
    public void onEvent(PaymentEvent o) {
        Logger2.debug("payment event", "event recived");
    }

    private void textWatcherForDepositAmount() {
        binding.depositAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "." is treated as zero rather than being passed to Double.parseDouble,
                // which would throw on it.
                String inputString = binding.depositAmount.getText().toString();
                if (!inputString.isEmpty()) {
                    if (inputString.length() == 1 && inputString.startsWith(".")) {
                        totalAmount = 0;
                        proceedBtnEnableDisable();
                    } else {
                        // E.g. with MAX_BEFORE_POINT 4, "12345" comes back as "1234" and "3.456"
                        // as "3.45". Either case differs from the input, so the field is rewritten
                        // and this pass stops.
                        String amount = decimalConversion(inputString);
                        // setText re-enters this watcher, which handles the trimmed text. The cursor
                        // is then moved to the end, since setText resets the selection.
                        if (!amount.equals(inputString)) {
                            binding.depositAmount.setText(amount);
                            int cursorPosition = binding.depositAmount.getText().length();
                            binding.depositAmount.setSelection(cursorPosition);
                            return;
                        }
                        // Reaching here means the text already satisfies decimalConversion, so it
                        // parses as a double. Validation then runs once directly, and again inside
                        // proceedBtnEnableDisable.
                        double newamount = Double.parseDouble(editable.toString());
                        totalAmount = newamount;
                        validationForAmount();
                        if (paymentType == PaymentView.PaymentType.PayNearMe) {
                            // Appends totalAmount's plain double text, e.g. 80 shows as "80.0",
                            // not the two-decimal format.
                            String payButtonText = stringResources.getString("PXPCardDeposit.PayNearMeDeposit") + " " + currencyCode + " " + totalAmount;
                            binding.proceedPayment.setText(payButtonText);
                        }
                        proceedBtnEnableDisable();
                    }
                } else {
                    // Empty text fails validation, so this shows "Invalid Amount" and styles the
                    // button as disabled, except for PayNearMe.
                    proceedBtnEnableDisable();
                }
            }
        });
        binding.depositAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means an IME action. Then, and for ENTER or NUMPAD_ENTER, the
                // text is normalised to two decimals, e.g. 12.5 becomes "12.50". Returning false
                // keeps the default action handling.
                if ((event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    binding.depositAmount.setText(decimalFormat.format(totalAmount));
                }
                return false;
            }

        });
    }

    /**
     * Adds to whatever is already entered, e.g. 30 plus a tap on 50 gives 80, shown as "80.00".
     */
    private void addAmount(double amount) {
        totalAmount = totalAmount + amount;
        updateAmount();
    }

    private void updateAmount() {
        // This setText re-enters the text watcher, which reparses the formatted text into
        // totalAmount and validates it.
        binding.depositAmount.setText(decimalFormat.format(totalAmount));
        int cursorPosition = binding.depositAmount.getText().length();
        binding.depositAmount.setSelection(cursorPosition);
        proceedBtnEnableDisable();
    }


    /**
     * Returns whether the amount is within limits and also shows or hides the error row as a side
     * effect. Empty text is checked first, then below-min, then above-max; both bounds are
     * inclusive. Both limit messages use the card currency code whatever the payment type.
     */
    private boolean validationForAmount() {
        if (binding.depositAmount.getText().length() == 0) {
            binding.depositErrorLayout.setVisibility(View.VISIBLE);
            binding.depositErrorText.setText("Invalid Amount");
            return false;
        } else if (totalAmount < minimumAmount) {
            binding.depositErrorLayout.setVisibility(View.VISIBLE);
            binding.depositErrorText.setText(String.format("Please enter an amount greater than the minimum deposit of %s %s", configSettings.getMobilePXPCardCurrencyCode(), decimalFormat.format(minimumAmount)));
            return false;
        } else if (totalAmount > maximumAmount) {
            binding.depositErrorLayout.setVisibility(View.VISIBLE);
            binding.depositErrorText.setText(String.format("The maximum deposit for this option is %s %s", configSettings.getMobilePXPCardCurrencyCode(), decimalFormat.format(maximumAmount)));
            return false;
        } else {
            binding.depositErrorLayout.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * For PayNearMe the button keeps green and white styling whether or not validation passes, and
     * an invalid amount does not change its enabled state. Other types toggle between enabled
     * brand colours and disabled grey.
     */
    private void proceedBtnEnableDisable() {
        if (validationForAmount()) {
            binding.proceedPayment.setEnabled(true);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.brand_color));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            if (paymentType == PaymentView.PaymentType.PayNearMe) {
                enablePayNearMeButton();
            }
        } else if (paymentType == PaymentView.PaymentType.PayNearMe) {

            enablePayNearMeButton();
        } else {
            binding.proceedPayment.setEnabled(false);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(), R.color.nv_inactive_btn_text_color));
        }
    }

    private void enablePayNearMeButton() {
        binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
        binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onClick(View v) {

        // Views are matched by id because this fragment is the shared listener for the three
        // quick-add buttons, proceed and clear.
        int id = v.getId();
        if (id == R.id.deposit_amount_value50) {
            addAmount(50);
        } else if (id == R.id.deposit_amount_value100) {
            addAmount(100);
        } else if (id == R.id.deposit_amount_value200) {
            addAmount(200);
        } else if (id == R.id.proceed_payment) {
            proceedPayment();
        } else if (id == R.id.iv_clear) {
            clearValues();
        }
    }

    /**
     * setText("") fires the watcher's empty branch, which validates and shows "Invalid Amount".
     * That is why the error row is hidden again only after proceedBtnEnableDisable.
     */
    private void clearValues() {
        totalAmount = 0.0;
        if (paymentType == PaymentView.PaymentType.PayNearMe) {
            String payButtonText = stringResources.getString("PXPCardDeposit.PayNearMeDeposit") + " " + currencyCode;
            binding.proceedPayment.setText(payButtonText);
        }
        binding.depositAmount.setText("");
        proceedBtnEnableDisable();
        binding.depositErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Dispatches on paymentType; with any other type the proceed tap does nothing.
     */
    private void proceedPayment() {
        if (paymentType == PaymentView.PaymentType.PayPal) {
            payPalPaymentInitiation();
        } else if (paymentType == PaymentView.PaymentType.VisaCard || paymentType == PaymentView.PaymentType.MasterCard) {
            pxpCardsPaymentInitiation();
        } else if (paymentType == PaymentView.PaymentType.PayNearMe) {
            payNearMePaymentInitiation();
        }
    }

    private void payNearMePaymentInitiation() {
        loadingDialog.showDialog();
        JsonObject amount = new JsonObject();
        // Sends the amount as a JSON number, e.g. {"Amount":80.0}.
        amount.addProperty("Amount", totalAmount);
        NetWorkService.getInstance(getActivity()).payNearMeDepositRedirect(amount, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                // The dialog is hidden in both callbacks before the response is inspected.
                // onFailure only hides it and shows no message.
                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    PayNearMeRedirectResponse payNearMeRedirectResponse = (PayNearMeRedirectResponse) response.body();
                    String url = payNearMeRedirectResponse.getRedirectUrl();
                    // requestData is built from the redirect URL itself. The tptcId passed on is
                    // 0.
                    String requestData = "requestData=" + payNearMeRedirectResponse.getRedirectUrl();
                    openWebView(url, requestData, payNearMeRedirectResponse.getNotificationUrl(), 0);
                } else {
                    handleResponseError(response.errorBody());
                }
            }

            @Override
            public void onFailure(Object t) {
                loadingDialog.hideDialog();
            }
        });
    }

    private void pxpCardsPaymentInitiation() {
        loadingDialog.showDialog();
        // The card call sends the amount as text from String.valueOf, e.g. "80.0", and the enum
        // constant name as the card type.
        NetWorkService.getInstance(getActivity()).getPXPRedirectData(String.valueOf(totalAmount), paymentType.name(), new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    // Runs the first-deposit check only while the stored first-deposit flag is
                    // null.
                    if (Prefs.getIsFirstTimeDeposit(getContext()) == null) {
                        NetWorkService.getInstance(BetdroidApplication.instance()).checkForOnlineFirstDeposit(totalAmount, paymentType.getTitle());
                    }
                    PXPRedirectDataResponse pxpRedirectDataResponse = (PXPRedirectDataResponse) response.body();
                    String url = pxpRedirectDataResponse.getRedirectUrl();
                    String requestData = "requestData=" + pxpRedirectDataResponse.getRedirectValue();
                    // The card path passes an empty notification URL, so openWebView adds neither
                    // NotificationUrl nor TpctId for it.
                    openWebView(url, requestData, "", pxpRedirectDataResponse.getTptcId().intValue());
                } else {
                    handleResponseError(response.errorBody());
                }
            }

            @Override
            public void onFailure(Object t) {

                loadingDialog.hideDialog();
            }
        });
    }

    /**
     * Follows the same flow as PayNearMe, but passes the tptcId from the PayPal response on to the
     * web view.
     */
    public void payPalPaymentInitiation() {
        loadingDialog.showDialog();
        JsonObject amount = new JsonObject();
        amount.addProperty("Amount", totalAmount);
        NetWorkService.getInstance(getActivity()).payPalDepositRedirect(amount, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    PayPalRedirectResponse payPalRedirectResponse = (PayPalRedirectResponse) response.body();
                    String url = payPalRedirectResponse.getRedirectUrl();
                    String requestData = "requestData=" + payPalRedirectResponse.getRedirectUrl();
                    openWebView(url, requestData, payPalRedirectResponse.getNotificationUrl(), payPalRedirectResponse.getTptcId());
                } else {
                    handleResponseError(response.errorBody());
                }
            }

            @Override
            public void onFailure(Object t) {
                loadingDialog.hideDialog();
            }
        });
    }

    private void openWebView(String url, String redirectValue, String notificationUrl, long tptcId) {
        // Resets the amount and the PayNearMe label before leaving, so the form is empty if the
        // user comes back.
        clearValues();
        Intent intent = new Intent(BetdroidApplication.instance(), NevadaWebViewActivity.class);
        intent.putExtra("PaymentType", paymentType);
        intent.putExtra("cashisr_url", url);
        intent.putExtra("RedirectValue", redirectValue);
        // Both extras depend on notificationUrl being non-empty, so a tptcId is only delivered
        // alongside a notification URL.
        if (!TextUtils.isEmpty(notificationUrl))
            intent.putExtra("NotificationUrl", notificationUrl);
        if (!TextUtils.isEmpty(notificationUrl))
            intent.putExtra("TpctId", tptcId);
        mLauncher.launch(intent);
    }

    private void dispatchStatusResult(TptcTransStatus status) {
        // The parent fragment manager receives the status under "requestKey". Navigating up then
        // closes this screen, and the host activity's NavHostFragment must be in
        // R.id.fragment_container_view.
        Bundle result = new Bundle();
        result.putSerializable("status", status);
        getParentFragmentManager().setFragmentResult("requestKey", result);
        ((NavHostFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)).getNavController().navigateUp();
    }


    /**
     * Parses the error body as an ApiFaultException2 and branches on its fault reason. Any
     * exception is caught and shown as a generic popup with its message. That includes an
     * unreadable body, a missing body and a null reason, since switching on a null enum throws.
     */
    private void handleResponseError(ResponseBody errorBody) {
        Gson gson = new Gson();
        try {
            ApiFaultException2 exception = gson.fromJson(errorBody.string(), ApiFaultException2.class);
            ApiFaultReason apiFaultReason = exception.getFaultReason();
            String errorMessage;
            switch (apiFaultReason) {
                case NotAuthorized:
                    // Not-authorized faults are handed to whatever listens for the local
                    // broadcast, and nothing is shown here.
                    navigateToHome(ApiFaultReason.NotAuthorized);
                    break;
                case RgDepositLimitExceeded:
                    errorMessage = stringResources.getString("Fault.Message.RgDepositLimitExceeded");
                    binding.depositErrorLayout.setVisibility(View.VISIBLE);
                    binding.depositErrorText.setText(errorMessage);

                    break;

                case InvalidPlayerSession:
                    showErrorPopUp("Invalid Session", "Your session has been logged out.");
                    break;

                case PayPalAccountAlreadyMapped:
                    errorMessage = exception.getMessage();
                    binding.depositErrorLayout.setVisibility(View.VISIBLE);
                    binding.depositErrorText.setText(errorMessage);
                    break;

                case NSF:
                    // Builds a status with code 5 and a fixed message, so the parent receives it
                    // through the same route as a web view result.
                    PXPTptcStatusResponse status = new PXPTptcStatusResponse();
                    status.setStatus(5);
                    status.setISOFriendlyMessage("Your account has insufficient funds for this transaction.");
                    sendEventTo(status);
                    break;
                default:
                    showErrorPopUp("Error", exception.getMessage());
                    break;
            }
        } catch (Exception e) {
            showErrorPopUp("Error", e.getMessage());
        }
    }

    private void sendEventTo(PXPTptcStatusResponse status) {
        // The numeric status is mapped to its enum constant, and the friendly message replaces the
        // enum's message only when present.
        TptcTransStatus transStatus = TptcTransStatus.getStatusEnuum(status.getStatus());
        if (status.getISOFriendlyMessage() != null) {
            transStatus.setMessage(status.getISOFriendlyMessage());
        }

        dispatchStatusResult(transStatus);
    }

    // Cuts the input at the first digit beyond MAX_BEFORE_POINT integral or MAX_DECIMAL fractional digits
    public String decimalConversion(String s) {
        if (s.charAt(0) == '.') {
            s = "0" + s;
        }
        int length = s.length();
        int fractionalPartDigits = 0;
        int integralPartDigits = 0;
        String result = "";
        boolean pointFound = false;
        for (int i = 0; i < length; i++) {
            char currentChar = s.charAt(i);
            if (currentChar != '.' && !pointFound) {
                integralPartDigits++;
                // Truncates at the first integral digit past the limit, keeping what came before.
                if (integralPartDigits > MAX_BEFORE_POINT) {
                    return result;
                }
            } else if (currentChar == '.') {
                pointFound = true;
            } else if (++fractionalPartDigits > MAX_DECIMAL) {
                return result;
            }
            result = result + currentChar;
        }
        return result;
    }

    private void navigateToHome(ApiFaultReason exceptionType) {
        // Sends an in-process broadcast carrying the fault reason; the receiver for this action is
        // registered elsewhere.
        Intent intent = new Intent("NEVADA_API_FAULT_EXCEPTION_HANLDER");
        intent.putExtra("ExceptionType", exceptionType);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void showErrorPopUp(String string, String message) {
        // Shows a dialog with the given title and message, passing null for the remaining options.
        UiHelper.showDialog(getActivity(), string, message, null, null, null);
    }

    @Override
    public void onDestroy() {
        // Unregisters the context registered in onCreateView; it runs in onDestroy, not
        // onDestroyView.
        BetdroidApplication.instance().getEventBus().unregister(getContext());
        super.onDestroy();
    }
}
