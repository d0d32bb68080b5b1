package com.pos.gvc.gvclibrary;

/**
 * Outcome of a POS web flow that returns no data (for example the password reset).
 */
public interface IPosCallBack {

    void successCallBack();

    void failure(String errorMessage);
}
