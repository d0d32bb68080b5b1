package de.valvidex.sdk;

import java.util.HashMap;
import java.util.Map;

import app.data.provider.ContractDocument;

/** The running identification's state that the video screen keeps between its steps. */
public class IdentState {
    public static boolean agentStepsEnabled, cutoutOverlayMode, hideContractButton, loginFinished, loginInProgress, loginSuccessful;
    public static boolean prefillEnabled, runActionOnConnectionError, sessionStarted, signingStarted, videoIdentPlus;
    public static String accountEmail, signingEmail, customStepTitle = "", customStepContent = "";
    public static ContractDocument[] actionItems;
    public static Map<String, String> prefillData;
    /** The step number shown for each step of the flow. */
    public static Map<String, Integer> stepNumbers = new HashMap<>();
}
