/*
 * Result callback for data flows: session data (possibly null) or a failure message.
 */
package com.pos.gvc.gvclibrary;

import com.pos.gvc.gvclibrary.model.SessionData;

public interface IPosDataCallBack {
    void successCallBack(SessionData sessionData);

    void failure(String message);
}
