/*
 * Shows a layout with one button; tapping it moves the enclosing navigation graph to
 * drawerFragment.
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

public class SecondFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragment_second, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached here because the inflated view exists only from this callback
        // on; findViewById returns null if the layout has no button_second.
        view.findViewById(ViewIds.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findNavController walks up to the enclosing NavHostFragment and throws
                // IllegalStateException if there is none.
                NavHostFragment.findNavController(SecondFragment.this)
                        .navigate(ViewIds.drawerFragment);
            }
        });
    }
}
