// Stand-in for Minecraft's Properties: the block state properties the mod names.
package net.minecraft;

public class class_2741 {
    /** LEVEL_15, a level from 0 to 15; the LIGHT block's level is this property. */
    public static final class_2758 field_12538 = new class_2758();
}
