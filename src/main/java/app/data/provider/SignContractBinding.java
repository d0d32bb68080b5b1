/*
 * Wraps the view_sign_contract layout in typed view references. inflate creates the layout and
 * hands it to bind. bind looks up the child views by ID and builds the binding, throwing when a
 * required view is absent.
 */
package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class SignContractBinding {
    @NonNull
    public final RelativeLayout root;
    @Nullable
    public final LinearLayout content;
    @NonNull
    public final LinearLayout drawingViewPlaceholder;
    @NonNull
    public final TextView textViewResign;

    public SignContractBinding(@NonNull RelativeLayout root, @Nullable LinearLayout content, @NonNull LinearLayout drawingViewPlaceholder, @NonNull TextView textViewResign) {
        this.root = root;
        this.content = content;
        this.drawingViewPlaceholder = drawingViewPlaceholder;
        this.textViewResign = textViewResign;
    }

    @NonNull
    public static SignContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the layout root itself. When attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_sign_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SignContractBinding bind(@NonNull View rootView) {
        String missingId;
        // content is optional, so a null result here never fails the bind.
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        // id always holds the ID being looked up, so the error path reports whichever required
        // view was missing.
        int id = R.id.drawingViewPlaceholder;
        LinearLayout drawingView = ViewBindings.findChildViewById(rootView, id);
        if (drawingView != null) {
            id = R.id.textViewResign;
            TextView resignView = ViewBindings.findChildViewById(rootView, id);
            if (resignView != null) {
                // The root must be a RelativeLayout, otherwise this cast throws
                // ClassCastException.
                return new SignContractBinding((RelativeLayout) rootView, content, drawingView, resignView);
            }
            missingId = rootView.getResources().getResourceName(id);
        } else {
            missingId = rootView.getResources().getResourceName(id);
        }

        // Reports the first missing required view. If both are missing, the message names
        // drawingViewPlaceholder, because textViewResign is then never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
