package com.dalmenia.betdroid_lib.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.util.SystemHelper;

/**
 * In-app banner for an auto cash-out push message. A tap on it opens the user's bets.
 */
public class AutoCashOutNotification implements InAppNotification {

    private final String title;
    private final String message;
    private final String autoCashOutType;

    public AutoCashOutNotification(String title, String message, String autoCashOutType) {
        this.title = title;
        this.message = message;
        this.autoCashOutType = autoCashOutType;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.inapp_notification_root;
    }

    @Override
    public View getNotificationView(Context context) {
        return MarketingNotification.bannerView(context, title, message, "\ue973", R.color.notification_icon_big, R.color.notification_icon_big_back);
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
        DeepLinkHandler.getInstance().handleAutoCashOutPushNavigation(autoCashOutType);
    }

    @Override
    public void onAdditionalAction(Context context) {
    }
}
