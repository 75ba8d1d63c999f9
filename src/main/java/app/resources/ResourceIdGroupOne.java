/*
 * Exposes one static int; since it isn't final, callers can overwrite it.
 */
package app.resources;

public abstract class ResourceIdGroupOne {
    public static int resourceId = 0x7f010019;
}
