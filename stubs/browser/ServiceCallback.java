package browser;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the Custom Tabs client's service connection: hands the bound browser on as a
 * ClientHandle.
 */
public abstract class ServiceCallback implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        onServiceConnected(name, (ClientHandle) service);
    }

    public abstract void onServiceConnected(ComponentName name, ClientHandle client);
}
