package service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import delegate.ShopDelegate;

/**
 * Stand-in for the browser-helper library's delegation service: the browser binds to it and sends
 * commands, which the registered delegates answer.
 */
public class ServiceDelegate extends Service {
    private final List<ShopDelegate> delegates = new ArrayList<>();

    public void registerDelegate(ShopDelegate delegate) {
        delegates.add(delegate);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Connection();
    }

    /** What the bound browser talks to. */
    public class Connection extends Binder {
        /** Returns the answer of the first delegate that handles the command, or null. */
        public Bundle sendCommand(String commandName, Bundle args) {
            for (ShopDelegate delegate : delegates) {
                Bundle result = delegate.handleCommand(ServiceDelegate.this, commandName, args);
                if (result != null) return result;
            }
            return null;
        }
    }
}
