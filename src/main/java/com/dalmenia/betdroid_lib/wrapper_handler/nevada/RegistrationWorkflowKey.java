package com.dalmenia.betdroid_lib.wrapper_handler.nevada;

/**
 * Registration workflows a Nevada configuration can name. Config values are compared with name(),
 * ignoring case; None means the app offers no registration.
 */
public enum RegistrationWorkflowKey {
    None
}
