/*
 * Hosts the payment screens and ties them to a navigation graph. onCreate inflates the data-bound
 * layout, takes the NavController from the NavHostFragment in fragment_container_view and links it
 * to the action bar, so titles and the Up arrow follow the current destination. onEvent moves to
 * paymentOptionsFragment when a PaymentEvent arrives. respond is the Communicator entry point: it
 * pushes a DepositFragment with a hand-built transaction. Up presses are routed into
 * onBackPressed.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.ActivityNevadaPaymentBinding;
import com.dalmenia.betdroid_lib.eventbus.PaymentEvent;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaBaseActivity;
import com.dalmenia.common_lib.Logger2;
import com.google.android.material.appbar.MaterialToolbar;

public class NevadaPaymentActivity extends NevadaBaseActivity implements Communicator {

    FrameLayout frameLayout;

    FragmentManager manager;
    FragmentTransaction transaction;
    FragmentListner mCallback;
    private NavController navController;
    private MaterialToolbar materialToolbar;
    private ActivityNevadaPaymentBinding binding;
    private NavHostFragment navHostFragment;

    /**
     * Callback with a single no-argument onClick hook; mCallback holds an instance of this type.
     */
    public interface FragmentListner {
        void onClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_nevada_payment);
        // The NavHostFragment is created while setContentView inflates the layout, so this lookup
        // must come after it; a null result would throw on the next line.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);

        navController = navHostFragment.getNavController();

        // The fallback listener runs when navigateUp has nothing to pop in the graph; it only logs
        // and returns true, which reports Up as handled.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder().setFallbackOnNavigateUpListener(
                new AppBarConfiguration.OnNavigateUpListener() {
                     @Override
                     public boolean onNavigateUp() {
                         Logger2.debug("Nav up", "method");
                         return true;
                     }

                 })
                .build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

    }

    public void onEvent(PaymentEvent event) {
        // Uses the controller set in onCreate, so a PaymentEvent must not reach this method before
        // onCreate has run.
        navController.navigate(R.id.paymentOptionsFragment);
        Logger2.debug("payment event", "event recived");

    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        Logger2.debug("Nav up", "oveeide method");
       // Sends Up through the same back-stack handling as the system Back button; the value
       // returned is super's result.
       onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void respond(String data) {
        // Each call replaces the content of fragment_container with a new DepositFragment and
        // records the transaction as "deposit_click", so Back brings back the previous fragment.
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,new DepositFragment());
        fragmentTransaction.addToBackStack("deposit_click");
        fragmentTransaction.commit();

    }

}
