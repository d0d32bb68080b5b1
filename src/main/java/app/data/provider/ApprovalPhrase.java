package app.data.provider;

import java.util.Map;

/**
 * Represents an approval phrase
 */
public class ApprovalPhrase {
    /**
     * All four fields are public and are null until assigned.
     */
    public String translationKey;

    public String name;

    public String value;

    /**
     * Maps a string key to a URL entry. The map is null if never set.
     */
    public Map<String, ApprovalPhraseUrl> urls;

    /**
     * Returns the name of the approval phrase
     *
     * @return the name of the approval phrase
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the translation key of the approval phrase
     *
     * @return the translation key
     */
    public String getTranslationKey() {
        return translationKey;
    }

    /**
     * Returns the URLs associated with this phrase
     *
     * @return the URLs associated with this phrase
     */
    public Map<String, ApprovalPhraseUrl> getUrls() {
        return urls;
    }

    /**
     * Returns the value of the phrase
     *
     * @return the value of the phrase
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints all four fields; the urls map uses its own toString, which calls toString on each
        // ApprovalPhraseUrl.
        return "Models_ApprovalPhrase{" +
                "translationKey='" + translationKey + '\'' +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", urls=" + urls +
                '}';
    }
}
