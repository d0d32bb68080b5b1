/*
 * View binding for the user consent layout: a RelativeLayout root holding body text, a confirm
 * button and a headline. inflate creates the layout and hands it to bind. bind finds the three
 * children by id and returns them together in one holder with final fields.
 */
package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class UserConsentBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView headline;

    public UserConsentBinding(@NonNull RelativeLayout rootView,
                              @NonNull TextView body,
                              @NonNull Button confirmButton,
                              @NonNull TextView headline) {
        this.rootView = rootView;
        this.body = body;
        this.confirmButton = confirmButton;
        this.headline = headline;
    }

    @NonNull
    public static UserConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root itself. When attachToParent is
        // true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.view_user_constent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserConsentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception below names exactly the first view
        // that is missing.
        int id = R.id.eSignUserConsentBody;
        TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = R.id.eSignUserConsentConfirm;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = R.id.eSignUserConsentHeadline;
                TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (headline != null) {
                    // Throws ClassCastException if the root is not a RelativeLayout.
                    return new UserConsentBinding((RelativeLayout) rootView, body, confirmButton, headline);
                }
            }
        }
        // Reached only when a child view is missing; the message includes the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
