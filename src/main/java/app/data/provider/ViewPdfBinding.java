/*
 * Binds the views of the PDF layout: a document spinner, a loading spinner and a custom web view
 * inside a LinearLayout root. inflate builds the layout and then calls bind. bind looks up each
 * required child and either returns a binding that holds them or throws, naming the first id it
 * could not find.
 */
package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.Util_CustomWebView;

public final class ViewPdfBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Spinner documentSpinner;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Util_CustomWebView webViewPdf;

    public ViewPdfBinding(
                          @NonNull LinearLayout rootView,
                          @NonNull Spinner documentSpinner,
                          @NonNull ProgressBar loadingSpinner,
                          @NonNull LinearLayout contentLayout,
                          @NonNull Util_CustomWebView webViewPdf) {
        this.rootView = rootView;

        this.documentSpinner = documentSpinner;
        this.loadingSpinner = loadingSpinner;
        this.contentLayout = contentLayout;
        this.webViewPdf = webViewPdf;
    }

    public static @NonNull ViewPdfBinding inflate(
                                          @NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so passing attachToParent as true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_pdf_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ViewPdfBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labeled block while id still holds the missing id,
        // and the code after the block turns that id into the error message.
        missingId: {
            id = R.id.documentSpinner;
            Spinner documentSpinner = ViewBindings.findChildViewById(rootView, id);
            if (documentSpinner == null) {
                break missingId;
            }

            id = R.id.loadingSpinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            // The root also serves as contentLayout, so rootView and contentLayout are the same
            // view, and a root that is not a LinearLayout makes the cast throw ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.webViewPdf;
            Util_CustomWebView webViewPdf = ViewBindings.findChildViewById(rootView, id);
            if (webViewPdf == null) {
                break missingId;
            }

            return new ViewPdfBinding((LinearLayout) rootView, documentSpinner, loadingSpinner,
                    contentLayout, webViewPdf);
        }
        // Resource name has the form package:id/entry, e.g. "de.valvidex.sdk:id/webViewPdf".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
