// Stand-in for Minecraft's Registries: the item registry, filled as the items are created.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        new class_1802(); // loads Items, whose fields register every item, as the game's bootstrap does
    }
}
