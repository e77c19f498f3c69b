// Stand-in for Minecraft's Item: identity only.
package net.minecraft;

public class class_1792 {
}
