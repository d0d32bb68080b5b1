package com.dalmenia.betdroid_lib.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.util.BigNotificationIconRenderer;
import com.dalmenia.betdroid_lib.util.SystemHelper;

/**
 * In-app banner for a marketing push message. A tap on it opens the message's deep link.
 */
public class MarketingNotification implements InAppNotification {

    private final String title;
    private final String body;
    private final String deepLink;
    private final String eventName;
    private final String campaignId;

    public MarketingNotification(String title, String body, String deepLink, String eventName, String campaignId) {
        this.title = title;
        this.body = body;
        this.deepLink = deepLink;
        this.eventName = eventName;
        this.campaignId = campaignId;
    }

    /**
     * The banner layout with a title (hidden when empty), an icon-font glyph as icon and a text.
     */
    public static View bannerView(Context context, String title, String text, String glyph, int color, int backColor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.inapp_notification, null);
        View content = inflater.inflate(R.layout.live_alert_inapp_notification_content, null);
        ((ViewGroup) view.findViewById(R.id.inapp_notification_container)).addView(content);
        ((ImageView) content.findViewById(R.id.inapp_notification_title_brand_icon)).setImageBitmap(
                BigNotificationIconRenderer.render(context, glyph, context.getResources().getColor(color),
                        context.getResources().getColor(backColor), 30));
        TextView titleView = view.findViewById(R.id.inapp_notification_title_textview);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) content.findViewById(R.id.live_alert_inapp_notification_main_text)).setText(text);
        return view;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.inapp_notification_root;
    }

    @Override
    public View getNotificationView(Context context) {
        return bannerView(context, title, body, "\ue973", R.color.notification_icon_big, R.color.notification_icon_big_back);
    }

    @Override
    public int getShowTime() {
        return 7 * 1000;
    }

    @Override
    public Uri getSoundUri() {
        return SystemHelper.getDefaultNotificationRingtoneUri();
    }

    @Override
    public void onCloseAction(Context context) {
    }

    @Override
    public void onContentAction(Context context) {
        if (!TextUtils.isEmpty(campaignId)) {
            TrackerHandler.getInstance().sendNotificationClickEvent(campaignId);
        }
        DeepLinkHandler.getInstance().handlePushNavigation(deepLink);
    }

    @Override
    public void onAdditionalAction(Context context) {
    }
}
