package launch;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the browser-helper library's launch request: the URL to open and the plain VIEW
 * intent for it.
 */
public class LaunchRequest {
    public final Uri uri;
    public final Intent intent;

    public LaunchRequest(Uri uri) {
        this.uri = uri;
        this.intent = new Intent(Intent.ACTION_VIEW, uri);
    }
}
