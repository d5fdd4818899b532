package com.vellarex.htwebview.bridge;

/** The JavaScript object a web page is given: every page may ask to clear the history behind it. */
public abstract class BaseBridge {

    public abstract void emptyBack();
}
