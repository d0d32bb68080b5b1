package de.valvidex.core.dto;

import java.util.List;

/** A message of the server for the user: title and description keys with their parameters. */
public class IDnowUserFeedbackData {
    public String titleKey, descriptionKey;
    public List<String> titleParams, descriptionParams;
    public String cancelReason;
}
