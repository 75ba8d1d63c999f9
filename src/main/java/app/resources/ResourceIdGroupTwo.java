/*
 * Holds two separate public static ints that any code can read or reassign.
 */
package app.resources;

public abstract class ResourceIdGroupTwo {
    public static int firstResourceId = 0x7f070084;
    public static int secondResourceId = 0x7f070085;
}
