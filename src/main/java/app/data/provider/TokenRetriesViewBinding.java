package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.valvidex.sdk.R;

/** The view binding of view_token_retries, as the view binding generator makes it. */
public final class TokenRetriesViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final Button mainButton;
    @NonNull
    public final Button secondaryButton;

    private TokenRetriesViewBinding(View root) {
        this.root = (LinearLayout) root;
        titleView = root.findViewById(R.id.titleView);
        messageView = root.findViewById(R.id.messageView);
        mainButton = root.findViewById(R.id.mainButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
    }

    @NonNull
    public static TokenRetriesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_token_retries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TokenRetriesViewBinding(root);
    }
}
