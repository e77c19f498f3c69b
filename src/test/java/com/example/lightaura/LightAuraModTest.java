package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_310;

/** Drives the mod as the loader and the game do, and reads the blocks of the stand-in world. */
class LightAuraModTest {
    /**
     * Flooring the start point (0.5, 64, 0.5) gives block (0, 64, 0) for FEET, and HEAD is the
     * block above it.
     */
    private static final class_2338 FEET = new class_2338(0, 64, 0);
    private static final class_2338 HEAD = new class_2338(0, 65, 0);

    private List<ClientModInitializer> entrypoints;
    private class_310 client;

    @BeforeEach
    void load() throws Exception {
        // END_CLIENT_TICK is static, so its listeners outlive a test; without this, listeners
        // registered by earlier tests would also run on this test's ticks.
        ClientTickEvents.END_CLIENT_TICK.clear();
        entrypoints = Example.loadClientEntrypoints();
        client = Example.newClient(0.5, 64, 0.5);
    }

    /**
     * A null id empties the slot with the air stack EMPTY, so the slot never holds null.
     */
    private void hold(int slot, String id) {
        client.field_1724.method_31548().setStack(slot, id == null ? class_1799.EMPTY : Example.stack(id));
    }

    /**
     * Items lie at y 64, the player's feet level, and each item is returned so that a test can
     * move or kill it.
     */
    private class_1542 drop(String id, double x, double z) {
        class_1542 item = new class_1542(Example.stack(id));
        item.setPos(x, 64, z);
        client.field_1687.addEntity(item);
        return item;
    }

    /**
     * The positions go into a set so that the comparison ignores the insertion order of the
     * world's LinkedHashMap.
     */
    private Set<class_2338> ticks(int count) {
        for (int i = 0; i < count; i++) {
            Example.tick(client);
        }
        return new HashSet<>(Example.lights(client.field_1687));
    }

    @Test
    void theLoadedEntrypointLightsAHeldItem() {
        assertEquals(1, entrypoints.size());
        assertInstanceOf(LightAuraMod.class, entrypoints.get(0));
        hold(0, "minecraft:lantern");
        assertEquals(Set.of(FEET, HEAD), ticks(2));
    }

    /**
     * Slot 40 is the off hand, and slots 36 and 39 are the feet and head armour slots; stone gives
     * no light, so its row expects no block.
     */
    @ParameterizedTest
    @CsvSource({"minecraft:torch, 0, 14", "minecraft:torch, 40, 14", "minecraft:end_rod, 36, 14",
            "minecraft:glowstone, 39, 15", "minecraft:stone, 0, 0"})
    void carriedLightLightsTheFeetAndTheBlockAboveAtItsLevel(String id, int slot, int level) {
        hold(slot, id);
        assertEquals(level > 0 ? Set.of(FEET, HEAD) : Set.of(), ticks(2));
        // Torch rows expect level 14, which differs from the LIGHT default of 15, so these rows
        // show the level is set rather than left at the default.
        for (class_2338 pos : Example.lights(client.field_1687)) {
            assertEquals(level, client.field_1687.method_8320(pos).method_11654(class_2741.field_12538));
        }
    }

    @Test
    void itemsLookedUpByRegistryIdGiveLight() {
        hold(0, "minecraft:campfire");
        assertEquals(Set.of(FEET, HEAD), ticks(2));
    }

    @Test
    void headLightStandsAboveTheFeetOnNegativeCoordinates() {
        // Flooring (-0.5, -32, -3.5) gives block (-1, -32, -4), not the truncated (0, -32, -3).
        client.field_1724.setPos(-0.5, -32, -3.5);
        hold(0, "minecraft:torch");
        assertEquals(Set.of(new class_2338(-1, -32, -4), new class_2338(-1, -31, -4)), ticks(2));
    }

    @Test
    void lightFollowsThePlayerAndClears() {
        hold(0, "minecraft:torch");
        ticks(2);
        client.field_1724.setPos(5.5, 64, 0.5);
        class_2338 newFeet = new class_2338(5, 64, 0);
        class_2338 newHead = new class_2338(5, 65, 0);
        // Just after the move, both pairs of blocks are expected to be lit; the old pair is
        // expected to be gone within ten more ticks.
        assertEquals(Set.of(FEET, HEAD, newFeet, newHead), ticks(2));
        assertEquals(Set.of(newFeet, newHead), ticks(10));
        hold(0, null);
        assertEquals(Set.of(), ticks(2));
    }

    @Test
    void droppedItemLightFollowsItAndGoesWhenPickedUp() {
        class_1542 item = drop("minecraft:glowstone", 3.5, 0.5);
        // A dropped item lights only its own block, with no block above it.
        assertEquals(Set.of(new class_2338(3, 64, 0)), ticks(2));
        item.setPos(6.5, 64, 2.5);
        assertEquals(Set.of(new class_2338(6, 64, 2)), ticks(2));
        item.kill();
        assertEquals(Set.of(), ticks(2));
    }

    @Test
    void aHeldLightDroppedAtTheFeetKeepsThemLit() {
        hold(0, "minecraft:torch");
        ticks(2);
        hold(0, null);
        drop("minecraft:torch", 0.5, 0.5);
        assertEquals(Set.of(FEET), ticks(2));
        assertEquals(Set.of(FEET), ticks(2)); // the player, holding no light, still stands there
    }

    @Test
    void farItemsKeepTheirLightWithinTheKeepAliveRadius() {
        class_1542 item = drop("minecraft:glowstone", 3.5, 0.5);
        Set<class_2338> itemLight = Set.of(new class_2338(3, 64, 0));
        assertEquals(itemLight, ticks(2));
        client.field_1724.setPos(43.5, 64, 0.5);
        assertEquals(itemLight, ticks(40)); // the periodic cleanup at tick 40 finds the item
        item.kill();
        assertEquals(itemLight, ticks(2));
        client.field_1724.setPos(0.5, 64, 0.5); // back within the scan radius, where nothing tracks it
        // Before this call the world time has advanced 2 + 40 + 2 = 44 ticks, so 38 more ticks
        // reach 82, just past the cleanup at tick 80.
        assertEquals(Set.of(), ticks(38)); // the next periodic cleanup, at tick 80
    }

    @Test
    void itemsBeyondTheKeepAliveRadiusLoseTheirLight() {
        drop("minecraft:glowstone", 3.5, 0.5);
        ticks(2);
        // At x 70.5 the player is 67 blocks from the item at x 3.5.
        client.field_1724.setPos(70.5, 64, 0.5);
        assertEquals(Set.of(), ticks(2));
    }

    @Test
    void blocksThatAreNotAirAreNotReplaced() {
        // A block of a new class_2248 is neither air nor LIGHT.
        client.field_1687.method_8652(FEET, new class_2248().method_9564(), 3);
        hold(0, "minecraft:torch");
        assertEquals(Set.of(HEAD), ticks(2));
    }

    @Test
    void oddTicksDoNothing() {
        hold(0, "minecraft:torch");
        assertEquals(Set.of(), ticks(1));
    }

    @Test
    void worldsThatAreNotClientWorldsGetNoBlock() {
        // Setting field_9236 to false makes this world report that it is not a client world.
        client.field_1687.field_9236 = false;
        hold(0, "minecraft:torch");
        assertEquals(Set.of(), ticks(2));
    }

    @Test
    void lightAtTheFeetOfAPlayerWithoutLightIsRemoved() {
        client.field_1687.method_8652(FEET, class_2246.field_31037.method_9564(), 3);
        assertEquals(Set.of(), ticks(2));
    }
}
