package com.prisario.jni;

import android.content.Context;

/**
 * Stand-in for the maker's native library (libdatawrapper), which handed out the object-storage
 * access keys by code ("001" key id, "002" secret). The keys can't be had, so this hands out none.
 */
public class DataWrapper {

    /**
     * Always empty: no key (the storage client's key provider trims what it gets, so no null).
     */
    public String getValue(Context context, String code) {
        return "";
    }
}
