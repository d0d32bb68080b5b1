package com.dalmenia.betdroid_lib.live_alerts;

import java.util.List;
import java.util.Map;

/** The player's live-alert lists screen. */
public final class MyAlertsComponent {

    /** What the alert lists ask of the screen that holds them. */
    public interface MyAlertsDelegate {

        /** The alert pages open now, level by level: each main entry with the entries under it. */
        Map<MyAlert, List<MyAlert>> getMyAlerts();

        /** The type of each level's page, by level. */
        List<?> getLevels();

        /** Opens the entries under the given one (the next level). */
        void showAlertContent(MyAlert alert);

        /** Goes back one level; false when there is none. */
        boolean showPreviousAlertContent();

        void removeAlert(MyAlert alert);

        void removeAlertContent(String type, MyAlert mainAlert, List<Integer> ids);

        void openFragment();

        void closeFragment();
    }

    private MyAlertsComponent() {
    }
}
