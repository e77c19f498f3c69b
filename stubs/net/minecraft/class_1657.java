// Stand-in for Minecraft's PlayerEntity: an entity with an inventory; the main hand holds the
// selected hotbar slot, which is the first here, as nothing selects another.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_1657() {
        super(0.6, 1.8, 1.62);
    }

    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }

    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
