package com.dalmenia.betdroid_lib.web.chromeclient;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the in-app web screens that open no windows of their own; screens override
 * what they handle (e.g. onCreateWindow).
 */
public class BaseWebChromeClient extends WebChromeClient {
}
