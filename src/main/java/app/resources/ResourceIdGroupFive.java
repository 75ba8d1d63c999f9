/*
 * Holds one public static int that any code can read or reassign.
 */
package app.resources;

public abstract class ResourceIdGroupFive {
    public static int resourceId = 0x7f0e0050;
}
