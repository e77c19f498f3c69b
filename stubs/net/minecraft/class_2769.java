// Stand-in for Minecraft's Property: a property that a block state holds a value of.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
}
