/*
 * Static factories for the navigation actions out of the statistics screen, each returning a new
 * action object. The private constructor keeps the class from being instantiated.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.annotation.NonNull;

/**
 * Factories for the actions of statisticsFragment, as Safe Args names them.
 */
public class StatisticsFragmentDirections {
    private StatisticsFragmentDirections() {
    }

    @NonNull
    public static StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment actionStatisticsFragmentToCorrectFragment() {
        // Each call builds a fresh action, so arguments set on one action do not carry over to the
        // next.
        return new StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment(null);
    }

    @NonNull
    public static StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment actionStatisticsFragmentToStudentMarkFragment() {
        return new StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment(null);
    }

    @NonNull
    public static StatisticsFragmentDirections$ActionStatisticsFragmentToWebViewFragment actionStatisticsFragmentToWebViewFragment(@NonNull String url) {
        // url is the only required argument. StatisticsFragment's bottom link passes the album URL
        // here.
        return new StatisticsFragmentDirections$ActionStatisticsFragmentToWebViewFragment(url, null);
    }
}
