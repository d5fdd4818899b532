package com.vellarex.app;

import com.vellarex.htwebview.HTApp;

/** The web shell's (TB) application: a base class of the running App. */
public class TBKTApp extends HTApp {
}
