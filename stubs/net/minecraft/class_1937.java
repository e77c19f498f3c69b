// Stand-in for Minecraft's World: keeps its block states, its time and its entities. Nothing renders
// here, so every chunk counts as loaded and re-render and dirty marks have nothing to do.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    /** Whether this is a client world. */
    public boolean field_9236;
    /** The block states that were set; air everywhere else. */
    public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    public long time;
    private final List<class_1297> entities = new ArrayList<>();

    public long method_8510() {
        return time;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean method_22340(class_2338 pos) {
        return true;
    }

    public void method_16109(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    public void method_8524(class_2338 pos) {
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** The live entities of that class whose bounding boxes meet the box and pass the predicate. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5805() && entity.method_5829().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
