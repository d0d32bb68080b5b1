package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;
import java.util.List;

/**
 * The "resetUserLevelData" part of the web view refresh config: refresh the web view for the
 * listed user names or emails. An empty list means every user.
 */
public class ResetUserLevelDataConfig {

    private volatile boolean enable;
    private volatile List<String> userList = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
