/*
 * Hosts the contest screens in a navigation host fragment and ties the action bar's title and up
 * button to that host's NavController. onCreate inflates the layout through data binding, looks up
 * the host fragment, gets its controller and sets up the action bar. Up presses go through
 * onSupportNavigateUp, which logs them and treats them as a back press.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.ActivityContestBinding;
import com.dalmenia.common_lib.Logger2;

public class ContestActivity extends NevadaBaseActivity {
    private NavHostFragment navHostFragment;
    private NavController navController;
    private ActivityContestBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(
                ContestActivity.this, R.layout.activity_contest);
        // This lookup must come after setContentView, which creates the container fragment; the
        // cast needs that container in activity_contest to be a NavHostFragment.
        navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_contest_container_view);
        navController = navHostFragment.getNavController();

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener(new AppBarConfiguration.OnNavigateUpListener() {
                    @Override
                    public boolean onNavigateUp() {
                        Logger2.debug("Nav up", "method");
                        return true;
                    }
                })
                .build();

        // From here on the action bar title and up arrow follow the controller's current
        // destination.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        getSupportFragmentManager();


    }


    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        Logger2.debug("Nav up", "oveeide method");
        // The back press pops the fragment back stack or finishes the activity, and the value
        // returned comes from the parent implementation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
