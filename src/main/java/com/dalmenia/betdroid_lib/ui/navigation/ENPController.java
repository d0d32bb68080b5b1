package com.dalmenia.betdroid_lib.ui.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.lobby.ExpandedNavigationPanel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Feeds the expanded navigation panel and routes the user's picks. The panel shows either the
 * breadcrumb trail of the current content (when it has more than one step) or the menu items;
 * a pick goes to the listeners registered for the mode that was shown.
 */
public class ENPController {

    public enum Mode {
        /** The trail of content screens that led to the current one. */
        BREADCRUMB,
        /** The menu of the current product, such as casino categories. */
        MENU
    }

    /**
     * Opens the content the user picked in the panel.
     */
    public interface ContentListener {
        void onContentSelected(@NonNull ContentDescription description);
    }

    @Nullable
    private final ExpandedNavigationPanel mPanel;
    private final Map<Mode, List<ContentListener>> mListeners = new EnumMap<>(Mode.class);
    private final Map<Mode, ContentDescription[]> mContent = new EnumMap<>(Mode.class);
    private Mode mShownMode;

    /**
     * @param panel the panel of the lobby layout; null when the layout has none, in which case
     *              content is only kept
     */
    public ENPController(@Nullable ExpandedNavigationPanel panel) {
        mPanel = panel;
        if (mPanel != null) {
            mPanel.setOnItemClickListener(new ExpandedNavigationPanel.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull ContentDescription item) {
                    if (mShownMode != null) {
                        notifyListeners(mShownMode, item);
                    }
                }
            });
        }
    }

    /**
     * Registers a listener for picks made while the given mode is shown. A null listener (such as
     * a controller that is not created yet) is ignored.
     */
    public void addContentListener(@NonNull Mode mode, @Nullable ContentListener listener) {
        if (listener == null) {
            return;
        }
        List<ContentListener> listeners = mListeners.get(mode);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(mode, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sets the items of a mode, in display order, and updates the panel.
     */
    public void setContent(@NonNull Mode mode, @Nullable ContentDescription[] items) {
        mContent.put(mode, items != null ? items.clone() : null);
        updatePanel();
    }

    private void updatePanel() {
        ContentDescription[] breadcrumb = mContent.get(Mode.BREADCRUMB);
        if (breadcrumb != null && breadcrumb.length > 1) {
            mShownMode = Mode.BREADCRUMB;
        } else if (mContent.get(Mode.MENU) != null) {
            mShownMode = Mode.MENU;
        } else {
            mShownMode = null;
        }
        if (mPanel != null) {
            mPanel.setItems(mShownMode != null ? mContent.get(mShownMode) : null);
        }
    }

    private void notifyListeners(Mode mode, ContentDescription item) {
        List<ContentListener> listeners = mListeners.get(mode);
        if (listeners == null) {
            return;
        }
        for (ContentListener listener : new ArrayList<>(listeners)) {
            listener.onContentSelected(item);
        }
    }
}
