/*
 * Keeps one shared UserDataModel in a static field beside a lazily created singleton instance. The
 * static getter and setter reach the model without going through getInstance, and the getter
 * returns null until the setter has been called.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

import com.pos.gvc.gvclibrary.model.UserDataModel;

/**
 * Singleton holding the user data model.
 */
public class AppUserDataModel {

    private static AppUserDataModel userDataModel;

    private static UserDataModel sUserDataModel;

    private AppUserDataModel() {
    }

    public static AppUserDataModel getInstance() {
        if (userDataModel == null) {
            userDataModel = new AppUserDataModel();
        }
        return userDataModel;
    }

    public static UserDataModel getsUserDataModel() {
        return sUserDataModel;
    }

    public static void setsUserDataModel(UserDataModel sUserDataModel) {
        AppUserDataModel.sUserDataModel = sUserDataModel;
    }
}
