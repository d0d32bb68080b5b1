package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.valvidex.sdk.R;

/** The view binding of complete_esign_view, as the view binding generator makes it. */
public final class CompleteEsignViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView title;

    private CompleteEsignViewBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
    }

    @NonNull
    public static CompleteEsignViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.complete_esign_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CompleteEsignViewBinding(root);
    }
}
