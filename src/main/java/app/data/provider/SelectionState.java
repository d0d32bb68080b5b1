package app.data.provider;

/** The country chosen in the ID-document selection. */
public class SelectionState {
    public String selectedCountry;
}
