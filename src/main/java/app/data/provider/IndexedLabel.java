/*
 * Pairs a display label with an integer index in public mutable fields.
 */
package app.data.provider;

public class IndexedLabel {
    public String label;
    public int index;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
