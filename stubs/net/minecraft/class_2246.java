// Stand-in for Minecraft's Blocks: the blocks the mod names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248();
    public static final class_2248 field_31037 = new class_2248();
}
