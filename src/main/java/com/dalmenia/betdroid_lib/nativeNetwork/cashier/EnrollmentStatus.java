package com.dalmenia.betdroid_lib.nativeNetwork.cashier;

/**
 * Enrolment of the player in a payment programme (Play+); Unknown when the programme could not be
 * reached.
 */
public enum EnrollmentStatus {
    Unknown, NotEnrolled, Enrolled
}
