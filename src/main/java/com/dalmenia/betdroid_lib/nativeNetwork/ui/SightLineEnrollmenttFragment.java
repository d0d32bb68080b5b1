/*
 * Shows the enrollment prompt for the PayPlus payment path. onCreateView inflates the data-bound
 * layout, sets transactionType to Deposit, calls getDataFromBundle and then fills the not-enrolled
 * text and the join button caption from StringResourcesService. It then sets the action-bar title
 * from transactionType and registers for "requestKey" fragment results.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.SightlineEnrollmentFragmentBinding;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo.TransactionType;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SightLineEnrollmenttFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SightLineEnrollmenttFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Communicator communicator;
    private SightlineEnrollmentFragmentBinding binding;
    private String mParam1;
    private String mParam2;
    private StringResourcesService stringResources;
    private TransactionType transactionType;
    private LoadingDialog loadingDialog;


    /**
     * The framework recreates fragments through this no-argument constructor, so arguments must go
     * through newInstance.
     */
    public SightLineEnrollmenttFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SightLineEnrollmenttFragment.
     */
    public static SightLineEnrollmenttFragment newInstance(String param1, String param2) {
        SightLineEnrollmenttFragment fragment = new SightLineEnrollmenttFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without arguments, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Needs both binding and stringResources; onCreateView calls it only after both are set.
     */
    private void updateUI() {
        binding.sightlineNotEnrolledText.setText(stringResources.getString("Sightline.NotEnrolledText"));
        binding.payplusJoinButton.setText(stringResources.getString("Sightline.EnrollButtonCaption"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.sightline_enrollment_fragment, container, false);
        stringResources = StringResourcesService.getInstance();
        // Deposit is set first, so the deposit title key is used unless transactionType changes
        // before the title is chosen.
        transactionType = TransactionType.Deposit;

        // getDataFromBundle runs before updateUI and before the title choice, so any value it sets
        // is seen by both.
        getDataFromBundle();
        updateUI();

        // Built with the host activity as its context.
        loadingDialog = new LoadingDialog(getActivity());

        String pageTitle;

        // For example, with the Deposit default the title comes from "SightlineDeposit.PageTitle".
        if (transactionType == TransactionType.Deposit) {
            pageTitle = stringResources.getString("SightlineDeposit.PageTitle");
        } else {
            pageTitle = stringResources.getString("SightlineWithdrawal.PageTitle");
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);

        // The listener is tied to this fragment's lifecycle, so the fragment manager removes it
        // when the fragment is destroyed; incoming results are not acted on.
        getParentFragmentManager().setFragmentResultListener("requestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {

            }
        });
        // The binding's root is the view this fragment shows.
        return binding.getRoot();
    }


    private void getDataFromBundle() {


    }

}
