/*
 * Presents one live alert as an in-app notification. It stores the alert fields, builds a view on
 * demand and reacts to three user actions. getNotificationView inflates a generic notification
 * frame, places the live-alert content layout inside its container, renders a sport icon bitmap
 * and fills in the title and text. A content tap passes the JSON payload to DeepLinkHandler when
 * one is present and is tracked. Close and settings taps are also tracked, and the settings tap
 * opens the alerts screen.
 */
package com.dalmenia.betdroid_lib.live_alerts;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.InAppNotification;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.view.CircularImageView;
import com.dalmenia.betdroid_lib.util.BigNotificationIconRenderer;
import com.dalmenia.betdroid_lib.util.FontIconSelector;

public class LiveAlertInAppNotification implements InAppNotification {

    private final String title;
    private final int sportId;
    private final long eventId;
    private final long scoreId;
    private final String eventName;
    private final String alertText;
    private final Uri soundUri;
    private final String url;
    private final String jsonPayload;

    public LiveAlertInAppNotification(String title, int sportId, long eventId, long scoreId, String eventName,
									  String alertText, Uri soundUri, String url, String jsonPayload) {
        this.title = title;
        this.sportId = sportId;
        this.eventId = eventId;
        this.scoreId = scoreId;
        this.eventName = eventName;
        this.alertText = alertText;
        this.soundUri = soundUri;
        this.url = url;
        this.jsonPayload = jsonPayload;
    }

    @Override
    public int getContentLayoutId() {
        // Returns a view id from R.id, not a layout resource.
        return R.id.inapp_notification_root;
    }

    /**
     * Returns the raw JSON payload, the same string that drives deep-link navigation.
     */
    public String getMessage() {
        return jsonPayload;
    }

    @Override
    public View getNotificationView(Context appContext) {
        LayoutInflater inflater = LayoutInflater.from(appContext);

        // With no parent, the root's layout_ attributes from the XML are not applied.
        View inappNotificationView = inflater.inflate(R.layout.inapp_notification, null);

        TextView notificationTitleView = (TextView) inappNotificationView.findViewById(R.id.inapp_notification_title_textview);

        View inappContentView = inflater.inflate(R.layout.live_alert_inapp_notification_content, null);

        CircularImageView brandIconImageView = (CircularImageView) inappContentView.findViewById(R.id.inapp_notification_title_brand_icon);
        TextView mainTextView = (TextView) inappContentView.findViewById(R.id.live_alert_inapp_notification_main_text);

        ViewGroup notificationContainerView = (ViewGroup) inappNotificationView.findViewById(R.id.inapp_notification_container);
        // The content fills the notification container in both directions.
        notificationContainerView.addView(inappContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The icon glyph is chosen by sport id and drawn with foreground and background colour
        // resources.
        Bitmap brandIconBitmap = BigNotificationIconRenderer.render(appContext,
                FontIconSelector.getSportCharAsString(sportId),
                appContext.getResources().getColor(R.color.notification_icon_big),
                appContext.getResources().getColor(R.color.notification_icon_big_back),
                30);
        brandIconImageView.setImageBitmap(brandIconBitmap);

        // A null or empty title hides the title view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            notificationTitleView.setText(title);
        } else {
            notificationTitleView.setVisibility(View.GONE);
        }
        mainTextView.setText(alertText);

        return inappNotificationView;
    }

    @Override
    public int getShowTime()
    {
        // 7000 milliseconds.
        return 7 * 1000;
    }

    @Override
    public Uri getSoundUri() {
        return soundUri;
    }

    @Override
    public void onCloseAction(Context appContext)
    {
        Tracker.handleLiveAlertCloseTap(appContext);
    }

    @Override
    public void onContentAction(Context appContext)
    {
        // Navigation happens only for a non-empty payload, but the tap is tracked in either case,
        // with the event id sent as a string.
        if (!TextUtils.isEmpty(jsonPayload)) {
            DeepLinkHandler.getInstance().handleLiveAlertsPushNavigation(jsonPayload);
        }

        Tracker.handleLiveAlertTap(appContext, alertText, String.valueOf(eventId));
    }

    @Override
    public void onAdditionalAction(Context appContext)
    {
        // The context passed in must be a HomeActivity, or the cast throws ClassCastException.
        HomeActivity homeActivity = (HomeActivity) appContext;
        homeActivity.getHomeFManager().onMyAlertsClick();

        Tracker.handleLiveAlertSettingsTap(appContext);
    }
}
