package com.lanritix.blepen.format;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The SDK's Gson. getGson(version) leaves out fields whose @Since is newer than the protocol
 * version, so a stroke saved under protocol 4 has no offset or angle fields.
 */
public class GsonFactory {
    public static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    public static Gson getGson(double version) {
        return new GsonBuilder().setVersion(version).create();
    }
}
