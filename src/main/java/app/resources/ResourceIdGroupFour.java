/*
 * Keeps a single mutable static int, shared through the class itself.
 */
package app.resources;

public abstract class ResourceIdGroupFour {
    public static int resourceId = 0x7f0b002b;
}
