package de.valvidex.sdk.Adapters;

public class CustomLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public CustomLinearLayoutManager(android.content.Context c) { super(c); }
}
