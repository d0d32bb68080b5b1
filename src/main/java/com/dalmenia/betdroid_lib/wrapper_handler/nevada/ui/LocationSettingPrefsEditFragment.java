/*
 * Lets the user pick one of four location behaviours for a single boundary position, given by the
 * LocationOption argument. The view is built once in onViewCreated: getDataFromBundle fills
 * selectedOption, initializeUI fills the four rows from that option's texts and keeps their check
 * images, and updateUI shows the check for the value currently stored in Prefs. Each row click
 * writes the chosen value into the Prefs entry for that same position and then calls updateUI
 * again, so the checks follow what was saved.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;

public class LocationSettingPrefsEditFragment extends Fragment implements View.OnClickListener {

    /**
     * Boundary position being edited. It decides both the texts shown and which Prefs entry is
     * read and written, and it stays null when the LocationOption argument is absent.
     */
    BoundaryResultDetails selectedOption;

    /**
     * Check images of the four rows. updateUI makes one of them visible and hides the other three.
     */
    ImageView donotLocateCheck, locateOnDemandCheck, trackLocationCheck , notSpecifiedCheck ;
    /**
     * Reads the serialized BoundaryResultDetails stored under LocationOption. It arrives either in
     * the bundle passed by LocationSettingsFragment's navigate call or as the graph argument
     * default set by LocationSettingsActivity.
     */
    private void getDataFromBundle(){
        if(getArguments() != null ) {
            if(getArguments().containsKey("LocationOption")) {
                selectedOption = (BoundaryResultDetails) getArguments().getSerializable("LocationOption");
            }
        }

    }

    /**
     * Expects selectedOption to be set and the host to be an AppCompatActivity with a support
     * action bar, because both are dereferenced without checks.
     */
    private void initializeUI(View view){



        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(selectedOption.getPageTitle());
        ((TextView)view.findViewById(R.id.location_settings_header_text)).setText(selectedOption.getHeadingText());
        ((TextView)view.findViewById(R.id.location_settings_option)).setText("Tap the desired option");
        //donotLocate
        View doNotLocate = view.findViewById(R.id.do_not_locate_layout);
        // All four rows inflate the same item layout, so the same child ids are looked up inside
        // each row's container rather than from the root view.
        TextView donotlocateTitle = doNotLocate.findViewById(R.id.location_settings_item_title);
        TextView donotlocateDescription = doNotLocate.findViewById(R.id.location_settings_item_description);
        donotlocateTitle.setText(selectedOption.getDonotLocateTitle());
        donotlocateDescription.setText(selectedOption.getDoNotLocateDescription());
        donotLocateCheck = doNotLocate.findViewById(R.id.location_settings_item_checkbox);

        //locateOnDemand
        View locateOnDemand = view.findViewById(R.id.locate_on_demand_layout);
        TextView locateOnDemandTitle = locateOnDemand.findViewById(R.id.location_settings_item_title);
        TextView locateOnDemandDescription = locateOnDemand.findViewById(R.id.location_settings_item_description);
        locateOnDemandTitle.setText(selectedOption.getOnDemandTitle());
        locateOnDemandDescription .setText(selectedOption.getOnDemandDescription());
        locateOnDemandCheck = locateOnDemand.findViewById(R.id.location_settings_item_checkbox);

        //trackLocation
        View trackLocation = view.findViewById(R.id.track_location_layout);
        TextView trackLocationTitle = trackLocation.findViewById(R.id.location_settings_item_title);
        TextView trackLocationDescription = trackLocation.findViewById(R.id.location_settings_item_description);
        trackLocationTitle.setText(selectedOption.getTrackTitle());
        trackLocationDescription.setText(selectedOption.getTrackDescription());
        trackLocationCheck = trackLocation.findViewById(R.id.location_settings_item_checkbox);

        //notSpecified
        View notSpecified = view.findViewById(R.id.not_specified_layout);
        TextView notSpecifiedTitle = notSpecified.findViewById(R.id.location_settings_item_title);
        TextView notSpecifiedDescription = notSpecified.findViewById(R.id.location_settings_item_description);
        // The not-specified row has fixed texts, the same for every boundary position.
        notSpecifiedTitle.setText("Not Specified");
        notSpecifiedDescription.setText("Ask me when this happens.");
        notSpecifiedCheck = notSpecified.findViewById(R.id.location_settings_item_checkbox);

        // Runs only after all four check images are assigned, because updateUI dereferences each
        // of them.
        updateUI();

        doNotLocate.setOnClickListener(this);
        locateOnDemand.setOnClickListener(this);
        trackLocation.setOnClickListener(this);
        notSpecified.setOnClickListener(this);

    }

    /**
     * Shows exactly one check: the first argument becomes visible and the other three become
     * INVISIBLE, which keeps their layout space so the rows do not shift.
     */
    private void updateCheckMarkVisibilty(View viewforChecked,View viewForUnchecked1,View viewForUnchecked2, View viewForUnchecked3){
        viewforChecked.setVisibility(View.VISIBLE);
        viewForUnchecked1.setVisibility(View.INVISIBLE);
        viewForUnchecked2.setVisibility(View.INVISIBLE);
        viewForUnchecked3.setVisibility(View.INVISIBLE);

    }

    private void updateUI(){
        // Unknown's value is the fallback if selectedOption matches none of the four cases.
        String selectedOption_String = LocationPrefOption.Unknown.getValue();
        switch (selectedOption)
        {
            case Outside:
                selectedOption_String =  Prefs.getLocationOutside(getActivity());
                break;
            case Near:
                selectedOption_String = Prefs.getLocationNear(getActivity());
                break;
            case InsideNear:
                selectedOption_String = Prefs.getLocationInsideNear(getActivity());
                break;
            case Inside:
                selectedOption_String = Prefs.getLocationInside(getActivity());
                break;
        }
         // Maps the stored string back to an option. If valueOfString yields any option other than
         // the four listed, such as Unknown, every check keeps its current visibility.
         switch (LocationPrefOption.valueOfString(selectedOption_String))
         {
             case NoTracking:
                 updateCheckMarkVisibilty(donotLocateCheck,locateOnDemandCheck,trackLocationCheck,notSpecifiedCheck);
                 break;
             case OnDemand:
                 updateCheckMarkVisibilty(locateOnDemandCheck,donotLocateCheck,trackLocationCheck,notSpecifiedCheck);
                 break;
             case Track:
                 updateCheckMarkVisibilty(trackLocationCheck,donotLocateCheck,locateOnDemandCheck,notSpecifiedCheck);
                 break;
             case NotSpecified:
                 updateCheckMarkVisibilty(notSpecifiedCheck,donotLocateCheck,locateOnDemandCheck,trackLocationCheck);
                 break;
         }
    }

    @Override
    public void onClick(View view) {

        // The clicked row's id decides the value, and only the four rows are registered with this
        // listener.
        String selectedOption_String = LocationPrefOption.Unknown.getValue();
        if (view.getId() == R.id.do_not_locate_layout)
             selectedOption_String = LocationPrefOption.NoTracking.getValue();
        else if(view.getId() == R.id.locate_on_demand_layout)
            selectedOption_String = LocationPrefOption.OnDemand.getValue();
        else if(view.getId() == R.id.track_location_layout)
            selectedOption_String = LocationPrefOption.Track.getValue();
        else if(view.getId() == R.id.not_specified_layout)
            selectedOption_String = LocationPrefOption.NotSpecified.getValue();

        // Saves into the entry for the position being edited. For example, tapping the track row
        // while editing Near stores Track's value through setLocationNear and leaves the other
        // positions untouched.
        switch (selectedOption)
        {
            case Outside:
                 Prefs.setLocationOutside(getActivity(), selectedOption_String);
                 break;

            case Near:
                Prefs.setLocationNear(getActivity(), selectedOption_String);
                break;
            case InsideNear:
                Prefs.setLocationInsideNear(getActivity(), selectedOption_String);
                break;
            case Inside:
                Prefs.setLocationInside(getActivity(), selectedOption_String);
                break;
        }
        // updateUI reads the value back from Prefs rather than using the local string, so the
        // check shown matches what was stored.
        updateUI(); //to update UI after selection
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system.
        return inflater.inflate(R.layout.fragment_location_settings_prefs_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument must be read before initializeUI, which uses selectedOption for the title
        // and texts.
        getDataFromBundle();
        initializeUI(view);

    }
}
