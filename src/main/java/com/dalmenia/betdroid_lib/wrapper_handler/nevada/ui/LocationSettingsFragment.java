/*
 * Lists the four boundary positions. Each row shows a fixed title and, as its description, the
 * location preference currently stored for that position in Prefs. Tapping a row passes the
 * matching BoundaryResultDetails under the LocationOption key to the next destination through a
 * navigation action, where that position's preference is edited. The descriptions are read when
 * the view is created, so a value changed on the next screen shows once this view is created
 * again.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;

public class LocationSettingsFragment extends Fragment implements View.OnClickListener {


    /**
     * The rows share one item layout, so each title and description is found inside its own row
     * container.
     */
    private void initializeUI(View v){

        View outsideView = v.findViewById(R.id.location_settings_outside_layout);
        TextView textTitle = (TextView) outsideView.findViewById(R.id.location_settings_item_title);
        TextView textDescription = (TextView) outsideView.findViewById(R.id.location_settings_item_description);
        textTitle.setText("Outside the jurisdiction");
        // Shows the raw stored string for this position, which is the value the edit screen saves
        // for its choice.
        textDescription.setText(Prefs.getLocationOutside(getActivity()));

        View nearView = v.findViewById(R.id.location_settings_near_layout);
        TextView textNearTitle = (TextView) nearView.findViewById(R.id.location_settings_item_title);
        TextView textNearDescription = (TextView) nearView.findViewById(R.id.location_settings_item_description);
        textNearTitle.setText("Near the boundary");
        textNearDescription.setText(Prefs.getLocationNear(getActivity()));

        View InsideNearView = v.findViewById(R.id.location_settings_inside_near_layout);
        TextView textInsideNearTitle = (TextView) InsideNearView.findViewById(R.id.location_settings_item_title);
        TextView textInsideNearDescription = (TextView) InsideNearView.findViewById(R.id.location_settings_item_description);
        textInsideNearTitle.setText("Inside but near the boundary");
        textInsideNearDescription.setText(Prefs.getLocationInsideNear(getActivity()));

        View insideView = v.findViewById(R.id.location_settings_inside_layout);
        TextView textInsideTitle = (TextView) insideView.findViewById(R.id.location_settings_item_title);
        TextView textInsideDescription = (TextView) insideView.findViewById(R.id.location_settings_item_description);
        textInsideTitle.setText("Inside the jurisdiction");
        textInsideDescription.setText(Prefs.getLocationInside(getActivity()));

        // This fragment is the single listener for all four rows, and onClick tells them apart by
        // id.
        outsideView.setOnClickListener(this);
        nearView.setOnClickListener(this);
        InsideNearView.setOnClickListener(this);
        insideView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // option stays null for any other view, but only the four rows are registered with this
        // listener.
        BoundaryResultDetails option = null;
        if (view.getId() == R.id.location_settings_outside_layout)
             option = BoundaryResultDetails.Outside;
        else if(view.getId() == R.id.location_settings_near_layout)
            option = BoundaryResultDetails.Near;
        else if(view.getId() == R.id.location_settings_inside_near_layout)
            option = BoundaryResultDetails.InsideNear;
        else if (view.getId() == R.id.location_settings_inside_layout)
            option = BoundaryResultDetails.Inside;

        Bundle b = new Bundle();
        // The LocationOption key must match the one read by the edit fragment and by
        // LocationSettingsActivity's start-destination path.
        b.putSerializable("LocationOption", option);
        // The action must start from this fragment's destination in the navigation graph. Its
        // bundle becomes the arguments of the destination it leads to.
        Navigation.findNavController(view).navigate(R.id.action_locationSettingsFragment_to_locationSettingOptionsFragment, b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView headerText = view.findViewById(R.id.location_settings_description);
        headerText.setText("Choose how the application uses your device's location services based on your position relative to the jurisdiction boundary.");
        ((TextView)view.findViewById(R.id.location_settings_option)).setText("Tap an item to set or change your preference");
        // Runs after the header texts are set, and it fills the four rows and attaches their click
        // listeners.
        initializeUI(view);

    }
}
