package com.dalmenia.betdroid_lib.login;

/**
 * Texts of the terms and conditions screen, as loaded from SiteCore.
 */
public class TaCContent {

    private final String text;
    private final String checkBoxText;
    private final String title;
    private final String submitButtonText;

    public TaCContent(String text, String checkBoxText, String title, String submitButtonText) {
        this.text = text;
        this.checkBoxText = checkBoxText;
        this.title = title;
        this.submitButtonText = submitButtonText;
    }

    public String getText() {
        return text;
    }

    public String getCheckBoxText() {
        return checkBoxText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmitButtonText() {
        return submitButtonText;
    }
}
