package de.valvidex.sdk.Activities;

public class Activities_ResultActivity extends androidx.appcompat.app.AppCompatActivity {
}
