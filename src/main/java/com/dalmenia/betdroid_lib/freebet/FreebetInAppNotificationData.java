package com.dalmenia.betdroid_lib.freebet;

import java.util.EnumSet;

/**
 * What a free-bet push message carries, filled by FreebetMessageHandler; absent values keep these
 * defaults.
 */
public class FreebetInAppNotificationData {
    public String title;
    public String longTitle;
    public String url;
    public String jsonPayload;
    public int sportId;
    public String sportName;
    public int regionId;
    public String regionName;
    public int leagueId;
    public String leagueName;
    public FreeBet.LeaguesType type = FreeBet.LeaguesType.Mixed;
    public double amount;
    public String currency;
    public EnumSet<FreeBet.ChannelType> channels;
    public String inAppBody;
}
