package session;

/** Stand-in for the browser-helper library's session store, which only passes through the app's code. */
public class SessionStore {}
