package com.vellarex.htwebview.event.model;

/**
 * An action the page asks of the shell: 1 clear history, 2 check update, 3 token, 5 default page, 6 quit,
 * 10 start eye protection, 11 stop it, 12 scan a QR code.
 */
public class ActionEvent {
    public final int type;

    public ActionEvent(int type) {
        this.type = type;
    }
}
