/*
 * Reads bleWriteFragment2's arguments from a Bundle into a map, fills in defaults for missing
 * keys, and returns them through typed getters.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of bleWriteFragment2: paperId (default 0) and title (default "试卷作答").
 */
public class BleWriteFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    private BleWriteFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static BleWriteFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BleWriteFragmentArgs result = new BleWriteFragmentArgs();
        // Setting the class loader lets the Bundle unparcel values with the app's own classes.
        bundle.setClassLoader(BleWriteFragmentArgs.class.getClassLoader());
        // A missing paperId becomes 0. For example, an empty Bundle gives paperId 0 and the
        // default title.
        result.arguments.put("paperId", bundle.containsKey("paperId") ? bundle.getInt("paperId") : 0);
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            // A title key that is present with a null value is rejected, while an absent key gets
            // the default.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("title", title);
        } else {
            result.arguments.put("title", "试卷作答");
        }
        return result;
    }

    public int getPaperId() {
        // The cast cannot fail on unboxing, because fromBundle, the only way to build this class,
        // always stores an Integer here.
        return (int) arguments.get("paperId");
    }

    @NonNull
    public String getTitle() {
        return (String) arguments.get("title");
    }
}
