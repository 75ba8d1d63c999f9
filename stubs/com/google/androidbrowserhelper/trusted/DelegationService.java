package com.google.androidbrowserhelper.trusted;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the browser-helper library's delegation service: the browser binds to it and sends
 * commands, which the registered handlers answer.
 */
public class DelegationService extends Service {
    private final List<ExtraCommandHandler> handlers = new ArrayList<>();

    public void registerExtraCommandHandler(ExtraCommandHandler handler) {
        handlers.add(handler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Connection();
    }

    /** What the bound browser talks to. */
    public class Connection extends Binder {
        /** Returns the answer of the first handler that handles the command, or null. */
        public Bundle sendCommand(String commandName, Bundle args) {
            for (ExtraCommandHandler handler : handlers) {
                Bundle result = handler.handleExtraCommand(DelegationService.this, commandName, args);
                if (result != null) return result;
            }
            return null;
        }
    }
}
