/*
 * Loads the standings of one contest pool from the network and flattens them into a single list of
 * display rows. GetStandings posts the pool id through NetWorkService, and on a successful HTTP
 * response stores the parsed GetStandings and has handleResponse rebuild poolResultsItems before
 * the caller's callback fires. The row list and the stored response are shared instance state, so
 * getPoolResultsItems and getPoolStatus reflect the most recent successful call. getPoolStatus
 * needs at least one such call to have completed, because it reads the stored response.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.contest;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetStandings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Place;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PoolResultsEntry;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PoolResultsItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContestPoolViewModel {
    /**
     * Sent as the ContestPoolId property of every standings request; fixed for the life of the
     * object.
     */
    private final long contestPoolId;

    /**
     * Flat rows for display, rebuilt in place by handleResponse. Entry rows and per-place summary
     * rows are mixed in one list in the order the response lists them.
     */
    List<PoolResultsItem> poolResultsItems = new ArrayList<>();
    /**
     * Last response body accepted by GetStandings; stays null until a 2xx response arrives, and
     * getPoolStatus reads it.
     */
    private GetStandings getStandings;

    public ContestPoolViewModel(long contestPoolId) {
        this.contestPoolId = contestPoolId;
    }


    /**
     * Fixed standings document with a Pool object and a Places array, where each place has a Place
     * number, an Entries array and a MoreCount. Parsing it into rows gives 20 items: places 1, 9
     * and 17 each have five entries plus a summary row, and places 15 and 16 have one entry each
     * and no summary.
     */
    private static final String jsonResponse = "{\n" +
            "\t\"Pool\": {\n" +
            "\t\t\"Id\": 14,\n" +
            "\t\t\"ContestId\": 14,\n" +
            "\t\t\"PoolDesc\": \"Mon\",\n" +
            "\t\t\"StartLeg\": 1,\n" +
            "\t\t\"EndLeg\": 1,\n" +
            "\t\t\"PoolStatus\": \"Official\",\n" +
            "\t\t\"PoolType\": \"HighPointRank\"\n" +
            "\t},\n" +
            "\t\"Places\": [{\n" +
            "\t\t\"Place\": 1,\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"EntryId\": 36,\n" +
            "\t\t\t\"EntryDesc\": \"4444444444-1\",\n" +
            "\t\t\t\"IdPlayer\": 465,\n" +
            "\t\t\t\"Place\": 1,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 2,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 22.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 49,\n" +
            "\t\t\t\"EntryDesc\": \"65029-1\",\n" +
            "\t\t\t\"IdPlayer\": 471,\n" +
            "\t\t\t\"Place\": 1,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 2,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 22.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 53,\n" +
            "\t\t\t\"EntryDesc\": \"65029-5\",\n" +
            "\t\t\t\"IdPlayer\": 471,\n" +
            "\t\t\t\"Place\": 1,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 2,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 22.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 57,\n" +
            "\t\t\t\"EntryDesc\": \"995571-1\",\n" +
            "\t\t\t\"IdPlayer\": 462,\n" +
            "\t\t\t\"Place\": 1,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 2,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 22.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 58,\n" +
            "\t\t\t\"EntryDesc\": \"929566-1\",\n" +
            "\t\t\t\"IdPlayer\": 487,\n" +
            "\t\t\t\"Place\": 1,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 2,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 22.0000\n" +
            "\t\t}],\n" +
            "\t\t\"MoreCount\": 3\n" +
            "\t}, {\n" +
            "\t\t\"Place\": 9,\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"EntryId\": 39,\n" +
            "\t\t\t\"EntryDesc\": \"44124-1\",\n" +
            "\t\t\t\"IdPlayer\": 466,\n" +
            "\t\t\t\"Place\": 9,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 1,\n" +
            "\t\t\t\"LossCount\": 1,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 20.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 63,\n" +
            "\t\t\t\"EntryDesc\": \"95710-1\",\n" +
            "\t\t\t\"IdPlayer\": 491,\n" +
            "\t\t\t\"Place\": 9,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 1,\n" +
            "\t\t\t\"LossCount\": 1,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 20.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 64,\n" +
            "\t\t\t\"EntryDesc\": \"95710-2\",\n" +
            "\t\t\t\"IdPlayer\": 491,\n" +
            "\t\t\t\"Place\": 9,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 1,\n" +
            "\t\t\t\"LossCount\": 1,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 20.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 65,\n" +
            "\t\t\t\"EntryDesc\": \"95710-3\",\n" +
            "\t\t\t\"IdPlayer\": 491,\n" +
            "\t\t\t\"Place\": 9,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 1,\n" +
            "\t\t\t\"LossCount\": 1,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 20.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 68,\n" +
            "\t\t\t\"EntryDesc\": \"970626-1\",\n" +
            "\t\t\t\"IdPlayer\": 501,\n" +
            "\t\t\t\"Place\": 9,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 1,\n" +
            "\t\t\t\"LossCount\": 1,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 20.0000\n" +
            "\t\t}],\n" +
            "\t\t\"MoreCount\": 1\n" +
            "\t}, {\n" +
            "\t\t\"Place\": 15,\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"EntryId\": 48,\n" +
            "\t\t\t\"EntryDesc\": \"87275-5\",\n" +
            "\t\t\t\"IdPlayer\": 470,\n" +
            "\t\t\t\"Place\": 15,\n" +
            "\t\t\t\"TieFlag\": false,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 2,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 1,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 18.0000\n" +
            "\t\t}],\n" +
            "\t\t\"MoreCount\": 0\n" +
            "\t}, {\n" +
            "\t\t\"Place\": 16,\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"EntryId\": 67,\n" +
            "\t\t\t\"EntryDesc\": \"95710-5\",\n" +
            "\t\t\t\"IdPlayer\": 491,\n" +
            "\t\t\t\"Place\": 16,\n" +
            "\t\t\t\"TieFlag\": false,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 3,\n" +
            "\t\t\t\"WinCount\": 3,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 0,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 9.0000\n" +
            "\t\t}],\n" +
            "\t\t\"MoreCount\": 0\n" +
            "\t}, {\n" +
            "\t\t\"Place\": 17,\n" +
            "\t\t\"Entries\": [{\n" +
            "\t\t\t\"EntryId\": 37,\n" +
            "\t\t\t\"EntryDesc\": \"4444444444-2\",\n" +
            "\t\t\t\"IdPlayer\": 465,\n" +
            "\t\t\t\"Place\": 17,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 0,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 0,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 0.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 38,\n" +
            "\t\t\t\"EntryDesc\": \"4444444444-3\",\n" +
            "\t\t\t\"IdPlayer\": 465,\n" +
            "\t\t\t\"Place\": 17,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 0,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 0,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 0.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 40,\n" +
            "\t\t\t\"EntryDesc\": \"44124-2\",\n" +
            "\t\t\t\"IdPlayer\": 466,\n" +
            "\t\t\t\"Place\": 17,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 0,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 0,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 0.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 41,\n" +
            "\t\t\t\"EntryDesc\": \"44124-3\",\n" +
            "\t\t\t\"IdPlayer\": 466,\n" +
            "\t\t\t\"Place\": 17,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 0,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 0,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 0.0000\n" +
            "\t\t}, {\n" +
            "\t\t\t\"EntryId\": 42,\n" +
            "\t\t\t\"EntryDesc\": \"44124-4\",\n" +
            "\t\t\t\"IdPlayer\": 466,\n" +
            "\t\t\t\"Place\": 17,\n" +
            "\t\t\t\"TieFlag\": true,\n" +
            "\t\t\t\"TieBreakerScore\": null,\n" +
            "\t\t\t\"SelCount\": 0,\n" +
            "\t\t\t\"WinCount\": 0,\n" +
            "\t\t\t\"LossCount\": 0,\n" +
            "\t\t\t\"TieCount\": 0,\n" +
            "\t\t\t\"CancelCount\": 0,\n" +
            "\t\t\t\"MandCount\": 0,\n" +
            "\t\t\t\"Points\": 0.0000\n" +
            "\t\t}],\n" +
            "\t\t\"MoreCount\": 15\n" +
            "\t}]\n" +
            "}";

    /**
     * Parses the embedded jsonResponse constant with a fresh Gson instance, so each call returns a
     * new GetStandings object and never touches the network or the stored getStandings field.
     */
    private GetStandings getRefernceModel() {
        return new Gson().fromJson(jsonResponse, GetStandings.class);
    }

    /**
     * Turns a response into rows: one PoolResultsItem per entry, flagged when the entry's player
     * id matches the logged-in player, then one summary item for the place when it reports more
     * entries than were sent. For place 1 in the embedded document, five entry rows are added and
     * then a summary row carrying place 1 and MoreCount 3.
     */
    private void handleResponse(GetStandings getStandings) {
        // Clears before refilling, so the list holds only the latest response and repeated calls
        // never duplicate rows; the clear acts on whatever list is currently assigned, including
        // one passed to setPoolResultsItems.
        poolResultsItems.clear();
        if (getStandings.getPlaces().size() > 0) {
            for (Place place : getStandings.getPlaces()) {
                // A place with no entries is skipped entirely, so its MoreCount never produces a
                // summary row even when it is positive.
                if (place.getEntries().size() > 0) {
                    for (PoolResultsEntry entry : place.getEntries()) {
                        // The flag is recomputed from SingleInitConfig on every rebuild, so a
                        // player login response must already be loaded when standings arrive.
                        poolResultsItems.add(new PoolResultsItem(
                                entry,
                                entry.getIdPlayer() ==
                                        SingleInitConfig.instance().getPlayerLoginResponse()
                                                .getPlayer().getId()));
                    }

                    // Added after the place's entries so the summary row appears beneath them; a
                    // MoreCount of zero, as for places 15 and 16 in the embedded document, adds
                    // nothing.
                    if (place.getMoreCount() > 0) {
                        poolResultsItems.add(new PoolResultsItem(place.getPlace(), place.getMoreCount()));
                    }
                }
            }
        }

    }

    /**
     * Requests standings for contestPoolId and reports back through the caller's callbacks.
     * Transport failures are forwarded unchanged, while a response that arrives but is not
     * successful is reported through onFailure instead of onSuccess.
     */
    public void GetStandings(final NetWorkCallBacks netWorkCallBacks) {
        // Request body is the single JSON property ContestPoolId, for example {"ContestPoolId":
        // 14} for a pool id of 14.
        final JsonObject body = new JsonObject();
        body.addProperty("ContestPoolId", contestPoolId);

        NetWorkService.getInstance(BetdroidApplication.instance()).GetStandings(body, new NetWorkCallBacks() {
            @Override
            public void onFailure(Object obj) {
                // Passes the service's failure object straight through, so the caller sees exactly
                // what NetWorkService reported.
                netWorkCallBacks.onFailure(obj);
            }

            @Override
            public void onSuccess(Response response) {
                // Retrofit treats only status codes 200 to 299 as successful; any other status
                // takes the else branch and leaves the previous getStandings and rows untouched.
                if (response.isSuccessful()) {
                    // The cast assumes NetWorkService parses this endpoint into a GetStandings;
                    // the stored value is what getPoolStatus later reads.
                    getStandings = (GetStandings) response.body();
                    // Rows are rebuilt before the caller is notified, so code in the caller's
                    // onSuccess can read getPoolResultsItems and get the new standings.
                    handleResponse(getStandings);
                    netWorkCallBacks.onSuccess(response);
                } else {
                    // The failure is reported with a plain string rather than the Response, so the
                    // caller gets no status code or error body from this path.
                    netWorkCallBacks.onFailure("");
                }
            }
        });
    }

    /**
     * Returns the live list rather than a copy; holders of the reference see it cleared and
     * refilled on every later successful request.
     */
    public List<PoolResultsItem> getPoolResultsItems() {
        return poolResultsItems;
    }

    /**
     * Maps the stored pool status to display text: Published shows as Unofficial, Official as
     * Official, and any other ContestPoolStatus constant as In progress. With the embedded
     * document the status is Official and the result is Official.
     */
    public String getPoolStatus() {
        // Enum valueOf throws IllegalArgumentException when the server string matches no
        // ContestPoolStatus constant name exactly, including differences in case. Calling this
        // before any successful GetStandings fails because getStandings is still null.
        switch (ContestPoolStatus.valueOf(getStandings.getPool().getPoolStatus())) {
            case Published:
                return "Unofficial";

            case Official:
                return "Official";

            default:
                return "In progress";
        }
    }

    /**
     * Replaces the list reference itself, so the next successful response clears and refills the
     * list passed in here rather than the previous one.
     */
    public void setPoolResultsItems(List<PoolResultsItem> poolResultsItems) {
        this.poolResultsItems = poolResultsItems;
    }
}
