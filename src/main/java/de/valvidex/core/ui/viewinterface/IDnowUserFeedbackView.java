package de.valvidex.core.ui.viewinterface;

import de.valvidex.core.dto.IDnowUserFeedbackData;

/** The screen that shows the server's messages to the user. */
public interface IDnowUserFeedbackView {
    void showUserConfirmation(IDnowUserFeedbackData data);

    void showUserFeedback(String titleKey, String messageKey, int reason);
}
