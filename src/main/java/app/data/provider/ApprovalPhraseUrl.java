/*
 * Holds one link entry as four public fields: target link, display label, translation key and
 * action. The getters return the link, label and action unchanged, and toString prints all four
 * for logging.
 */
package app.data.provider;

public class ApprovalPhraseUrl {
    public String link;
    public String label;
    public String translationKey;
    public String action;

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "Models_ApprovalPhraseURL{"
                + "action='" + action + '\''
                + ", link='" + link + '\''
                + ", label='" + label + '\''
                + ", translationKey='" + translationKey + '\''
                + '}';
    }
}
