package com.dalmenia.betdroid_lib.util;

import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

public class DeeplinkProcessor {

    private String convertDomainToRegex(String allowDomains) {

        String regex = allowDomains.replace(".", "\\.");

        // Replace *. with a regex that matches a single domain part
        regex = regex.replace("\\.\\*\\.", "\\.[a-zA-Z0-9-]+\\.");

        // Replace ^*. with a regex that matches the start of the domain
        regex = regex.replace("^\\*\\.", "^[a-zA-Z0-9-]+\\.");

        // Replace remaining * (if any) with regex for any domain part
        regex = regex.replace("*", "[a-zA-Z0-9-]*");

        // Ensure the regex matches the whole string
        regex = "^" + regex + "$";
        return regex;
    }

    private String extractDomain(String url) {
        try {
            // Remove the protocol part (http:// or https://)
            String domain = url.replaceFirst("https?://", "");

            // Find the first slash and remove anything after it
            int slashIndex = domain.indexOf('/');
            if (slashIndex != -1) {
                domain = domain.substring(0, slashIndex);
            }

            return domain;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Extracts the host (domain name) from a URL string or a potential hostname string.
     * Returns null if a valid host cannot be determined.
     *
     * @param urlString The URL or potential hostname string.
     * @return The host string in lower case, or null if not found or input is invalid.
     */
    private String extractHost(String urlString) {
        String host = null;

        try {
            URI uri;
            // Check if it looks like a URL with a scheme (like http://, https://, ftp://, etc.)
            // Basic regex to check for scheme
            if (urlString.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                // It looks like a URL with a scheme, parse it directly
                uri = new URI(urlString);
            } else {
                // Potentially a hostname without a scheme.
                // Check if it looks like a valid hostname pattern (simple check).
                // This helps avoid treating random strings as hostnames.
                if (urlString.matches("^[a-zA-Z0-9.-]+(:[0-9]+)?$")) {
                    // Prepend a dummy scheme to allow URI parsing of a hostname
                    uri = new URI("http://" + urlString);
                } else {
                    // Does not look like a valid URL scheme or a hostname pattern
                    return null;
                }
            }

            // Get the host part of the authority
            host = uri.getHost();
            if (host != null) {
                host = host.toLowerCase();
            }

            // If getHost() returns null, it means there was no parsable host component
            // This could happen for "mailto:..." (scheme was checked, but no host in URI part)
            // or if the hostname pattern check was too lenient.
            if (host == null && !urlString.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                // It was a potential hostname that failed to yield a host
                // Apply a final check to ensure it looks like a domain name structure
                if (urlString.matches("^[a-zA-Z0-9.-]+$") && !urlString.startsWith(".") && !urlString.endsWith(".")) {
                    // Accept domain-like strings that are not fully compliant with strict URI parsing.
                    host = urlString.toLowerCase();
                } else {
                    // If it didn't even match the basic hostname pattern, return null.
                    return null;
                }
            }


        } catch (URISyntaxException | NullPointerException e) {
            // Fallback for badly formatted strings that might still be a plain hostname.
            if (!urlString.contains("://") && urlString.matches("^[a-zA-Z0-9.-]+$") && !urlString.startsWith(".") && !urlString.endsWith(".")) {
                // Consider it a valid hostname if it matches the hostname pattern and doesn't look like it has a scheme with errors.
                host = urlString.toLowerCase();
            } else {
                return null; // Cannot parse as URI, and doesn't seem to be a simple hostname
            }
        }

        // Return the determined host (could be the parsed one or the fallback)
        return host;
    }

    private String getOriginalHostString(String url, String lowerCaseHost) {
        if (lowerCaseHost == null || url == null) {
            return null;
        }

        // Convert the URL to lowercase for case-insensitive searching
        String lowerCaseUrl = url.toLowerCase();

        // Find the index where the lowercase host string starts in the lowercase URL
        int hostStartIndex = lowerCaseUrl.indexOf(lowerCaseHost);

        if (hostStartIndex == -1) {
            // Retry the search starting after the scheme separator
            int schemeEnd = lowerCaseUrl.indexOf("://");
            if (schemeEnd != -1) {
                int potentialStart = schemeEnd + 3;
                hostStartIndex = lowerCaseUrl.indexOf(lowerCaseHost, potentialStart);
            }
            if (hostStartIndex == -1) {
                System.err.println("Warning: Could not locate lowerCaseHost '" + lowerCaseHost + "' in lowerCaseUrl derived from '" + url + "'");
                return null;
            }
        }

        // The host must be at the start of the string or directly follow "//" or "://"
        boolean validPrefix = hostStartIndex == 0
                || (hostStartIndex > 1 && url.startsWith("//", hostStartIndex - 2))
                || (hostStartIndex > 2 && url.startsWith("://", hostStartIndex - 3));

        if (!validPrefix && url.indexOf("://") != -1) {
            // With a scheme, the host has to start right after "://"
            int expectedStart = url.indexOf("://") + 3;
            hostStartIndex = lowerCaseUrl.indexOf(lowerCaseHost, expectedStart);
            if (hostStartIndex == -1 || hostStartIndex != expectedStart) {
                System.err.println("Warning: Host '" + lowerCaseHost + "' found but not at expected position in '" + url + "'");
                return null;
            }
        } else if (!validPrefix && url.indexOf("://") == -1 && hostStartIndex != 0) {
            // Without a scheme, the host has to be at the start
            System.err.println("Warning: Bare host '" + lowerCaseHost + "' found but not at start of '" + url + "'");
            return null;
        }

        // Check boundary after the found lowercase host string
        int hostEndIndex = hostStartIndex + lowerCaseHost.length();

        // Ensure hostEndIndex is within the bounds of the ORIGINAL URL string
        if (hostEndIndex > url.length()) {
            System.err.println("Warning: Calculated host end index out of bounds for " + url);
            return null;
        }

        // Extract the potential original host part from the ORIGINAL URL string
        // Note: This substring will have the original case
        String originalHostSegment = url.substring(hostStartIndex, hostEndIndex);


        // Now, verify that the character immediately following this original host segment
        // in the original URL (if any) is a valid host termination character.
        if (hostEndIndex != url.length()) {
            char nextChar = url.charAt(hostEndIndex);
            // Check if the nextChar is one of the allowed termination characters
            if (":/?#".indexOf(nextChar) == -1) {
                System.err.println("Warning: Invalid boundary character after host segment '" + originalHostSegment + "' in URL '" + url + "'");
                return null;
            }
        }


        // If we reach here, we found a portion of the original URL that matches
        // the expected host (case-insensitively) and is followed by
        // a suitable boundary character or the end of the original string.
        // We return this portion, which retains the original casing.
        if (originalHostSegment.equalsIgnoreCase(lowerCaseHost)) {
            return originalHostSegment;
        } else {
            System.err.println("Warning: Mismatch between expected host '" + lowerCaseHost + "' and extracted segment '" + originalHostSegment + "' from URL '" + url + "'");
            return null;
        }
    }

    private String handleStateCode(String url, String illegalPart, String stateCode) {
        String result = url;

        stateCode = stateCode.toLowerCase();

        String[] parts = illegalPart.split("\\.");
        if (parts.length >= 3) {
            // Check if the third-to-last part is a two-letter value
            String lastPart = parts[parts.length - 1];
            String secondLastPart = parts[parts.length - 2];
            String thirdLastPart = parts[parts.length - 3];

            if (thirdLastPart.length() == 2 && thirdLastPart.matches("[a-zA-Z]{2}")) {
                int currentIndex = illegalPart.lastIndexOf("." + thirdLastPart + "." + secondLastPart);
                if (currentIndex != -1) {
                    // Replace the two-letter part with the stateCode
                    result = url.replace(illegalPart,
                            illegalPart.substring(0, currentIndex + 1) +
                                    stateCode + "." +
                                    secondLastPart + "." +
                                    lastPart);
                }
            } else {
                // Insert stateCode before the second-to-last part
                int currentIndex = illegalPart.lastIndexOf("." + secondLastPart);
                if (currentIndex > 0) {
                    result = url.replace(illegalPart, new StringBuilder(illegalPart).insert(currentIndex, "." + stateCode).toString());
                }
            }
        } else if (parts.length == 2) {
            // If there are only 2 parts, insert stateCode before the last occurrence of "." + first part
            int currentIndex = illegalPart.lastIndexOf("." + parts[0]);
            if (currentIndex > 0) {
                result = url.replace(illegalPart, new StringBuilder(illegalPart).insert(currentIndex, "." + stateCode).toString());
            }
        }

        return result;
    }

    private String handleStateCodePreservingCase(String originalUrl, String originalHostSegment, String stateCode) {
        if (originalHostSegment == null || originalHostSegment.isEmpty() || stateCode == null || stateCode.isEmpty()) {
            return originalUrl; // Cannot perform replacement with invalid inputs
        }

        String lowerCaseStateCode = stateCode.toLowerCase();

        // Split the ORIGINAL host segment by dots to preserve original case during reconstruction
        String[] parts = originalHostSegment.split("\\.");

        if (parts.length < 2) {
            // Need at least two parts (domain and TLD)
            return originalUrl;
        }

        StringBuilder newHostBuilder = new StringBuilder();
        boolean handled = false;

        // Check whether the third-to-last part is a two-letter code
        if (parts.length >= 3) {
            int thirdToLastIndex = parts.length - 3;
            String potentialTwoLetterPartOriginal = parts[thirdToLastIndex];
            if (potentialTwoLetterPartOriginal.length() == 2 && potentialTwoLetterPartOriginal.matches("^[a-zA-Z]{2}$")) {
                // Replace the two-letter part with the state code, keeping the other original parts

                // Add parts before the two-letter part from ORIGINAL
                for (int i = 0; i < thirdToLastIndex; i++) {
                    newHostBuilder.append(parts[i]).append(".");
                }
                newHostBuilder.append(lowerCaseStateCode).append("."); // Append the NEW state code
                newHostBuilder.append(parts[parts.length - 2]).append("."); // Append original second-to-last part
                newHostBuilder.append(parts[parts.length - 1]); // Append original last part

                handled = true; // Mark the logic path as handled

            }
        }


        // If the specific two-letter check didn't apply or parts.length < 3,
        // just insert the stateCode before the last two original parts.
        if (!handled) {
            // Add all parts from the ORIGINAL string before the last two
            for (int i = 0; i < parts.length - 2; i++) {
                newHostBuilder.append(parts[i]).append(".");
            }
            // Append the NEW state code
            newHostBuilder.append(lowerCaseStateCode).append(".");
            // Append the ORIGINAL second-to-last part
            newHostBuilder.append(parts[parts.length - 2]).append(".");
            // Append the ORIGINAL last part (e.g., "com")
            newHostBuilder.append(parts[parts.length - 1]);
        }


        // Reconstruct the full URL by replacing the original host segment
        // with the new constructed host segment that retains mostly original casing.
        String newHostSegment = newHostBuilder.toString();

        // Find the position of the original host segment in the original URL (case-insensitive search)
        int hostStartIndex = originalUrl.toLowerCase().indexOf(originalHostSegment.toLowerCase());

        if (hostStartIndex != -1) {
            // Replace the original host segment with the new one
            // Use original case path/query from originalUrl
            return originalUrl.substring(0, hostStartIndex) + newHostSegment + originalUrl.substring(hostStartIndex + originalHostSegment.length());
        } else {
            System.err.println("Error: Could not re-locate original host '" + originalHostSegment + "' in URL '" + originalUrl + "' for replacement.");
            return originalUrl; // Return original if something goes wrong
        }
    }


    public String replaceLangInUrl(@Nullable String url, String stateCode) {
        if (url == null || stateCode == null) {
            // Return the original url if either url or stateCode is null
            System.err.println("Input URL or stateCode cannot be null.");
            return url;
        }
        int startIndex = url.indexOf("://");
        if (startIndex != -1) {
            startIndex += 3; // Move start index after "://"
        } else {
            startIndex = 0; // No scheme found, start from the beginning
        }

        // Find the end of the domain name (either '/' or '?')
        // We start searching from the position after the scheme or the beginning
        int domainEndIndex = url.indexOf("/", startIndex);
        int queryIndex = url.indexOf("?", startIndex);
        if (domainEndIndex == -1 || (queryIndex != -1 && queryIndex < domainEndIndex)) {
            domainEndIndex = queryIndex;
        }
        if (domainEndIndex == -1) {
            domainEndIndex = url.length(); // If no path or query, domain goes to the end
        }


        // Extract the potential domain name part (e.g., "www.example.co.uk")
        String domainPart = url.substring(startIndex, domainEndIndex);

        // Find the last dot in the domain part
        int lastDotIndex = domainPart.lastIndexOf('.');
        if (lastDotIndex == -1) {
            // No dots (like localhost): return the original
            return url;
        }

        // Find the dot before the site's own domain (e.g. "example.co.uk"), if any; where no known
        // public suffix tells it, the second-to-last dot
        HttpUrl host = HttpUrl.parse("https://" + domainPart);
        String siteDomain = host != null ? host.topPrivateDomain() : null;
        int secondLastDotIndex = siteDomain != null && domainPart.endsWith(siteDomain)
                ? domainPart.length() - siteDomain.length() - 1 : domainPart.lastIndexOf('.', lastDotIndex - 1);

        String mainDomainPart;
        String tldPart; // This will hold the part after that dot

        if (secondLastDotIndex == -1) {
            // Case: "name.tld" (e.g., "example.com")
            // The part before the last dot is the main domain name.
            // The tld is the part after the last dot.
            mainDomainPart = domainPart.substring(0, lastDotIndex);
            tldPart = domainPart.substring(lastDotIndex + 1);
            // Construct as "stateCode.name.tld"
            return url.substring(0, startIndex) + stateCode + "." + mainDomainPart + "." + tldPart + url.substring(domainEndIndex);

        } else {
            // Case: "name.sub1.sub2...tld"
            // The site's own domain (after that dot) is kept as it is.
            tldPart = domainPart.substring(secondLastDotIndex + 1);

            // The main domain parts are everything before that.
            String mainDomainSourcePart = domainPart.substring(0, secondLastDotIndex);

            // Split the main domain source part into sub-domains
            // Using regex "\\." to split on literal dots
            List<String> subdomains = new ArrayList<>(Arrays.asList(mainDomainSourcePart.split("\\.")));
            // Remove any empty strings that might result from splitting (e.g., if there were double dots)
            subdomains.removeIf(String::isEmpty);


            if (subdomains.isEmpty()) {
                // Nothing but dots before the kept part: prepend the stateCode
                return url.substring(0, startIndex) + stateCode + "." + tldPart + url.substring(domainEndIndex);
            }


            // Modify the last subdomain in the list
            int listSize = subdomains.size();
            if (listSize > 0 && "www".equals(subdomains.get(listSize - 1))) {
                // If the last subdomain is www, append the stateCode after it.
                subdomains.add(stateCode);
            } else { // Replace the last subdomain
                subdomains.set(listSize - 1, stateCode);
            }


            // Rejoin the modified subdomain list
            String newMainDomainPart = String.join(".", subdomains);

            // Reconstruct the full new domain part
            String newDomainPart = newMainDomainPart + "." + tldPart;

            // Reconstruct the full URL
            return url.substring(0, startIndex) + newDomainPart + url.substring(domainEndIndex);
        }
    }

}
