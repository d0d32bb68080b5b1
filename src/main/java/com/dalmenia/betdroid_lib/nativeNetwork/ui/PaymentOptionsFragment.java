/*
 * Lists the payment methods for either a deposit or a withdrawal. The mode comes from
 * SingleInitConfig's deposit info and falls back to Deposit. Each PaymentView row reports taps to
 * onClick, which stamps the mode on the tapped PaymentType and then either navigates at once or
 * first fetches account data from NetWorkService. Each fetch shows loadingDialog and hides it in
 * both callbacks; on success it passes the response and the PaymentType in a Bundle to the next
 * destination. Fragment results under "requestKey" and API faults are shown in the inline status
 * panel, except authorization and session faults, which go out as a local broadcast.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.PaymentOpionsFragmentBinding;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.cashier.EnrollmentStatus;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo.TransactionType;
import com.dalmenia.betdroid_lib.nativeNetwork.model.TptcTransStatus;
import com.dalmenia.betdroid_lib.nativeNetwork.response.GetVIPPreferredInfoBaseResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PaypalAccountInfo;
import com.dalmenia.betdroid_lib.nativeNetwork.response.SightlineDepositInfoResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.response.SightlineWithdrawalInfoResponse;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView.PaymentType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Response;

public class PaymentOptionsFragment extends Fragment implements PaymentView.OnClickListenerOfPaymentView {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from the host context in onAttach and cleared in onDetach.
     */
    Communicator communicator;
    private String mParam1;
    private String mParam2;
    private PaymentOpionsFragmentBinding binding;
    private StringResourcesService stringResources;
    /**
     * Decided once in onCreateView; row labels, click routing and navigateToSightLine all read it.
     */
    private TransactionType transactionType;
    private LoadingDialog loadingDialog;


    /**
     * The framework recreates fragments through this no-argument constructor, so any arguments go
     * through newInstance.
     */
    public PaymentOptionsFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PaymentOptionsFragment.
     */

    public static PaymentOptionsFragment newInstance(String param1, String param2) {
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        // The values are stored in the arguments Bundle, not in fields, so they survive recreation
        // and onCreate can read them back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Passing false leaves the view unattached, because the fragment manager adds the returned
        // root to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_opions_fragment, container, false);
        stringResources = StringResourcesService.getInstance();
        binding.setStringResources(stringResources);
        binding.setDepositInfo(SingleInitConfig.getInstance().getDepositInfo());
        // With no deposit info the screen falls back to Deposit, so a missing config still gets
        // the deposit labels, title and routing.
        if (SingleInitConfig.instance().getDepositInfo() != null) {
            transactionType = SingleInitConfig.instance().getDepositInfo().getTransactionType();
        } else {
            transactionType = TransactionType.Deposit;
        }

        // Must run after transactionType is set, because most labels are chosen from it.
        loadValuesFromStringResources();

        // Shared by all three network fetches below.
        loadingDialog = new LoadingDialog(getActivity());
        // The status panel starts hidden; only showStatusView makes it visible.
        binding.layoutStatus.depositErrorLayout.setVisibility(View.GONE);

        String pageTitle;

        // The title key follows the mode, for example "WithdrawalMenu.PageTitle" for a withdrawal.
        // The host must be an AppCompatActivity with a support action bar for the next statement
        // to work.
        if (transactionType == TransactionType.Deposit)
            pageTitle = stringResources.getString("DepositMenu.PageTitle");
        else
            pageTitle = stringResources.getString("WithdrawalMenu.PageTitle");

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);

        // The listener is registered on the parent manager and tied to this fragment's lifecycle.
        // A result whose Bundle holds a TptcTransStatus under "status" fills the status panel; a
        // result without one is ignored.
        getParentFragmentManager().setFragmentResultListener("requestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                TptcTransStatus status = (TptcTransStatus) bundle.getSerializable("status");
                if (status != null) {
                    showStatusView(status);
                }

            }
        });
        return binding.getRoot();
    }

    private void loadValuesFromStringResources() {
        // If the service returns null, the rows keep their layout text and get no click listener,
        // so taps do nothing.
        if (stringResources != null) {
            binding.payPlus.setPaymentText(transactionType == TransactionType.Deposit ? stringResources.getString("DepositMenu.SightlineText") : stringResources.getString("WithdrawalMenu.SightlineText"));
            binding.visa.setPaymentText(stringResources.getString("DepositMenu.VisaCardText"));
            binding.mastercard.setPaymentText(stringResources.getString("DepositMenu.MasterCardText"));
            binding.vipPrefered.setPaymentText(transactionType == TransactionType.Deposit ? stringResources.getString("DepositMenu.VIPPrefferedText") : stringResources.getString("WithdrawalMenu.VIPPrefferedText"));
            binding.paypal.setPaymentText(transactionType == TransactionType.Deposit ? stringResources.getString("DepositMenu.PaypalMenuText") : stringResources.getString("WithdrawalMenu.PaypalText"));
            // In withdrawal mode the PayNearMe row gets an empty label.
            binding.paynearme.setPaymentText(transactionType == TransactionType.Deposit ? stringResources.getString("DepositMenu.PayNearMeSubtext") : "");

            // All six rows report to this fragment, so every tap reaches onClick.
            binding.payPlus.setDetailsClicklistener(this);
            binding.visa.setDetailsClicklistener(this);
            binding.mastercard.setDetailsClicklistener(this);
            binding.vipPrefered.setDetailsClicklistener(this);
            binding.paypal.setDetailsClicklistener(this);
            binding.paynearme.setDetailsClicklistener(this);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement Communicator or attaching fails with a ClassCastException;
        // NevadaPaymentActivity implements it.
        communicator = (Communicator) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to its activity.
        communicator = null;
    }

    @Override
    public void onClick(View view, PaymentType paymentType) {
        // The mode travels with the PaymentType that later goes into each Bundle.
        paymentType.setTransactionType(transactionType);

        // In deposit mode, card, PayPal and PayNearMe rows go straight to the deposit screen. In
        // withdrawal mode only PayPal goes on, after fetching player info, and the other three do
        // nothing. VIP_PREFERED always fetches VIP info first. PayPlus fetches deposit or
        // withdrawal info according to the mode. Any other type does nothing.
        if (paymentType == PaymentView.PaymentType.MasterCard || paymentType == PaymentView.PaymentType.VisaCard || paymentType == PaymentType.PayPal || paymentType == PaymentType.PayNearMe) {
            if (transactionType == TransactionType.Deposit) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PaymentType", paymentType);

                Navigation.findNavController(view).navigate(R.id.action_paymentOptionsFrag_to_depositAndWithdrawalFrag, bundle);
            } else if (paymentType == PaymentType.PayPal)
                getPaypalPlayerInfo(view, paymentType);


        } else if (paymentType == PaymentType.VIP_PREFERED) {
            getVipPrefferedInfo(view, paymentType);

        } else if (paymentType == PaymentType.PayPlus) {
            if (transactionType == TransactionType.Deposit) {

                getSightlineDepositInfo(view, paymentType);
            } else
                getSightlineWithdrawalInfo(view, paymentType);

        }
    }

    /**
     * Fetches the PayPal player info. On success it opens the withdrawal screen with that info. On
     * an error response it reads the fault from the error body and either broadcasts it or shows
     * it in the status panel.
     */
    private void getPaypalPlayerInfo(View v, PaymentType paymentType) {
        loadingDialog.showDialog();

        try {
            JsonObject tvmCreds = new JsonObject();
            NetWorkService.getInstance(getContext()).payPalPlayerInfo(new NetWorkCallBacks() {
                @Override
                public void onSuccess(Response response) {
                    // The dialog is hidden before any branch, so every outcome of the call clears
                    // it.
                    loadingDialog.hideDialog();

                    if (response.isSuccessful()) {
                        PaypalAccountInfo paypalAccountInfo = (PaypalAccountInfo) response.body();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("PaypalPlayerInfo", paypalAccountInfo);
                        bundle.putSerializable("PaymentType", paymentType);
                        Navigation.findNavController(v).navigate(R.id.action_paymentOptionsFragment_to_withdrawalFragment, bundle);
                    } else {
                        Gson gson = new Gson();
                        JSONObject jObjError = null;
                        try {
                            // The error body is parsed as JSON and its "ExceptionType" field
                            // decides what happens. Only "ApiFaultException2", matched without
                            // regard to case, is handled. Any other type is passed over, and a
                            // body that fails to parse is only logged.
                            jObjError = new JSONObject(response.errorBody().string());
                            String exceptionType = jObjError.getString("ExceptionType");
                            if (exceptionType.equalsIgnoreCase("ApiFaultException2")) {
                                ApiFaultException2 apiFaultException = gson
                                        .fromJson(jObjError.toString(), ApiFaultException2.class);
                                // NotAuthorized and InvalidPlayerSession leave the screen through
                                // navigateToHome; any other reason is shown on screen.
                                if (apiFaultException.getFaultReason() == ApiFaultReason.NotAuthorized) {

                                    navigateToHome(ApiFaultReason.NotAuthorized);

                                } else if (apiFaultException.getFaultReason() == ApiFaultReason.InvalidPlayerSession) {

                                    navigateToHome(ApiFaultReason.InvalidPlayerSession);

                                } else {
                                    // The server's message is set on the Fail status itself, so
                                    // the panel shows that text with Fail's title, icon and
                                    // background.
                                    TptcTransStatus status = TptcTransStatus.Fail;
                                    status.setMessage(apiFaultException.getMessage());
                                    showStatusView(status);


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Object o) {
                    // A transport failure only hides the dialog; the user stays on this screen
                    // with no message.
                    loadingDialog.hideDialog();
                }


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the deposit-side info for the PayPlus row. An "Unknown" enrollment status shows a
     * retry dialog and stays here; any other status opens the next screen with the response. An
     * unsuccessful response only hides the dialog.
     */
    private void getSightlineDepositInfo(View v, PaymentType paymentType) {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getContext()).getSightlineDepositInfo(new NetWorkCallBacks() {

            @Override
            public void onSuccess(Response response) {

                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    SightlineDepositInfoResponse sightlineInfo = (SightlineDepositInfoResponse) response.body();


                    // Compares against the enum constant's name, so only the exact string
                    // "Unknown" triggers the dialog; for example "Enrolled" moves on to
                    // navigateToSightLine.
                    if (EnrollmentStatus.Unknown.name().equals(sightlineInfo.getSightlineInfo().getEnrollFundStatus())) {
                        UiHelper.showDialog(getContext(), "Play+", "We are having trouble contacting the Play+ system at this " +
                                        "time. Please try again later.",
                                null, null, "OK");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("SIGHTLINE_INFO", sightlineInfo);
                        bundle.putSerializable("PaymentType", paymentType);
                        navigateToSightLine(v, bundle);
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                loadingDialog.hideDialog();
            }


        });
    }

    /**
     * Withdrawal counterpart of getSightlineDepositInfo, with the same Unknown check and Bundle
     * keys but a different response type.
     */
    private void getSightlineWithdrawalInfo(@NonNull View v, PaymentType paymentType) {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getContext()).sightlineWithdrawalInfo(new NetWorkCallBacks() {

            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    SightlineWithdrawalInfoResponse sightlineInfo = (SightlineWithdrawalInfoResponse) response.body();


                    if (EnrollmentStatus.Unknown.name().equals(sightlineInfo.getSightlineInfo().getEnrollFundStatus())) {
                        UiHelper.showDialog(getContext(), "Play+", "We are having trouble contacting the Play+ system at this " +
                                        "time. Please try again later.",
                                null, null, "OK");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("SIGHTLINE_INFO", sightlineInfo);
                        bundle.putSerializable("PaymentType", paymentType);
                        navigateToSightLine(v, bundle);
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                loadingDialog.hideDialog();
            }


        });
    }

    /**
     * Fetches the VIP preferred info. An enroll status of "Enrolled", matched without regard to
     * case, opens the VIP deposit/withdrawal screen; any other value opens the VIP enrollment
     * screen. Both screens get the same Bundle.
     */
    private void getVipPrefferedInfo(View view, PaymentType paymentType) {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getContext()).getVIPPreferredInfo(new NetWorkCallBacks() {

            @Override
            public void onSuccess(Response response) {

                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    GetVIPPreferredInfoBaseResponse getVIPPreferredInfoBaseResponse = (GetVIPPreferredInfoBaseResponse) response.body();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("VipPreferedInfo", getVIPPreferredInfoBaseResponse);
                    bundle.putSerializable("PaymentType", paymentType);
                    if (getVIPPreferredInfoBaseResponse.getEnrollStatus().equalsIgnoreCase("Enrolled")) {
                        Navigation.findNavController(view).navigate(R.id.action_paymentOptionsFragment_to_vipDepositWithdrawalFragment, bundle);

                    } else {
                        Navigation.findNavController(view).navigate(R.id.action_paymentOptionsFragment_to_vipEnrollmentFragment, bundle);
                    }


                }
            }

            @Override
            public void onFailure(Object o) {
                loadingDialog.hideDialog();
            }


        });


    }

    /**
     * This fragment does not navigate itself. It broadcasts "NEVADA_API_FAULT_EXCEPTION_HANLDER"
     * with the fault reason in the "ExceptionType" extra, and LocalBroadcastManager delivers it
     * only to receivers in this process that are registered for that action.
     */
    private void navigateToHome(ApiFaultReason apiFaultReason) {
        Intent intent = new Intent("NEVADA_API_FAULT_EXCEPTION_HANLDER");
        intent.putExtra("ExceptionType", apiFaultReason);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);


    }

    private void navigateToSightLine(View view, Bundle bundle) {
        // The destination is chosen by mode; only Deposit and Withdrawal have a route.
        if (transactionType == TransactionType.Deposit)
            Navigation.findNavController(view).navigate(R.id.action_paymentOptionsFragment_to_sightLIneDepositAndWithdrawalFragment, bundle);
        else if (transactionType == TransactionType.Withdrawal)
            Navigation.findNavController(view).navigate(R.id.action_paymentOptionsFragment_to_sightlIneWithdrawalFragment, bundle);
    }

    private void showErrorInfoDialog(String title, String message) {
        // Shows a dialog with the given title and message and a single "ok" button.
        UiHelper.showDialog(getActivity(), title, message, null, null, "ok");
    }


    /**
     * Fills the panel from the status's background, title, message and icon. Once shown, it stays
     * visible until the view is created again.
     */
    private void showStatusView(TptcTransStatus status) {
        binding.layoutStatus.depositErrorLayout.setVisibility(View.VISIBLE);
        binding.layoutStatus.depositErrorLayout.setBackgroundResource(status.getBackgroundColor());
        binding.layoutStatus.depositErrorTitle.setText(status.getTitle());
        binding.layoutStatus.errorDescription.setText(status.getMessage());
        binding.layoutStatus.depositErrorImage.setImageResource(status.getIcon());


    }

}
