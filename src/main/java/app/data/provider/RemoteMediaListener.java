package app.data.provider;

import androidx.annotation.Nullable;

/**
 * update may be null. onEnded marks the end of the remote media.
 */
public interface RemoteMediaListener {
    void onUpdate(@Nullable ErrorInfo update);
    void onEnded();
}
