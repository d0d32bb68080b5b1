package app.data.provider;

/** A contract document of the signing session: its title and hash; select() makes it the shown one. */
public class ContractDocument {
    public static ContractDocument selected;
    private final String title, hash;

    public ContractDocument(String title, String hash) { this.title = title; this.hash = hash; }

    public String getTitle() { return title; }

    public String getHash() { return hash; }

    public void select() { selected = this; }
}
