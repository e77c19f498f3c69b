// Stand-in for Minecraft's Registry: maps identifiers to the values registered under them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    public T register(class_2960 id, T value) {
        entries.put(id, value);
        return value;
    }

    /** The value registered under that id, or null where none is. */
    public T method_63535(class_2960 id) {
        return entries.get(id);
    }
}
