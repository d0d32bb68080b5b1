// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

/**
 * One integration hint: a code, how important it is, and a text.
 */
public class VelveTecClientIntegrationSuggestion {

    public enum Level {
        REQUIRED, RECOMMENDED
    }

    private final int code;
    private final Level level;
    private final String suggestionMessage;

    public VelveTecClientIntegrationSuggestion(int code, Level level, String suggestionMessage) {
        this.code = code;
        this.level = level;
        this.suggestionMessage = suggestionMessage;
    }

    public int getCode() {
        return code;
    }

    public Level getLevel() {
        return level;
    }

    public String getSuggestionMessage() {
        return suggestionMessage;
    }
}
