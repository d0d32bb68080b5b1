package com.dalmenia.betdroid_lib.nativeNetwork.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalmenia.betdroid_lib.nativeNetwork.model.BankAccount;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the player's VIP Preferred bank accounts; a tap goes to the item click listener.
 */
public class BankAccountsListDialogFragment extends DialogFragment {

    public static final String TAG = "BankAccountsListDialogFragment";
    /** The accounts, as their JSON, in the arguments, so a dialog the system recreates lists them too. */
    private static final String ARG_BANK_ACCOUNTS = "BankAccounts";

    private AdapterView.OnItemClickListener onItemClickListener;

    public static BankAccountsListDialogFragment getInstance(List<BankAccount> bankAccounts) {
        BankAccountsListDialogFragment fragment = new BankAccountsListDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BANK_ACCOUNTS, new Gson().toJson(bankAccounts));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        List<BankAccount> bankAccounts = Arrays.asList(new Gson().fromJson(requireArguments().getString(ARG_BANK_ACCOUNTS), BankAccount[].class));
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, bankAccounts));
        listView.setOnItemClickListener(onItemClickListener);
        return listView;
    }
}
