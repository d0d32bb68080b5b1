package de.valvidex.core.ui.presenters;

import java.util.ArrayDeque;

import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.ui.viewinterface.IDnowUserFeedbackView;

/**
 * Keeps the server's messages to the user (a response's error key) and shows them one at a time.
 * DOCUMENT_NOT_ALLOWED marks a document that the identification doesn't take.
 */
public class IDnowUserFeedbackPresenter {
    private final IDnowUserFeedbackView view;
    private final ArrayDeque<String> messages = new ArrayDeque<>();
    private boolean documentNotAllowed;
    private long lastShowingFeedbackTime;

    public IDnowUserFeedbackPresenter(IDnowUserFeedbackView view) {
        this.view = view;
    }

    public void storeFeedbackMessagesIfNeeded(IDnowResponseWrapper wrapper) {
        String error = wrapper.response == null ? null : wrapper.response.error;
        if (error == null) return;
        if (error.equals("DOCUMENT_NOT_ALLOWED")) documentNotAllowed = true;
        else messages.add(error);
    }

    public boolean isFeedbackMessageAvailable() {
        return !messages.isEmpty();
    }

    public void processFeedbackMessage(boolean fromMessage) {
        String key = messages.poll();
        if (key != null) view.showUserFeedback(key, null, 0);
    }

    public void clearAllConfirmation() {
        messages.clear();
    }

    public boolean isDocumentNotAllowedFeedback() {
        return documentNotAllowed;
    }

    public void setDocumentNotAllowedFeedbackHandled() {
        documentNotAllowed = false;
    }

    public void setLastShowingFeedbackTime(long time) {
        lastShowingFeedbackTime = time;
    }
}
