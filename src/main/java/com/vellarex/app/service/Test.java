/*
 * An IntentService that handles each intent on its worker thread according to its action. The FOO
 * and BAZ actions read two string extras and pass them to the matching handler. Any other action,
 * or a null intent, is ignored.
 */
package com.vellarex.app.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class Test extends IntentService {
    private static final String ACTION_FOO = "com.vellarex.app.service.action.FOO";
    private static final String ACTION_BAZ = "com.vellarex.app.service.action.BAZ";

    private static final String EXTRA_PARAM1 = "com.vellarex.app.service.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.vellarex.app.service.extra.PARAM2";

    public Test() {
        // The name passed to super becomes the name of the worker thread.
        super("Test");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Calling equals on the constant keeps a null action from throwing, and unmatched
            // actions fall through without effect.
            if (ACTION_FOO.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleFoo(param1, param2);
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleBaz(param1, param2);
            }
        }
    }
    private void handleFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    private void handleBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
