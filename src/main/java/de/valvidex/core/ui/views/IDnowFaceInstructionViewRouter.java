/*
 * Forwards face-check steps to whichever face fragment is attached to the given activity, looking
 * the fragment up with findMe on every call rather than holding on to it. The NFC path talks to
 * the manual selfie fragment, and the other path talks to the face instruction fragment. Update
 * and hide calls do nothing when their fragment is missing.
 */
package de.valvidex.core.ui.views;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.dermalog.IDnowFaceInstructionFragment;
import de.valvidex.core.ui.main.dermalog.IDnowManualSelfieFragment;
import de.valvidex.core.util.RemoteConfig;

public class IDnowFaceInstructionViewRouter {
    IDnowBaseActivity activity;

    public IDnowFaceInstructionViewRouter(IDnowBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * When the matching fragment is absent, the success display is skipped and the state advances
     * at once; that branch casts the activity to IDnowActivity, so it throws ClassCastException
     * for any other IDnowBaseActivity.
     */
    public void displayFaceCheckSuccessInAFewSeconds(SessionState idnowSession, String poFaceCheckScore, boolean faceCheckToastScore, boolean withNFC) {
        if (withNFC) {
            IDnowManualSelfieFragment manualSelfieFragment = IDnowManualSelfieFragment.findMe(activity);

            if (manualSelfieFragment != null) {
                manualSelfieFragment.displayFaceCheckSuccessInAFewSeconds(idnowSession);
            } else {
                IDnowActivity idnowActivity = (IDnowActivity) activity;
                idnowActivity.handleNextState(idnowSession);
            }
        } else {
            IDnowFaceInstructionFragment faceInstructionFragment = IDnowFaceInstructionFragment.findMe(activity);

            if (faceInstructionFragment != null) {
                faceInstructionFragment.displayFaceCheckSuccessInAFewSeconds(idnowSession, poFaceCheckScore, faceCheckToastScore);
            } else {
                IDnowActivity idnowActivity = (IDnowActivity) activity;
                idnowActivity.handleNextState(idnowSession);
            }
        }
    }

    public void hideCurrentVisibleFragment() {
        IDnowManualSelfieFragment manualSelfieFragment = IDnowManualSelfieFragment.findMe(activity);
        IDnowFaceInstructionFragment faceInstructionFragment = IDnowFaceInstructionFragment.findMe(activity);

        // The two fragments are checked independently, so if both are visible, both are hidden.
        if (manualSelfieFragment != null && manualSelfieFragment.isVisible()) {
            IDnowManualSelfieFragment.hideMe(activity);
        }

        if (faceInstructionFragment != null && faceInstructionFragment.isVisible()) {
            IDnowFaceInstructionFragment.hideMe(activity);
        }
    }

    public void hideLivenessLoading() {
        IDnowManualSelfieFragment selfieFragment = IDnowManualSelfieFragment.findMe(activity);
        if (selfieFragment != null) selfieFragment.hideLoading();
    }

    public void hideMessageInstruction() {
        IDnowFaceInstructionFragment faceInstructionFragment = IDnowFaceInstructionFragment.findMe(activity);
        if (faceInstructionFragment != null) faceInstructionFragment.showMessageInstruction(false);
    }

    public void showMessageFaceLiveness(boolean show) {
        IDnowManualSelfieFragment selfieFragment = IDnowManualSelfieFragment.findMe(activity);
        if (selfieFragment != null) selfieFragment.showInstructionMessage(show);
    }

    public void updateInstruction(SessionState idnowSession, SessionState currentSession) {
        IDnowFaceInstructionFragment faceInstructionFragment = IDnowFaceInstructionFragment.findMe(activity);
        if (faceInstructionFragment != null) {
            // Compares the states by reference: the same state is passed with 0, while a new state
            // is passed with instructionShowTime from RemoteConfig, or with 3000 when that value
            // is null.
            if (idnowSession == currentSession) {
                faceInstructionFragment.updateInstruction(idnowSession, 0);
            } else {
                Integer time = RemoteConfig.getInstance().instructionShowTime;
                faceInstructionFragment.updateInstruction(idnowSession, (time == null) ? 3000 : time);
            }
        }
    }
}
