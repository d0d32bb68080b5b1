/*
 * Describes one document's title, subtitle, header, pages, tags, position and completion as public
 * fields. Some getters replace null or negative values with safe defaults.
 */
package app.data.provider;

import java.util.Collections;
import java.util.List;

public class DocumentInfo {

    public String subtitle;
    public int index;
    public List<LabelPair> pages;
    public DocumentHeader header;
    public List<String> tags;
    public int total;
    public String title;
    public boolean complete;

    public String getTitle() {
        return title;
    }


    public boolean isComplete() {
        return complete;
    }

    public List<String> getTags() {
        // Null tags become an empty list, which is immutable, so callers must not add to the
        // result.
        return tags == null ? Collections.emptyList() : tags;
    }

    public int getIndex() {
        // A negative index clamps to 0, so -3 returns 0. getTotal does the same, and neither caps
        // index at total.
        return index < 0 ? 0 : index;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTotal() {
        return total < 0 ? 0 : total;
    }

    public List<LabelPair> getPages() {
        return pages;
    }

    public DocumentHeader getHeader() {
        return header;
    }
}
