package de.valvidex.sdk.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

/** The call-quality check: network, microphone and video, each ticked as CallQualityCheckStateUpdater gives its state. */
public class Activities_VideoLiveStreamActivity_CallQualityCheck extends AppCompatActivity {
    public LottieAnimationView startAnimation, firstAnimation, secondAnimation, thirdAnimation;
    public ImageView networkIcon, micIcon, videoIcon;
    public TextView networkLabel, micLabel, videoLabel, counterTextView;
    public View qualityView;
    public int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_call_quality_check);
        qualityView = findViewById(R.id.qualityView);
        startAnimation = findViewById(R.id.startAnimation);
        firstAnimation = findViewById(R.id.firstAnimation);
        secondAnimation = findViewById(R.id.secondAnimation);
        thirdAnimation = findViewById(R.id.thirdAnimation);
        networkIcon = findViewById(R.id.networkIcon);
        micIcon = findViewById(R.id.micIcon);
        videoIcon = findViewById(R.id.videoIcon);
        networkLabel = findViewById(R.id.networkLabel);
        micLabel = findViewById(R.id.micLabel);
        videoLabel = findViewById(R.id.videoLabel);
        counterTextView = findViewById(R.id.counterTextView);
    }
}
