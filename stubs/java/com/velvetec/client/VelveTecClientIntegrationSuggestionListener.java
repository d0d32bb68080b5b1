// Stand-in for the VelveTec location-compliance SDK, which no package registry serves: only the members this app calls.
package com.velvetec.client;

import java.util.List;

/**
 * Receives hints about how the app integrates the client.
 */
public interface VelveTecClientIntegrationSuggestionListener {

    void onIntegrationSuggestionUpdates(List<VelveTecClientIntegrationSuggestion> integrationSuggestions);
}
