// Stand-in for Minecraft's Blocks: the blocks the mod names.
package net.minecraft;

import java.util.Map;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248();
    /** LIGHT, whose default state has level 15, as in the game. */
    public static final class_2248 field_31037 = new class_2248(Map.of(class_2741.field_12538, 15));
}
