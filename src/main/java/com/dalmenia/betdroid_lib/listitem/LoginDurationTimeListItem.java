package com.dalmenia.betdroid_lib.listitem;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.login.Session;

/**
 * Last row of a list for a signed-in user: how long the user has been signed in.
 */
public class LoginDurationTimeListItem extends BaseGeneralListItem<LoginDurationTimeListItem.Holder> {

    public static class Holder extends ListItemHolder {
        final TextView duration;

        Holder(TextView duration) {
            super(duration);
            this.duration = duration;
        }
    }

    public LoginDurationTimeListItem() {
        super(Holder.class);
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.LOGIN_DURATION;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_login_duration, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean showDivider) {
        holder.duration.setText(DateUtils.formatElapsedTime(Session.instance().getLoginDurationMillis() / 1000));
    }
}
