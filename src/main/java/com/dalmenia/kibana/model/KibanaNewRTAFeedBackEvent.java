/*
 * Analytics event that adds a rating to the inherited screen view and click action, built through
 * its own Builder for the tracker's newRTA feedback submission.
 */
package com.dalmenia.kibana.model;

public class KibanaNewRTAFeedBackEvent extends KibanaAppAnalyticsEvent {
    private String rating;

    public KibanaNewRTAFeedBackEvent() {
    }

    public static class Builder {
        private String screenViews;
        private KibanaClickActionEvent clickActions;
        private String rating;

        public KibanaNewRTAFeedBackEvent.Builder setScreenViews(String screenViews) {
            this.screenViews = screenViews;
            return this;
        }

        public KibanaNewRTAFeedBackEvent.Builder setClickActions(KibanaClickActionEvent clickActions) {
            this.clickActions = clickActions;
            return this;
        }

        public KibanaNewRTAFeedBackEvent.Builder setRating(String rating) {
            this.rating = rating;
            return this;
        }

        /**
         * Screen view and click action go through the inherited setters, while rating is written
         * straight to the private field, which the nested builder can reach; any value never set
         * stays null.
         */
        public KibanaNewRTAFeedBackEvent build() {
            KibanaNewRTAFeedBackEvent appAnalyticsEvent = new KibanaNewRTAFeedBackEvent();
            appAnalyticsEvent.setScreenViews(screenViews);
            appAnalyticsEvent.setClickActions(clickActions);
            appAnalyticsEvent.rating = rating;
            return appAnalyticsEvent;
        }
    }
}
