/*
 * Fetches the user's freebets in the background through PosManager into a fresh list, using the
 * current POS session. If the user is not logged in, the error is logged and whatever the list
 * then holds is returned, so callers receive a list rather than an exception.
 */
package com.dalmenia.betdroid_lib.freebet;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.pos.NotLoggedInException;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.common_lib.AsyncTaskCoroutine;
import com.dalmenia.common_lib.Logger2;

import java.util.ArrayList;
import java.util.List;

class FreebetUpdateTask extends AsyncTaskCoroutine<Void, List<FreeBet>> {

    public FreebetUpdateTask() {}

    @Override
    public List<FreeBet> doInBackground(Void... params) {
        BetdroidApplication app = BetdroidApplication.instance();
        ArrayList<FreeBet> freeBets = new ArrayList<>();
        try {
            PosManager.instance()
                    .getFreeBets(
                            Session.instance().getPosSession(),
                            app,
                            freeBets);
        } catch (NotLoggedInException e) {
            Logger2.error(getClass().getName(), e.toString());
        }
        return freeBets;
    }
}
