/*
 * Carries the single url argument of one navigation action and copies it into a Bundle for the
 * Navigation component. The constructor stores the url in the public arguments map, and getUrl,
 * getArguments, equals, hashCode and toString read it back from there.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;

import app.ui.fragment.drameren.statistics.observer.EmptyStub;

import java.util.HashMap;

public class StatisticsFragmentDirections$ActionStatisticsFragmentToWebViewFragment implements NavDirections {
    public final HashMap arguments;

    /**
     * Throws IllegalArgumentException on a null url, so a freshly built instance always holds a
     * non-null url under its key.
     */
    public StatisticsFragmentDirections$ActionStatisticsFragmentToWebViewFragment(@NonNull String str, EmptyStub emptyStub) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        if (str != null) {
            hashMap.put("url", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
    }

    @NonNull
    public String getUrl() {
        return (String) this.arguments.get("url");
    }

    @Override
    public int getActionId() {
        return R.id.action_statisticsFragment_to_webViewFragment;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // There is no default here: if the url key has been removed from the public map, the
        // Bundle stays empty.
        if (this.arguments.containsKey("url")) {
            bundle.putString("url", (String) this.arguments.get("url"));
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        boolean urlsEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StatisticsFragmentDirections$ActionStatisticsFragmentToWebViewFragment other = (StatisticsFragmentDirections$ActionStatisticsFragmentToWebViewFragment) obj;
        if (this.arguments.containsKey("url") != other.arguments.containsKey("url")) {
            return false;
        }
        // Compares urls null-safely. Two instances are equal only when both hold or both lack the
        // key, their urls match and their action ids match.
        if (getUrl() != null) {
            urlsEqual = getUrl().equals(other.getUrl());
        } else if (other.getUrl() != null) {
            urlsEqual = false;
        }
        if (!urlsEqual || getActionId() != other.getActionId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        if (getUrl() != null) {
            i = getUrl().hashCode();
        }
        // For a url whose hashCode is h the result is (h + 31) * 31 + actionId, computed in int
        // arithmetic and wrapping on overflow; with no url, h is 0 and the result is 961 +
        // actionId.
        return ((i + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionStatisticsFragmentToWebViewFragment(actionId=");
        sb.append(getActionId());
        sb.append("){url=");
        sb.append(getUrl());
        sb.append("}");
        return sb.toString();
    }
}
