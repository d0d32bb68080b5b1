/*
 * Renders a list of chat messages, with one layout for the user's own messages and another for
 * everyone else. The two bubble drawables are loaded and tinted once in the constructor.
 * getItemViewType decides each row's type, and getView uses that type to pick the layout, the
 * timestamp format and which bubble to copy.
 */
package app.data.provider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.valvidex.sdk.R;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {
    public Context context;
    public Drawable selfBubble;
    public Drawable agentBubble;

    public ArrayList<ChatMessage> messages;

    public ChatAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;

        // mutate() before tinting keeps the color filter off other drawables loaded from the same
        // resource.
        this.selfBubble = context.getResources().getDrawable(R.drawable.chat_bubble_self);
        this.selfBubble.mutate().setColorFilter(context.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);

        this.agentBubble = context.getResources().getDrawable(R.drawable.chat_bubble_agent);
        this.agentBubble.mutate().setColorFilter(context.getResources().getColor(R.color.chat_message_agent_background), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The role is compared case-insensitively, so "User" and "USER" both give type 0 (self),
        // and any other role gives type 1 (agent); a null role throws NullPointerException.
        return messages.get(position).getRole().toLowerCase().equals("user") ? 0 : 1;

    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values, 0 and 1, that getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        View viewHolder;

        if (type == 1) {
            viewHolder = LayoutInflater.from(context).inflate(R.layout.view_chat_agent_text_message, null, false);
        }
        else {
            viewHolder = LayoutInflater.from(context).inflate(R.layout.view_chat_self_text_message, null, false);
        }

        TextView txtMessage = (TextView) viewHolder.findViewById(R.id.messageText);
        TextView txtTimestamp = (TextView) viewHolder.findViewById(R.id.timeText);
        RelativeLayout bubble = (RelativeLayout) viewHolder.findViewById(R.id.bubble);
        txtMessage.setText(messages.get(position).getMessage());

        if (type == 1) {
            // Agent rows show the sender name, the localized agent-at text, then the time; self
            // rows show only the name and the time.
            txtTimestamp.setText(messages.get(position).getSenderName() + " " + context.getText(R.string.idnow_chat_sender_agent_at) + " " + messages.get(position).getTime());
        } else {
            txtTimestamp.setText(messages.get(position).getSenderName() + " " + messages.get(position).getTime());
        }

        // Each row gets its own copy of the bubble for its type.
        Drawable background = (type == 1 ? this.agentBubble : this.selfBubble).getConstantState().newDrawable().mutate();
        // The copy taken from the constant state is mutated so that tinting it leaves the shared
        // bubble untouched, and it is tinted with the same color the constructor used for that
        // type.
        background.setColorFilter(context.getResources().getColor(type == 1 ? R.color.chat_message_agent_background : R.color.primary), PorterDuff.Mode.SRC_IN);
        bubble.setBackground(background);

        return viewHolder;
    }
}
