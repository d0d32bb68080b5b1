package com.dalmenia.betdroid_lib.search;

import android.text.format.Time;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sports event of the bet search: its id, when it starts, whether it is live, its sport, league
 * and region, and what the live list shows of it (playable, video, highlight rank, tournament).
 */
@SuppressWarnings("deprecation")
public class Event {

    @Nullable
    private String mId;
    @Nullable
    private Time mStartTime;
    private boolean mLive;
    private Long mSportId;
    private String mSportName;
    private Long mLeagueId;
    private String mLeagueName;
    private Long mLeagueGroupId;
    private Long mRegionId;
    private String mRegionName;
    private String mRegionCodeName;
    private boolean mPlayable;
    private boolean mVideoAvailable;
    private boolean mVideoStartPlayAutomatically;
    /** The event's place among the highlights; negative when it is no highlight. */
    private int mHighlightsRank = -1;
    @Nullable
    private Tournament mTournament;
    /** The teams or players, home first. */
    private List<Participant> mParticipants = new ArrayList<>();

    public Event() {
    }

    /** A copy, to be changed without changing the event it was made from. */
    public Event(Event other) {
        mId = other.mId;
        mStartTime = other.mStartTime;
        mLive = other.mLive;
        mSportId = other.mSportId;
        mSportName = other.mSportName;
        mLeagueId = other.mLeagueId;
        mLeagueName = other.mLeagueName;
        mLeagueGroupId = other.mLeagueGroupId;
        mRegionId = other.mRegionId;
        mRegionName = other.mRegionName;
        mRegionCodeName = other.mRegionCodeName;
        mPlayable = other.mPlayable;
        mVideoAvailable = other.mVideoAvailable;
        mVideoStartPlayAutomatically = other.mVideoStartPlayAutomatically;
        mHighlightsRank = other.mHighlightsRank;
        mTournament = other.mTournament;
        mParticipants = other.mParticipants;
    }

    /** An event of a bet-search answer. */
    Event(JSONObject json) throws JSONException {
        mId = json.getString("id");
        mLive = json.optBoolean("live");
        mSportId = json.has("sportId") ? json.getLong("sportId") : null;
        mSportName = json.optString("sportName");
        mLeagueId = json.has("leagueId") ? json.getLong("leagueId") : null;
        mLeagueName = json.optString("leagueName");
        mLeagueGroupId = json.has("leagueGroupId") ? json.getLong("leagueGroupId") : null;
        mRegionId = json.has("regionId") ? json.getLong("regionId") : null;
        mRegionName = json.optString("regionName");
        mRegionCodeName = json.optString("regionCodeName");
        mPlayable = json.optBoolean("playable");
        mVideoAvailable = json.optBoolean("video");
        mHighlightsRank = json.optInt("highlightsRank", -1);
        JSONObject tournament = json.optJSONObject("tournament");
        mTournament = tournament == null ? null : new Tournament(tournament.getInt("id"), tournament.getString("name"));
        JSONArray participants = json.optJSONArray("participants");
        for (int i = 0; participants != null && i < participants.length(); i++) {
            mParticipants.add(new Participant(participants.getJSONObject(i).getString("name")));
        }
    }

    /** The event's global id in the bet search. */
    @Nullable
    public String getId() {
        return mId;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    public List<Participant> getParticipants() {
        return mParticipants;
    }

    @Nullable
    public Time getStartTime() {
        return mStartTime;
    }

    public void setStartTime(@Nullable Time startTime) {
        mStartTime = startTime;
    }

    public boolean isLive() {
        return mLive;
    }

    public void setLive(boolean live) {
        mLive = live;
    }

    public Long getSportId() {
        return mSportId;
    }

    public String getSportName() {
        return mSportName;
    }

    public Long getLeagueId() {
        return mLeagueId;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public Long getLeagueGroupId() {
        return mLeagueGroupId;
    }

    public Long getReagionId() {
        return mRegionId;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public String getRegionCodeName() {
        return mRegionCodeName;
    }

    /** Whether the event takes bets. */
    public boolean isPlayable() {
        return mPlayable;
    }

    public boolean isVideoAvailable() {
        return mVideoAvailable;
    }

    /** Whether the event's video starts by itself when the event is shown (the live video page). */
    public void setVideoStartPlayAutomatically(boolean videoStartPlayAutomatically) {
        mVideoStartPlayAutomatically = videoStartPlayAutomatically;
    }

    public int getHighlightsRank() {
        return mHighlightsRank;
    }

    @Nullable
    public Tournament getTournament() {
        return mTournament;
    }
}
