package com.google.androidbrowserhelper.trusted;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the browser-helper library's handler of the browser's commands. */
public interface ExtraCommandHandler {
    /** Returns the answer to the command, or null for a command it doesn't handle. */
    Bundle handleExtraCommand(Context context, String commandName, Bundle args);
}
