package de.valvidex.sdk.Activities;

public class Activities_PDFViewer extends androidx.appcompat.app.AppCompatActivity {
}
