/*
 * Hosts the location settings navigation graph and chooses where it starts. If the launching
 * intent carries a LocationOption extra, the graph opens on the option-editing destination with
 * that value. Otherwise it opens on the list of positions. The action bar's up button is wired to
 * the NavController.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.ActivityLocationSettingsBinding;
import com.dalmenia.common_lib.Logger2;

public class LocationSettingsActivity extends AppCompatActivity {
    private NavController navController;
    private NavHostFragment navHostFragment;
    private ActivityLocationSettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_location_settings);

        // The container in activity_location_settings must be a NavHostFragment, or this cast
        // fails.
        navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.location_fragment_container_view);

        // Then obtain its NavController
        navController = navHostFragment.getNavController();

        // The graph is inflated and changed before setGraph, because the start destination and its
        // argument must be in place when the first destination is created.
        NavGraph graph = navController.getNavInflater().inflate(R.xml.nav_graph_location);

        // check intent extra and add startDest
        if(getIntent() != null)
        {
            if(getIntent().getExtras() != null)
            {
                if(getIntent().getExtras().containsKey("LocationOption")) {
                    BoundaryResultDetails details = (BoundaryResultDetails) getIntent().getExtras().getSerializable("LocationOption");

                    // Setting the details as the default value of a graph-level argument is how
                    // the start destination receives them: it finds them in its arguments under
                    // the same LocationOption key.
                    NavArgument startDestinationArgs = new NavArgument.Builder().setDefaultValue(details).build();
                    graph.addArgument("LocationOption", startDestinationArgs);
                    graph.setStartDestination(R.id.locationSettingOptionsFragment);
                }
                else {
                    // A missing key, missing extras or missing intent all fall back to the list
                    // screen.
                    graph.setStartDestination(R.id.locationSettingsFragment);
                }
            }
            else
            {
                graph.setStartDestination(R.id.locationSettingsFragment);
            }
        }
        else
        {
            graph.setStartDestination(R.id.locationSettingsFragment);
        }

        navController.setGraph(graph);

        // set up the action bar with the navigation controller
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder().setFallbackOnNavigateUpListener(new AppBarConfiguration.OnNavigateUpListener() {
            @Override
            public boolean onNavigateUp() {
                Logger2.debug("Nav up", "method");
                return true;
            }
        }).build();
        NavigationUI.setupActionBarWithNavController(this,navController,appBarConfiguration);
    }
    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        Logger2.debug("Nav up", "oveeide method");
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
