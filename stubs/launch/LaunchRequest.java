package launch;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the browser-helper library's launch request: the plain VIEW intent for the URL to
 * open.
 */
public class LaunchRequest {
    public final Intent intent;

    public LaunchRequest(Uri uri) {
        this.intent = new Intent(Intent.ACTION_VIEW, uri);
    }
}
