/*
 * Holds one mutable static string, shared process-wide, initially null.
 */
package de.valvidex.core.nfc;

public abstract class NfcConstants {
    public static String readIdTag;
}
