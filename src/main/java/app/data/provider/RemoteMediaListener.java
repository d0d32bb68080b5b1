/*
 * Remote media events: update and end have empty defaults, while both confirmation-request
 * overloads must be implemented.
 */
package app.data.provider;

import androidx.annotation.Nullable;

public interface RemoteMediaListener {
    default void onUpdate(@Nullable ErrorInfo update) { }
    default void onEnded() { }
    void onConfirmationRequested();
    void onConfirmationRequested(ErrorInfo errorInfo);
}
