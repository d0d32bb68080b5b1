package de.valvidex.core.util;

import java.util.List;

/** The reasons a user can give for cancelling, per step kind, from the server's resources. */
public final class CancelReasons {

    public static List<String> genericCancelReasons, ocrCancelReasons, securityCancelReasons, livenessCancelReasons,
            utilitybillCancelReasons, nfcCancelReasons, esigningCancelReasons, banktransferCancelReasons,
            otpauthCancelReasons, contextualCancelReasons;
}
