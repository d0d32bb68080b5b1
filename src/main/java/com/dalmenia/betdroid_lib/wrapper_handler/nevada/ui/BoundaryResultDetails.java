package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

/**
 * Where the device is relative to the jurisdiction boundary, with the texts of its location
 * preference screen.
 */
public enum BoundaryResultDetails {
    Outside("Outside the jurisdiction", "When you are outside the jurisdiction"),
    Near("Near the boundary", "When you are near the jurisdiction boundary"),
    InsideNear("Inside but near the boundary", "When you are inside but near the jurisdiction boundary"),
    Inside("Inside the jurisdiction", "When you are inside the jurisdiction");

    private final String pageTitle;
    private final String headingText;

    BoundaryResultDetails(String pageTitle, String headingText) {
        this.pageTitle = pageTitle;
        this.headingText = headingText;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getHeadingText() {
        return headingText;
    }

    public String getDonotLocateTitle() {
        return "Do Not Locate";
    }

    public String getDoNotLocateDescription() {
        return "Don't use my location here.";
    }

    public String getOnDemandTitle() {
        return "Locate On Demand";
    }

    public String getOnDemandDescription() {
        return "Use my location only when I place a wager.";
    }

    public String getTrackTitle() {
        return "Track Location";
    }

    public String getTrackDescription() {
        return "Keep using my location while the app is open.";
    }
}
