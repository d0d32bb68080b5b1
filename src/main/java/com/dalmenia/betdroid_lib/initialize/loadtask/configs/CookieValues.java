/*
 * Holds cookie settings in volatile fields, so values written on one thread show on others. The
 * product list is stored and returned as the same reference, and volatile covers only that
 * reference, not changes made inside the list.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.List;

public class CookieValues {

    private volatile String name;
    private volatile String jsonNameKey;
    private volatile String jsonUrlKey;
    private volatile List<String> productList;

    public String getJsonNameKey() {
        return jsonNameKey;
    }

    public String getJsonUrlKey() {
        return jsonUrlKey;
    }

    public String getName() {
        return name;
    }

    public List<String> getProductList() {
        return productList;
    }

    public void setJsonNameKey(String jsonNameKey) {
        this.jsonNameKey = jsonNameKey;
    }

    public void setJsonUrlKey(String jsonUrlKey) {
        this.jsonUrlKey = jsonUrlKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }
}
