package com.vellarex.htwebview.model.event;

/** The page asks for a status bar colour. */
public class ColorEvent {
    public int color;
}
