package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.valvidex.sdk.R;

/** The view binding of complete_identification_view, as the view binding generator makes it. */
public final class CompleteIdentificationViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;

    private CompleteIdentificationViewBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
    }

    @NonNull
    public static CompleteIdentificationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.complete_identification_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CompleteIdentificationViewBinding(root);
    }
}
