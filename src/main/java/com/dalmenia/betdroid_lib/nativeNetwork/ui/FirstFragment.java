/*
 * Shows a layout found through LayoutIds and wires its button to the navigation action in ViewIds.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.example.nevadanative.LayoutIds;
import com.example.nevadanative.ViewIds;

public class FirstFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentFirst, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is set in onViewCreated, once the inflated view exists. Each tap asks this
        // fragment's NavController to follow the action, which must be defined in the current
        // navigation graph.
        view.findViewById(ViewIds.navigateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(FirstFragment.this)
                        .navigate(ViewIds.navigateAction);
            }
        });
    }
}
