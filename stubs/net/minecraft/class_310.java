// Stand-in for Minecraft's MinecraftClient: the player and the world the client shows (either may be null).
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
    public class_638 field_1687;
}
