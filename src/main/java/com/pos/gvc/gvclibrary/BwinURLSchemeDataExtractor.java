/*
 * Splits the text after the first "//" of a URL on "/" and returns its first two segments, with
 * empty segments turned into null and both entries left null when the URL has no "//".
 */
package com.pos.gvc.gvclibrary;

import androidx.annotation.NonNull;

public class BwinURLSchemeDataExtractor {

    public static String extractFirstPart(@NonNull String url) {
        return extractParts(url)[0];
    }

    public static String extractSecondPart(String url) {
        return extractParts(url)[1];
    }

    public static String[] extractParts(String url) {
        String req = null;
        String tkt = null;
        String[] splitText = new String[2];

        if (url.contains("//")) {
            int indexOfQuestionMark = url.indexOf("//") + 2;
            String intermediate = url.substring(indexOfQuestionMark);
            String[] parts = intermediate.split("/");
            if (parts.length >= 2) {
                req = parts[0];
                tkt = parts[1];
            } else if (parts.length == 1) {
                req = parts[0];
            }
            if ("".equalsIgnoreCase(req)) {
                req = null;
            }
            if ("".equalsIgnoreCase(tkt)) {
                tkt = null;
            }
            splitText[0] = req;
            splitText[1] = tkt;
        }

        return splitText;
    }


}
