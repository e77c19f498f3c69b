// Stand-in for Minecraft's Items: the items the mod names, each registered in the item registry
// under its id, with the other items the mod and the scenes look up by id.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8810 = register("torch");
    public static final class_1792 field_22001 = register("soul_torch");
    public static final class_1792 field_16539 = register("lantern");
    public static final class_1792 field_22016 = register("soul_lantern");
    public static final class_1792 field_8801 = register("glowstone");
    public static final class_1792 field_8305 = register("sea_lantern");
    public static final class_1792 field_8693 = register("jack_o_lantern");
    public static final class_1792 field_8187 = register("lava_bucket");
    public static final class_1792 field_28659 = register("glow_berries");
    public static final class_1792 field_28410 = register("glow_ink_sac");
    public static final class_1792 field_8894 = register("blaze_rod");
    public static final class_1792 field_8354 = register("magma_block");
    public static final class_1792 field_22017 = register("shroomlight");
    public static final class_1792 field_8056 = register("end_rod");
    public static final class_1792 field_8530 = register("redstone_torch");

    static {
        // Only the ids listed in this class are registered, so any other game item id finds
        // nothing in this stub's registry, whereas the game's Items registers every item.
        for (String path : new String[] {"campfire", "soul_campfire", "ochre_froglight", "verdant_froglight",
                "pearlescent_froglight", "stone"}) {
            register(path);
        }
    }

    private static class_1792 register(String path) {
        return class_7923.field_41178.register(class_2960.method_60655("minecraft", path), new class_1792());
    }
}
