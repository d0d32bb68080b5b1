package com.dalmenia.betdroid_lib.freebet;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.ui.InAppNotification;
import com.dalmenia.betdroid_lib.ui.MarketingNotification;
import com.dalmenia.betdroid_lib.util.SystemHelper;

/**
 * In-app banner for a free-bet push message: its in-app body, else its long title. A tap on it
 * opens the user's free bets.
 */
public class FreebetInAppNotification implements InAppNotification {

    private final FreebetInAppNotificationData data;

    public FreebetInAppNotification(FreebetInAppNotificationData data) {
        this.data = data;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.inapp_notification_root;
    }

    @Override
    public View getNotificationView(Context context) {
        return MarketingNotification.bannerView(context, data.title,
                TextUtils.isEmpty(data.inAppBody) ? data.longTitle : data.inAppBody, "\uea40",
                R.color.notification_freebet_icon_big, R.color.notification_freebet_icon_big_back);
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
        DeepLinkHandler.getInstance().handleFreeBetPushNavigation(data.jsonPayload);
    }

    @Override
    public void onAdditionalAction(Context context) {
    }
}
