/*
 * Stores one public static int, reachable without creating an instance.
 */
package app.resources;

public abstract class ResourceIdGroupThree {
    public static int resourceId = 0x7f0800c2;
}
