// Stand-in for Minecraft's IntProperty: a block state property that holds an integer.
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
}
