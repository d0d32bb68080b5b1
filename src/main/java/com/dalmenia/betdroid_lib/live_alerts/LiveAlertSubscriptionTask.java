/*
 * Sends a list of live-alert subscription parameters to PosManager off the main flow and reports
 * the outcome to an optional listener. onPreSubscription is called before the work begins, and
 * onPostSubscription receives the Boolean result.
 */
package com.dalmenia.betdroid_lib.live_alerts;

import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.common_lib.AsyncTaskCoroutine;

import java.util.List;

public class LiveAlertSubscriptionTask extends AsyncTaskCoroutine<List<LiveAlertSubscriptionParams>, Boolean> {

    public interface OnSubscriptionListener {
        public void onPreSubscription();

        public void onPostSubscription(Boolean value);
    }

    private OnSubscriptionListener mSubscriptionListener;
    
    @Override
    public Boolean doInBackground(List<LiveAlertSubscriptionParams>... params) {
        return PosManager.instance().liveAlertSubscription(params[0]);
    }
    
    @Override
    public void onPostExecute(Boolean result) {
    	notifyPostExecute(result);
    }
    
    private void notifyPostExecute(Boolean result) {
    	if(mSubscriptionListener != null){
    		mSubscriptionListener.onPostSubscription(result);
    	}
    }
    
    private void notifyPreExecute() {
    	if(mSubscriptionListener != null){
    		mSubscriptionListener.onPreSubscription();
    	}
    }
    
    @Override
    public void onPreExecute() {
    	super.onPreExecute();
    	notifyPreExecute();
    }

	/**
	 * Set this before the task runs to receive the pre callback; with a null listener both
	 * callbacks are skipped.
	 */
	public void setSubscriptionListener(OnSubscriptionListener pSubscriptionListener) {
		mSubscriptionListener = pSubscriptionListener;
	}
    
}
