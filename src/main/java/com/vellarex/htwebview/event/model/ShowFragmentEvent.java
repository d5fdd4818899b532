package com.vellarex.htwebview.event.model;

import androidx.fragment.app.Fragment;

/** A page to show over the web page (on the back stack unless told otherwise). */
public class ShowFragmentEvent {
    public Fragment fragment;
    public boolean addToBackStack = true;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
