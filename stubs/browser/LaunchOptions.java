package browser;

/** Stand-in for the Custom Tabs client's launch options, which only pass through the app's code. */
public class LaunchOptions {}
