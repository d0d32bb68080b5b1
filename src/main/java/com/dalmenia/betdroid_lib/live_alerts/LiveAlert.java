/*
 * Holds one live-alert entry with a title id, a UI ranking, a top flag and an array of score ids,
 * and equality compares all four.
 */
package com.dalmenia.betdroid_lib.live_alerts;

import java.util.Arrays;

public class LiveAlert {
	private int mTitleID;
	private int mUIRanking;
	private int[] mCMSScoreID;
	private boolean isTop;
	
	public LiveAlert() {
	}

	/**
	 * The first int becomes the title id and the int array becomes the score ids.
	 */
	public LiveAlert(int pTitle, int[] ptitleID, int pRanking, boolean topItem) {
		mTitleID = pTitle;
		isTop = topItem;
		mUIRanking = pRanking;
		mCMSScoreID = ptitleID;
	}
	
	@Override
	public boolean equals(Object obj) {
		// The cast requires obj to be a LiveAlert, and a null obj throws when its getters are
		// called.
		LiveAlert tmp = (LiveAlert)obj;
		// Score IDs are compared by their contents.
		return (mTitleID == tmp.getTitleID() && mUIRanking == tmp.getUIRanking() && isTop == tmp.isTop() && Arrays.equals(mCMSScoreID, tmp.getmCMSScoreID()));
	}
	
	public int getTitleID() {
		return mTitleID;
	}
	
	public int getUIRanking() {
		return mUIRanking;
	}
	
	/**
	 * Returns the stored array itself, so changes the caller makes are seen by this alert and by
	 * equals.
	 */
	public int[] getmCMSScoreID() {
		return mCMSScoreID;
	}
	
	public boolean isTop() {
		return isTop;
	}
	
	public void setTitle(int title) {
		mTitleID = title;
	}
	
	public void setTop(boolean top) {
		isTop = top;
	}
	
	public void setUIRanking(int ranking) {
		mUIRanking = ranking;
	}
	
	public void setmCMSScoreID(int[] CMSScoreID) {
		mCMSScoreID = CMSScoreID;
	}
}
