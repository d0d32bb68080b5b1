package de.valvidex.sdk.Activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;

/** The contract PDF that the flow downloaded (SdkSettings.contractFilePath), its pages one below the other. */
public class Activities_PDFViewer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        LinearLayout pages = findViewById(R.id.pdfPages);
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(SdkSettings.contractFilePath), ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView view = new ImageView(this);
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    pages.addView(view);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.idnow_pdf_not_loaded, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
