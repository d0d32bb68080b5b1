package app.data.provider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A chat message: its text, when it was written, its author's role (USER or AGENT) and name. */
public class ChatMessage {
    private final String message;
    private final Date time;
    private final String role;
    private final String senderName;

    public ChatMessage(String message, Date time, String role, String senderName) {
        this.message = message;
        this.time = time;
        this.role = role;
        this.senderName = senderName;
    }

    public String getMessage() { return message; }

    public String getRole() { return role; }

    public String getSenderName() { return senderName; }

    /** The time as hours and minutes. */
    public String getTime() { return new SimpleDateFormat("HH:mm", Locale.ROOT).format(time); }
}
