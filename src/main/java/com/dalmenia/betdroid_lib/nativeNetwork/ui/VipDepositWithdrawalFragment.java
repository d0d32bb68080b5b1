/*
 * Runs a screen for moving money into or out of a VIP preferred bank account. The fragment
 * arguments carry a payment type and a parcelled info response, and setDataFromBundle turns them
 * into amount limits, an available amount and texts for either a deposit or a withdrawal. As the
 * user types, decimalConversion trims the amount, which is then parsed into totalAmount and
 * checked by validationForAmount. proceedBtnEnableDisable turns the proceed button on for a valid
 * amount with a chosen bank account and, for deposits, a ticked terms box. Proceeding sends a
 * request built from the selected account through NetWorkService; sendResult reports success or a
 * pending state by posting a fragment result and popping the back stack, and handleException sorts
 * error bodies. A success result from the add-account destination makes refreshVipDepositInfo
 * reload the info and apply it again.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.FragmentVipDepositWithdrawalBinding;
import com.dalmenia.betdroid_lib.eventbus.PaymentEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.AccountInfo;
import com.dalmenia.betdroid_lib.nativeNetwork.model.BankAccount;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.TptcTransStatus;
import com.dalmenia.betdroid_lib.nativeNetwork.model.VIPPreferredDepositReq;
import com.dalmenia.betdroid_lib.nativeNetwork.response.GetVIPPreferredInfoBaseResponse;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import retrofit2.Response;

public class VipDepositWithdrawalFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These defaults hold until setDataFromBundle replaces them from the deposit or withdrawal
     * info. availableAmount stays 0 when no bank account is listed, and validationForAmount then
     * rejects every amount. totalAmount holds the parsed value of the amount field and is reset to
     * 0 when the field is emptied.
     */
    private double minimumAmount = Double.MIN_VALUE, maximumAmount=Double.MAX_VALUE, totalAmount, availableAmount=0;
    private StringResourcesService stringResources;
    private GetVIPPreferredInfoBaseResponse vipPreferredInfoRes;
    private FragmentVipDepositWithdrawalBinding binding;
    /**
     * Null when the arguments carry no "PaymentType" entry. setDataFromBundle, proceed, the
     * validation and the network callbacks all call methods on it, so it must be set whenever the
     * info response is present.
     */
    @Nullable
    private PaymentView.PaymentType paymentType;
    private Button button;
    private DecimalFormat decimalFormat;
    /**
     * Largest number of digits that decimalConversion keeps before the decimal point.
     * setDataFromBundle sets it to the length of the string form of the deposit or withdrawal
     * info.
     */
    private int MAX_BEFORE_POINT;
    private final int MAX_DECIMAL = 2;
    /**
     * Stays null until a row is picked in the bank account dialog, and is reset to null after a
     * deposit limit fault. While it is null the proceed button stays disabled and neither request
     * is sent.
     */
    private BankAccount selectedBakAccount;

    private ConfigSettings configSettings;
    private String mParam1, mParam2;
    private LoadingDialog loadingDialog;

    public VipDepositWithdrawalFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the argument bundle so that onCreate can read them back. The bundle
     * also survives when the system recreates the fragment.
     */
    public static VipDepositWithdrawalFragment newInstance(String param1, String param2) {
        VipDepositWithdrawalFragment fragment = new VipDepositWithdrawalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, so each read is guarded and the fields stay null when there
        // are none.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_deposit_withdrawal, container, false);
        // The string service, config settings and binding must be assigned before
        // setDataFromBundle and the terms text run, because both read them right away.
        stringResources = StringResourcesService.getInstance();
        configSettings = SingleInitConfig.getInstance().getConfigSettings();
        binding.setStringResources(stringResources);

        // One loading dialog is shared by the refresh, deposit and withdrawal calls. Each call
        // shows it and hides it again in both callbacks.
        loadingDialog=new LoadingDialog(getActivity());
        setDataFromBundle();

        setTermsAndConditonsClickableText();
        // Locale.US symbols keep the decimal separator a dot on every device locale, so the
        // reformatted text can still be read by Double.parseDouble. For example, 7.5 is shown as
        // "7.50".
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        binding.ivClear.setOnClickListener(this);

        binding.proceedPayment.setOnClickListener(this);
        binding.addBankAcount.setOnClickListener(this);
        binding.vipSelectBank.setOnClickListener(this);

        // Ticking or unticking the terms box only matters for deposits, but it re-evaluates the
        // button state for both payment types.
        binding.amountVipTermsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                proceedBtnEnableDisable();
            }
        });

        textWatcherForDepositAmount();
        // Registration here is paired with the unregister call in onDestroy.
        BetdroidApplication.instance().getEventBus().register(getContext());

        // Passing this fragment as the lifecycle owner means results are delivered only while it
        // is at least started. A result whose "from" value matches the add-account success string
        // reloads the VIP info, so a newly added account shows up in the list.
        getParentFragmentManager().setFragmentResultListener("ADD_ACCOUNT_REQUEST_KEY", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                Logger2.debug("Result","key "+requestKey);
                if (result.getString("from").equalsIgnoreCase("ADD_ACCOUNT_SUCEESS")){
                    refreshVipDepositInfo();
                }
            }
        });

        return binding.getRoot();
    }
    @Override
    public void onDestroy() {
        BetdroidApplication.instance().getEventBus().unregister(getContext());
        super.onDestroy();
    }

    /**
     * Event bus callback for payment events. It only writes a debug log.
     */
    public void onEvent(PaymentEvent event) {
        Logger2.debug("payment event","event recived");
    }

    private void proceed() {
        // Chooses the request by payment type. A type that is neither a deposit nor a withdrawal
        // sends nothing.
        if (paymentType.isDeposit()) {
            vipDeposit();
        }else if (paymentType.isWithdrawal()){
            vIPPreferredWithdraw();
        }
    }

    /**
     * Makes part of the agreement sentence open the configured terms URL in an external viewer,
     * and returns the plain sentence.
     */
    private String setTermsAndConditonsClickableText() {
       final String url = stringResources.getString("PXPVipPrefered.EnrollmentTermsConditionsUrl");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
             }
        };
         // The span covers characters 37 up to 57 (end excluded) of this sentence, which is
         // exactly the text "Terms and Conditions". If the wording changes, those indexes must
         // move with it.
         String terms = "I agree to the VIP Preferred Program Terms and Conditions of use.";
         SpannableString spannable = new SpannableString(terms);
         spannable.setSpan(clickableSpan, 37, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         binding.tvTermsConditions.setText(spannable);
         // LinkMovementMethod is what routes touches on the text to the ClickableSpan. Without it,
         // the link would not react to taps.
         binding.tvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
         binding.tvTermsConditions.setHighlightColor(Color.BLUE);
         return spannable.toString();
    }

    /**
     * Opens the add-bank-account destination only while fewer than four accounts are listed, and
     * passes the current info along as a parcel. For example, three accounts navigates, while four
     * shows the information dialog.
     */
    private void checkMaximumAccountsCount( View view) {
        if (vipPreferredInfoRes.getBankAccounts().size()<4) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("VipPreferedInfo", vipPreferredInfoRes);
            Navigation.findNavController(view).navigate(R.id.action_vipDepositWithdrawalFragment_to_addBankAccountFragment,bundle);
        }else {
            String info="Please note that you can only have a maximum of 4 bank accounts "+
                    "active with VIP Preferred Program.  To deactivate any of the bank account(s), please call "+
                    "Global Payments helpdesk at 1-800-500-1973";
            UiHelper.showDialog(getActivity(), "Information", info);
        }
    }

    /**
     * Shows the account list in a dialog. Choosing a row stores that account, writes its string
     * form on the select button and re-checks the proceed button.
     */
    private void showBankAccouts() {
        new BankAccountsListDialogFragment();
        BankAccountsListDialogFragment df = BankAccountsListDialogFragment.getInstance(vipPreferredInfoRes.getBankAccounts());
        df.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                df.dismiss();
                // The position indexes the same list that was given to the dialog, so the row and
                // the account match as long as the info is not replaced while the dialog is open.
                selectedBakAccount=(BankAccount) vipPreferredInfoRes.getBankAccounts().get(position);
                binding.vipSelectBank.setText(selectedBakAccount.toString());
                proceedBtnEnableDisable();
            }
        });
        // The tag lookup keeps a second tap from stacking another copy of the dialog while one is
        // already showing.
        if(getActivity().getSupportFragmentManager().findFragmentByTag(BankAccountsListDialogFragment.TAG) == null){
            df.show(getActivity().getSupportFragmentManager(), BankAccountsListDialogFragment.TAG);
        }
    }

    /**
     * Copies the text one character at a time and stops at the first character that goes over a
     * limit: MAX_BEFORE_POINT digits before the point or MAX_DECIMAL digits after it. For example,
     * with MAX_BEFORE_POINT at 5, "123.456" becomes "123.45" because the third decimal digit
     * breaks the loop, and ".5" becomes "0.5". The input must not be empty, since charAt(0) is
     * read first; afterTextChanged checks for this.
     */
    public String decimalConversion(String enterText) {
        String value = "";
        String chars = "";
        if (enterText.charAt(0)=='.'){
            enterText = "0" + enterText;
        }
        int len1 = enterText.length();
        boolean isDecimalAdded = false;
        int decimalLength = 0;
        int beforeDecimalLength = 0;
        for (int i = 0; i < len1; i++) {
            char ch= enterText.charAt(i);
            // Once a dot has been seen, every later character counts toward the decimal limit.
            // Before that, characters count toward the integer limit.
            if(ch=='.'||isDecimalAdded) {
                if(ch=='.'){
                    isDecimalAdded=true;
                }else{
                    decimalLength++;
                    if (decimalLength>MAX_DECIMAL){
                        break;
                    }
                }
            } else{
                beforeDecimalLength++;
                if (beforeDecimalLength>MAX_BEFORE_POINT){
                    break;
                }
            }
            // A character is appended only after it passes its limit check, so the character that
            // broke the loop is left out.
            chars=String.valueOf(ch);
            value+=chars;
        }
        return value;
    }


    private void textWatcherForDepositAmount(){
        binding.edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String enterText = binding.edtAmount.getText().toString();
                // An empty field or a lone "." is not passed on, because decimalConversion needs a
                // first character and "." cannot be parsed. Both cases count as an amount of 0.
                if (!enterText.isEmpty() && (!(enterText.length()==1 && enterText.startsWith(".")))){
                    String formatString = decimalConversion(enterText);
                    // Text is set again only when trimming changed it. setText fires this watcher
                    // once more, and on that second pass the text already matches, which ends the
                    // recursion.
                    if (!formatString.equals(enterText)){
                        binding.edtAmount.setText(formatString);
                        // setText puts the cursor back at the start, so it is moved to the end to
                        // let typing carry on naturally.
                        int cursorPosition = binding.edtAmount.getText().length();
                        binding.edtAmount.setSelection(cursorPosition);
                    }
                    totalAmount = Double.parseDouble(binding.edtAmount.getText().toString());
                    validationForAmount();
                    proceedBtnEnableDisable();
                }else {
                    totalAmount = 0;
                    proceedBtnEnableDisable();
                }
            }
        });
        binding.edtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // A null event comes from an IME action button, and the other two checks cover
                // hardware Enter keys. Either way the field is rewritten as two decimals, for
                // example "12" becomes "12.00". Returning false lets the default editor action
                // still run.
                if (event==null||event.getKeyCode() == KeyEvent.KEYCODE_ENTER||event.getKeyCode()==KeyEvent.KEYCODE_NUMPAD_ENTER){
                    binding.edtAmount.setText(decimalFormat.format(totalAmount));
                }
                return false;
            }
        });
    }
    private void updateAmount() {
        binding.edtAmount.setText(decimalFormat.format(totalAmount));
        proceedBtnEnableDisable();
    }

    /**
     * Greys out the button when the amount is invalid or no account is selected. Otherwise it
     * enables a withdrawal straight away, but a deposit only once the terms box is ticked.
     */
    private void proceedBtnEnableDisable() {
        if (validationForAmount() && selectedBakAccount!=null){
            if (paymentType.isDeposit() && binding.amountVipTermsCheckbox.isChecked()){
                enableButton();
            }else if (paymentType.isWithdrawal()){
                enableButton();
            }
        }else {
            binding.proceedPayment.setEnabled(false);
            binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.grey_light));
            binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(),R.color.nv_inactive_btn_text_color));
        }
    }

    public void hideDepositErrorMsg() {
        binding.depositErrorLayout.setVisibility(View.GONE);
        binding.depositErrorText.setText("");
    }

    public void showDepositErrorMsg(String msg) {
        binding.depositErrorText.setText(msg);
        binding.depositErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the amount and, as a side effect, shows or hides the error line. Each failing case
     * returns false, and an empty field does so without a message. The upper bound is
     * availableAmount rather than maximumAmount. For example, with a minimum of 10 and 500
     * available, 5 shows the minimum error, 600 shows the maximum error, and 100 hides the error
     * and returns true.
     */
    private boolean validationForAmount(){
        // When no funds are available, this check comes first, so any amount is rejected with the
        // deposit error text.
        if (availableAmount==0){
            showDepositErrorMsg(stringResources.getString("PXPVIPEnrollment.VIPPreferredDepositErrorInfo"));
            return false;
        }
        if (binding.edtAmount.getText().length()==0){
            return  false;
        } else if (totalAmount<minimumAmount){
            String error = String.format("Please enter an amount greater than the minimum %s of %s %s",paymentType.getTransactionType().name(),configSettings.getMobilePXPCardCurrencyCode(),decimalFormat.format(minimumAmount));
            showDepositErrorMsg(error);
            return false;
        }else if (totalAmount>availableAmount){
            String maxError = String.format("The maximum %s for this option is %s %s",paymentType.getTransactionType().name(),configSettings.getMobilePXPCardCurrencyCode(),decimalFormat.format(availableAmount));
            showDepositErrorMsg(maxError);
            return false;
        }
        binding.depositErrorLayout.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the field also fires the text watcher, which sets totalAmount to 0 and disables
        // the button.
        if (id == R.id.iv_clear) {
            hideDepositErrorMsg();
            binding.edtAmount.setText("");
        }else if (id==R.id.proceed_payment){
            proceed();
        }else if (id==R.id.vip_select_bank){
            showBankAccouts();
        }else if (id==R.id.add_bank_acount){
            // The clicked view is passed on because Navigation.findNavController finds the
            // controller from a view.
            checkMaximumAccountsCount(v);
        }


    }
    private void enableButton() {
        binding.proceedPayment.setEnabled(true);
        binding.proceedPayment.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.brand_color));
        binding.proceedPayment.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
    }

    /**
     * Reads the payment type and the info response from the arguments and sets up limits,
     * available amount and visible widgets for a deposit or a withdrawal. It runs once from
     * onCreateView and again after each successful refresh.
     */
    private void setDataFromBundle(){
        if (getArguments() != null){
            if (getArguments().containsKey("PaymentType"))
                paymentType = (PaymentView.PaymentType) getArguments().getSerializable("PaymentType");

            if (getArguments().containsKey("VipPreferedInfo"))
                vipPreferredInfoRes=getArguments().getParcelable("VipPreferedInfo");
            if (paymentType != null){
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(stringResources.getString(paymentType.getTitle()+" "+paymentType.getTransactionType()));
                binding.vipLogo.setImageResource(paymentType.getResoutceId());
            }
            if (vipPreferredInfoRes!=null){

                if (vipPreferredInfoRes.getBankAccounts().size()>0){
                    // The available amount always comes from the first listed bank account,
                    // whichever account is selected later.
                    availableAmount = ((BankAccount) vipPreferredInfoRes.getBankAccounts().get(0)).getAvailableAmount();
                    if (availableAmount==0){
                        showDepositErrorMsg(stringResources.getString("PXPVIPEnrollment.VIPPreferredDepositErrorInfo"));
                    }
                }
                //Deposit
                if (paymentType.isDeposit()){
                    minimumAmount = vipPreferredInfoRes.getDepositInfo().getMinAmount();
                    maximumAmount = vipPreferredInfoRes.getDepositInfo().getMaxAmount();
                    MAX_BEFORE_POINT = vipPreferredInfoRes.getDepositInfo().toString().length();
                    binding.vipAmountText.setText("You can Deposit up to "+configSettings.getMobilePXPCardCurrencyCode()+" "+availableAmount);
                    binding.proceedPayment.setText(getString(R.string.proceed_to_pay));
                    binding.vipImportant.setVisibility(View.VISIBLE);
                    binding.vipImportantDesc.setVisibility(View.VISIBLE);
                    binding.layTermsConditions.setVisibility(View.VISIBLE);
                    binding.addBankAcount.setVisibility(View.VISIBLE);
                } else if (paymentType.isWithdrawal()){
                    minimumAmount = vipPreferredInfoRes.getWithdrawalInfo().getMinAmount();
                    maximumAmount = vipPreferredInfoRes.getWithdrawalInfo().getMaxAmount();
                    MAX_BEFORE_POINT = vipPreferredInfoRes.getWithdrawalInfo().toString().length();
                    binding.vipAmountText.setText("Account balance details \nWithdrawable balance :"+configSettings.getMobilePXPCardCurrencyCode()+" "+availableAmount+"\nTransaction Details");
                    binding.proceedPayment.setText(getString(R.string.withdraw));
                    binding.vipImportant.setVisibility(View.GONE);
                    binding.vipImportantDesc.setVisibility(View.GONE);
                    binding.layTermsConditions.setVisibility(View.GONE);
                    binding.addBankAcount.setVisibility(View.GONE);
                }
            }



        }
    }


    /**
     * On success vipPreferredInfoRes is replaced and stored in the arguments, and the limits,
     * available amount and texts are recomputed through setDataFromBundle. A failed call just
     * closes the loading dialog.
     */
    private void refreshVipDepositInfo(){
        loadingDialog.showDialog();
        NetWorkService.getInstance(getContext()).getVIPPreferredInfo(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful()){
                    vipPreferredInfoRes=(GetVIPPreferredInfoBaseResponse) response.body();
                    // The new response is written back into the arguments because
                    // setDataFromBundle reads only from there.
                    if (getArguments() != null && vipPreferredInfoRes != null){
                        getArguments().putParcelable("VipPreferedInfo", vipPreferredInfoRes);
                        hideDepositErrorMsg();
                        setDataFromBundle();
                        proceedBtnEnableDisable();
                    }
                }
             }

            @Override
            public void onFailure(Object failure) {
                loadingDialog.hideDialog();
             }
        });
    }
    /**
     * Turns the status key into a TptcTransStatus, adds the message, and posts the status under
     * "requestKey" to the parent fragment manager. It then pops the back stack of the activity's
     * NavHostFragment so the screen closes. Key 6 is sent on success, 5 for insufficient funds,
     * and 0 when the response has no error body.
     */
    private void sendResult(int statuskey, String msg){
        TptcTransStatus status= TptcTransStatus.getStatusEnuum(statuskey);
        status.setMessage(msg);
        Bundle result = new Bundle();
        result.putSerializable("status", status);
        getParentFragmentManager().setFragmentResult("requestKey", result);
        NavHostFragment navHostFragment =(NavHostFragment) getActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        NavController nav = navHostFragment.getNavController();
        nav.popBackStack();

    }

    /**
     * A response with no error body is treated as still processing and reported with status 0. If
     * the error body cannot be parsed, a general error message is shown.
     */
    private void handleException(Response response) {
        if (response.errorBody() != null) {
            try {
                // The error body can be read only once, so it is turned straight into the fault
                // object here. Read or parse errors fall into the catch below.
                ApiFaultException2 failuer = new Gson().fromJson(response.errorBody().string(), ApiFaultException2.class);
                if (failuer != null) {
                    switch (failuer.getFaultReason()) {
                        // Session and authorization faults are not handled on this screen; they
                        // are broadcast through navigateToHome instead.
                        case InvalidPlayerSession:
                            this.navigateToHome(ApiFaultReason.InvalidPlayerSession);
                            break;
                        case NSF:
                            // The message depends on the direction: a deposit names insufficient
                            // funds, and a withdrawal gets a general retry message.
                            sendResult(5,paymentType.isDeposit()?"Your account has insufficient funds for this transaction.":"Sorry,there was an error when processing your request. Please try again!");
                            break;
                        case RgDepositLimitExceeded:
                            // After a deposit limit fault, the amount, the terms tick and the
                            // chosen account are reset and the limit message is shown. Clearing
                            // selectedBakAccount keeps the button disabled until the user picks an
                            // account again.
                            String errorMsg = stringResources.getString("Fault.Message.RgDepositLimitExceeded");
                            binding.edtAmount.setText("");
                            binding.amountVipTermsCheckbox.setChecked(false);
                            binding.vipSelectBank.setText(getString(R.string.select_bank_account));
                            selectedBakAccount=null;
                            showDepositErrorMsg(errorMsg);
                            break;
                        case NotAuthorized:
                            this.navigateToHome(ApiFaultReason.NotAuthorized);
                            break;

                        default:
                            // Any other fault reason shows the server's own message in a dialog.
                            UiHelper.showDialog(getContext(),failuer.getMessage());
                            break;
                    }
                }
            }catch (Exception e){
                Logger2.info("nevada@@", "handleException-" + e.toString());
                UiHelper.showDialog(getContext(), "Sorry,there was an error when processing your request. Please try again!");
            }
        } else {
            String msg =paymentType.isDeposit()?"Payment is being proccessed. please wait":"Withdrawal is being proccessed. please wait";
            sendResult(0, msg);
        }
    }


    /**
     * Sends a deposit for the amount in the field, together with the selected account's details
     * copied into AccountInfo. The request is turned into a Gson JsonObject because that is the
     * form the network call takes. The field text must parse as a number, since Double.parseDouble
     * throws otherwise.
     */
    private void vipDeposit(){
        loadingDialog.showDialog();
        if (selectedBakAccount!=null){
            VIPPreferredDepositReq req=new VIPPreferredDepositReq();
            req.setAmount(Double.parseDouble(binding.edtAmount.getText().toString()));
            AccountInfo accountInfo =new AccountInfo();
            accountInfo.setVIPPreferredAccountNumber(selectedBakAccount.getVIPPreferredAccountNumber());
            accountInfo.setAvailableAmount(selectedBakAccount.getAvailableAmount());
            accountInfo.setCheckBankName(selectedBakAccount.getCheckBankName());
            accountInfo.setCheckAccountNumber(selectedBakAccount.getCheckAccountNumber());
            accountInfo.setCheckRoutingNumber(selectedBakAccount.getCheckRoutingNumber());
            accountInfo.setRequestTimeout((selectedBakAccount.getRequestTimeout()));
            accountInfo.setUserId(selectedBakAccount.getUserId());
            req.setAccountInfo(accountInfo);
            Gson gson = new Gson();
            String jsonString = gson.toJson(req);
            JsonObject jo = gson.fromJson(jsonString, JsonObject.class);
            // The request carries bank account details, so its content is not logged
            Logger2.info("nevada@@", "vip_deposti_jsonString-created");
            NetWorkService.getInstance(getContext()).vIPPreferredDeposit(new NetWorkCallBacks() {
                @Override
                public void onSuccess(Response response) {
                    loadingDialog.hideDialog();
                    if (response.isSuccessful()){
                        Bundle bundle=new Bundle();
                        sendResult(6, stringResources.getString("PXPVipPrefered.DepositSuccessMessage"));
                        // When no first-deposit flag is stored yet, the first-deposit check runs
                        // with the amount read again from the field.
                        if (Prefs.getIsFirstTimeDeposit(getContext())==null){
                            NetWorkService.getInstance(BetdroidApplication.instance()).checkForOnlineFirstDeposit(Double.parseDouble(binding.edtAmount.getText().toString()), paymentType.getTitle());
                        }
                        Logger2.info("nevada@@", "vIPPreferredDeposit-" + response.body());
                    }else {
                        handleException(response);
                    }
                }

                @Override
                public void onFailure(Object failure) {
                    loadingDialog.hideDialog();
                    // A transport failure only closes the dialog and logs it; the screen stays
                    // open so the user can try again.
                    Logger2.info("nevada@@", "vIPPreferredDeposit-" + failure.toString());
                }
            }, jo);
        }
    }
    /**
     * Builds the same request shape as vipDeposit but sends it to the withdrawal endpoint. Unlike
     * the deposit, the loading dialog is shown only after the account check passes.
     */
    public void vIPPreferredWithdraw(){
        if (selectedBakAccount!=null){
            loadingDialog.showDialog();
            VIPPreferredDepositReq req=new VIPPreferredDepositReq();
            req.setAmount(Double.parseDouble(binding.edtAmount.getText().toString()));
            AccountInfo accountInfo =new AccountInfo();
            accountInfo.setVIPPreferredAccountNumber(selectedBakAccount.getVIPPreferredAccountNumber());
            accountInfo.setAvailableAmount(selectedBakAccount.getAvailableAmount());
            accountInfo.setCheckBankName(selectedBakAccount.getCheckBankName());
            accountInfo.setCheckAccountNumber(selectedBakAccount.getCheckAccountNumber());
            accountInfo.setCheckRoutingNumber(selectedBakAccount.getCheckRoutingNumber());
            accountInfo.setRequestTimeout((selectedBakAccount.getRequestTimeout()));
            accountInfo.setUserId(selectedBakAccount.getUserId());
            req.setAccountInfo(accountInfo);
            Gson gson = new Gson();
            String jsonString = gson.toJson(req);
            JsonObject jo = gson.fromJson(jsonString, JsonObject.class);
            // The request carries bank account details, so its content is not logged
            Logger2.info("nevada@@", "vip_deposti_jsonString-created");
            NetWorkService.getInstance(getContext()).vIPPreferredWithdraw(new NetWorkCallBacks() {
                @Override
                public void onSuccess(Response response) {
                    loadingDialog.hideDialog();
                    if (response.isSuccessful()){
                        // On success, the fixed withdrawal message is reported with key 6, which
                        // also closes the screen.
                        sendResult(6, "Your Withdrawal has been processed. The funds will be deposited into your account shortly");
                        Logger2.info("nevada@@", "vIPPreferredWithdraw-" + response.body());
                    }else {
                        handleException(response);
                    }
                }

                @Override
                public void onFailure(Object failure) {
                    loadingDialog.hideDialog();
                    Logger2.info("nevada@@", "vIPPreferredWithdraw-" + failure.toString());
                }
            }, jo);
        }
    }
    /**
     * Sends the fault reason through LocalBroadcastManager, so only receivers registered in this
     * process for this action string get it.
     */
    private void navigateToHome(ApiFaultReason reason) {
        Intent intent = new Intent("NEVADA_API_FAULT_EXCEPTION_HANLDER");
        intent.putExtra("ExceptionType", reason);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

}
