package com.example.lightaura;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for Dynamic Lighting for Fabric
 */
public class LightAuraMod implements ClientModInitializer {
    public static final String MOD_ID = "lightaura";
    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        LOGGER.info("Dynamic Lighting Mod initializing for Fabric");
        
        // Register client event handler
        ClientTickEvents.END_CLIENT_TICK.register(new ClientEventHandler());
    }
    
    /**
     * Client event handler for Fabric
     */
    public static class ClientEventHandler implements ClientTickEvents.EndTick {
        // Tracking active light sources with timestamps for cleanup
        private final Map<class_2338, LightSource> lightBlocks = new ConcurrentHashMap<>();
        /**
         * This is a plain HashSet, touched only from the tick callback. It is filled by place and
         * remove calls and emptied by applyLightUpdates each update.
         */
        private final Set<class_2338> pendingUpdates = new HashSet<>();
        
        // Keep track of light-emitting items
        private final Map<class_1792, Integer> lightItems = new HashMap<>();
        
        // Entity to light position mapping for dropped items
        private final Map<class_1297, class_2338> entityLightPositions = new ConcurrentHashMap<>();
        
        // Tracking for persistent dropped item lights (when they're out of player range)
        private final Map<class_2338, LightSource> persistentLightPositions = new ConcurrentHashMap<>();
        
        // Player light state from the previous update
        private int currentPlayerLightLevel = 0;
        /**
         * Both stay null until the first processed update, and the removal checks in onEndTick
         * guard for that.
         */
        private class_2338 lastPlayerPos = null;
        private class_2338 lastPlayerHeadPos = null;
        
        // Configuration variables
        private final int updateFrequency = 2; // Update every N ticks (lower for smoother lighting)
        private final int defaultLightLevel = 14;
        private final int cleanupDelay = 5; // Lights removed after this many ticks of inactivity
        private final boolean enablePlayerLightingOffsets = true; // Whether to apply offsets for player lights
        private final int persistentLightDurationMultiplier = 2; // How many times longer persistent lights last
        
        // Configuration for dropped items
        private final boolean enableDroppedItemLighting = true; // Whether to enable dropped item lighting
        private final int droppedItemScanRadius = 32; // Radius to scan for dropped items
        private final int droppedItemKeepAliveRadius = 64; // Radius to keep light sources alive for items
        private final double droppedItemLightMultiplier = 1.0; // Light multiplier for dropped items (0.0 to 1.0)
        
        // Cleanup timer
        private int cleanupCounter = 0;
        
        /**
         * Constructor - initialize the light item registry
         */
        public ClientEventHandler() {
            setupLightItems();
        }
        
        /**
         * Setup the light-emitting items registry with built-in Minecraft items
         */
        private void setupLightItems() {
            // Built-in light-emitting items
            lightItems.put(class_1802.field_8810, 14);
            lightItems.put(class_1802.field_22001, 10);
            lightItems.put(class_1802.field_16539, 15);
            lightItems.put(class_1802.field_22016, 10);
            lightItems.put(class_1802.field_8801, 15);
            lightItems.put(class_1802.field_8305, 15);
            lightItems.put(class_1802.field_8693, 15);
            lightItems.put(class_1802.field_8187, 15);
            lightItems.put(class_1802.field_28659, 8);
            lightItems.put(class_1802.field_28410, 10);
            lightItems.put(class_1802.field_8894, 10);
            lightItems.put(class_1802.field_8354, 13);
            lightItems.put(class_1802.field_22017, 15);
            lightItems.put(class_1802.field_8056, 14);
            lightItems.put(class_1802.field_8530, 7);
            
            // Items looked up by registry id
            addCustomLightItem("minecraft", "campfire", 15);
            addCustomLightItem("minecraft", "soul_campfire", 10);
            addCustomLightItem("minecraft", "ochre_froglight", 15);
            addCustomLightItem("minecraft", "verdant_froglight", 15);
            addCustomLightItem("minecraft", "pearlescent_froglight", 15);
        }
        
        /**
         * Helper method to add custom items by namespace and path
         */
        private void addCustomLightItem(String namespace, String path, int lightLevel) {
            // A lookup that throws is logged and skipped, and a null result is skipped without
            // logging. Both leave the other entries in place.
            try {
                class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60655(namespace, path));
                if (item != null) {
                    // A put for an item already present replaces its level, so the later entry
                    // wins.
                    lightItems.put(item, lightLevel);
                }
            } catch (Exception e) {
                // Invalid entry, log and skip it
                LightAuraMod.LOGGER.error("Invalid light item entry: " + namespace + ":" + path, e);
            }
        }
        
        @Override
        public void onEndTick(class_310 client) {
            class_746 player = client.field_1724;
            class_638 world = client.field_1687;
            
            if (player == null || world == null) {
                return;
            }
            
            // Only process on specific ticks to improve performance
            if (world.method_8510() % updateFrequency != 0) {
                return;
            }
            
            // Check player hand items for light sources
            class_1799 mainHand = player.method_6047();
            class_1799 offHand = player.method_6079();
            int lightLevel = 0;
            
            if (lightItems.containsKey(mainHand.method_7909())) {
                lightLevel = Math.max(lightLevel, lightItems.get(mainHand.method_7909()));
            }
            if (lightItems.containsKey(offHand.method_7909())) {
                lightLevel = Math.max(lightLevel, lightItems.get(offHand.method_7909()));
            }
            
            // Check armor slots (light-emitting armor)
            class_1661 inv = player.method_31548();
            // Inventory indices 36 to 39 are treated as armor. Empty stacks are skipped before the
            // lookup.
            for (int i = 36; i <= 39; i++) { // Armor slots
                class_1799 armorStack = inv.method_5438(i);
                if (!armorStack.method_7960() && lightItems.containsKey(armorStack.method_7909())) {
                    lightLevel = Math.max(lightLevel, lightItems.get(armorStack.method_7909()));
                }
            }
            
            // Add appropriate light blocks if player has light-emitting items
            class_2338 playerPos = player.method_24515();
            class_243 eyePos = player.method_33571();
            // Floored, as block positions are, so negative coordinates name the right block.
            class_2338 playerHeadPos = new class_2338(
                (int)Math.floor(eyePos.field_1352), 
                (int)Math.floor(eyePos.field_1351), 
                (int)Math.floor(eyePos.field_1350)
            );
            
            // Every level in lightItems is positive, so this is true exactly when a hand or armor
            // item matched.
            boolean playerHasLight = lightLevel > 0;
            
            // Update player light state
            currentPlayerLightLevel = lightLevel;
            
            if (playerHasLight) {
                placeLightSource(world, playerPos, lightLevel, true);
                
                // The head light is placed only when it falls in a different block, so one block
                // never gets two placements.
                if (enablePlayerLightingOffsets && !playerHeadPos.equals(playerPos)) {
                    placeLightSource(world, playerHeadPos, lightLevel, true);
                }
            } else {
                // Player has no light source, remove their light blocks
                removeLightAtPosition(world, playerPos);
                if (enablePlayerLightingOffsets && !playerHeadPos.equals(playerPos)) {
                    removeLightAtPosition(world, playerHeadPos);
                }
                
                // Also remove any older player light positions
                if (lastPlayerPos != null && !lastPlayerPos.equals(playerPos)) {
                    removeLightAtPosition(world, lastPlayerPos);
                }
                
                if (enablePlayerLightingOffsets && lastPlayerHeadPos != null && !lastPlayerHeadPos.equals(playerHeadPos)) {
                    removeLightAtPosition(world, lastPlayerHeadPos);
                }
            }
            
            // Handle dropped items lighting if enabled
            if (enableDroppedItemLighting) {
                // Dropped items are processed before cleanup, so moved item lights are re-placed
                // before expiry is checked.
                processDroppedItems(world, player);
            }
            
            // Run light cleanup
            cleanupLightSources(world, world.method_8510(), playerPos);
            
            // Additional cleanup for persistent lights less frequently
            cleanupCounter++;
            // This counts processed updates, not ticks. With updateFrequency 2, 20 updates are 40
            // ticks between persistent cleanups.
            if (cleanupCounter >= 20) { // Every 20 updates
                cleanupCounter = 0;
                cleanupPersistentLights(world, player);
            }
            
            // Apply any pending light updates
            applyLightUpdates(world);
            
            // Update tracking positions for next tick
            lastPlayerPos = playerPos;
            lastPlayerHeadPos = playerHeadPos;
        }
        
        /**
         * Process dropped items to handle their light-emitting properties
         */
        private void processDroppedItems(class_1937 world, class_1657 player) {
            // First, update/remove tracked dropped items
            Set<class_1297> toRemove = new HashSet<>();
            // The move branch below writes into this map while it is being iterated, which
            // ConcurrentHashMap allows. Removals are still deferred through toRemove.
            for (Map.Entry<class_1297, class_2338> entry : entityLightPositions.entrySet()) {
                class_1297 entity = entry.getKey();
                class_2338 lightPos = entry.getValue();
                
                // Check if entity still exists and is alive
                if (!entity.method_5805()) {
                    removeLightAtPosition(world, lightPos);
                    toRemove.add(entity);
                    continue;
                }
                
                // Check if entity is too far - if so, make the light persistent instead of removing it
                double distanceSq = entity.method_5858(player);
                // This compares squared distances, so 32 * 32 = 1024 and 64 * 64 = 4096. Items
                // between the two radii stop being tracked but keep their light in
                // persistentLightPositions.
                if (distanceSq > droppedItemScanRadius * droppedItemScanRadius) {
                    // Item is too far to track but we can keep the light for a longer time
                    if (distanceSq > droppedItemKeepAliveRadius * droppedItemKeepAliveRadius) { // Beyond keep-alive range (64 blocks)
                        removeLightAtPosition(world, lightPos);
                        toRemove.add(entity);
                        continue;
                    } else {
                        // Move the light source to persistent storage
                        LightSource light = lightBlocks.get(lightPos);
                        if (light != null) {
                            // The light also stays in lightBlocks. The entity is dropped from
                            // tracking, so if it comes back within scan range the scan below picks
                            // it up as a new item.
                            persistentLightPositions.put(lightPos, light);
                        }
                        toRemove.add(entity);
                        continue;
                    }
                }
                
                // Update light position if entity moved
                class_2338 newPos = entity.method_24515();
                if (!newPos.equals(lightPos)) {
                    // A light that another tracked item still lies in stays.
                    if (Collections.frequency(entityLightPositions.values(), lightPos) == 1) {
                        removeLightAtPosition(world, lightPos);
                    }
                    
                    if (entity instanceof class_1542) {
                        class_1542 itemEntity = (class_1542) entity;
                        class_1799 stack = itemEntity.method_6983();
                        
                        // Check if item is still light-emitting
                        if (lightItems.containsKey(stack.method_7909())) {
                            int itemLightLevel = calculateDroppedItemLightLevel(stack.method_7909());
                            // Re-placed lights are non-persistent, unlike the first placement in
                            // the scan below, so they get the shorter cleanup delay once their
                            // entity is gone.
                            placeLightSource(world, newPos, itemLightLevel, false, entity);
                            entityLightPositions.put(entity, newPos);
                        } else {
                            toRemove.add(entity);
                        }
                    }
                } else if (entity instanceof class_1542 && !lightBlocks.containsKey(lightPos)) {
                    // The item still lies there but its light was removed, as by a player without
                    // light standing in its block, so it is placed again.
                    class_1799 stack = ((class_1542) entity).method_6983();
                    placeLightSource(world, lightPos, calculateDroppedItemLightLevel(stack.method_7909()), false, entity);
                }
            }
            
            // Remove entities marked for removal
            for (class_1297 entity : toRemove) {
                entityLightPositions.remove(entity);
            }
            
            // Scan for new dropped items
            List<class_1542> nearbyItems = world.method_8390(class_1542.class, 
                player.method_5829().method_1014(droppedItemScanRadius), 
                item -> true);
                
            for (class_1542 itemEntity : nearbyItems) {
                // Skip if already tracked
                if (entityLightPositions.containsKey(itemEntity)) continue;
                
                // Only process light-emitting items
                class_1799 stack = itemEntity.method_6983();
                
                if (lightItems.containsKey(stack.method_7909())) {
                    class_2338 itemPos = itemEntity.method_24515();
                    int itemLightLevel = calculateDroppedItemLightLevel(stack.method_7909());
                    
                    placeLightSource(world, itemPos, itemLightLevel, true, itemEntity);
                    entityLightPositions.put(itemEntity, itemPos);
                }
            }
        }
        
        /**
         * Cleanup for persistent dropped item lights - remove lights when items are picked up
         */
        private void cleanupPersistentLights(class_1937 world, class_1657 player) {
            Set<class_2338> toRemove = new HashSet<>();
            
            // Check all persistent light positions
            for (Map.Entry<class_2338, LightSource> entry : persistentLightPositions.entrySet()) {
                class_2338 pos = entry.getKey();
                
                // If the position is close to the player and an item there is tracked, leave it
                if (player.method_24515().method_40081(pos.method_10263(), pos.method_10264(), pos.method_10260()) <= droppedItemScanRadius * droppedItemScanRadius
                        && entityLightPositions.containsValue(pos)) {
                    continue; // Skip for now, this will be handled by regular processDroppedItems
                }
                
                // If the position is still within keep-alive range, check for the item
                if (player.method_24515().method_40081(pos.method_10263(), pos.method_10264(), pos.method_10260()) <= droppedItemKeepAliveRadius * droppedItemKeepAliveRadius) {
                    // Check if there are any item entities still at this position
                    boolean entityFound = false;
                    List<class_1542> nearbyItems = world.method_8390(class_1542.class, 
                        player.method_5829().method_1014(droppedItemKeepAliveRadius),
                        item -> true);
                        
                    for (class_1297 entity : nearbyItems) {
                        // Only an item in exactly the same block counts. An item that has moved by
                        // one block is treated as gone and its light is removed.
                        if (entity.method_24515().equals(pos)) {
                            entityFound = true;
                            break;
                        }
                    }
                    
                    if (!entityFound) {
                        // Item is gone, remove the light
                        removeLightAtPosition(world, pos);
                        toRemove.add(pos);
                    }
                } else {
                    // Too far away, remove the light
                    removeLightAtPosition(world, pos);
                    toRemove.add(pos);
                }
            }
            
            // Remove entries marked for removal
            for (class_2338 pos : toRemove) {
                persistentLightPositions.remove(pos);
            }
        }
        
        /**
         * Calculate light level for dropped items with potential reduction
         */
        private int calculateDroppedItemLightLevel(class_1792 item) {
            // Only process if the item is in our light items registry
            if (!lightItems.containsKey(item)) return 0;
            
            // The containsKey guard above keeps this get from returning null and failing on
            // unboxing.
            int baseLevel = lightItems.get(item);
            
            // Apply the dropped item multiplier, keeping at least level 1
            return Math.max(1, (int)(baseLevel * droppedItemLightMultiplier));
        }
        
        /**
         * Place or update a light source at the specified position
         * @return false if the position is occupied or the light could not be set
         */
        private boolean placeLightSource(class_1937 world, class_2338 pos, int lightLevel, boolean isPersistent) {
            return placeLightSource(world, pos, lightLevel, isPersistent, null);
        }
        
        /**
         * Place or update a light source at the specified position with entity tracking
         * @return false if the position is occupied or the light could not be set
         */
        private boolean placeLightSource(class_1937 world, class_2338 pos, int lightLevel, boolean isPersistent, class_1297 trackedEntity) {
            try {
                // Don't replace existing blocks with light that are not air
                if (!world.method_8320(pos).method_26215() && !world.method_8320(pos).method_27852(class_2246.field_31037)) {
                    return false;
                }
                
                // Check if we need to update this light source
                LightSource existingLight = lightBlocks.get(pos);
                boolean shouldUpdateLight = existingLight == null || 
                        existingLight.lightLevel < lightLevel ||
                        !existingLight.isActive;
                        
                // Returning here leaves the existing entry and its lastUpdate unchanged, so a
                // light at the same or a lower level is not refreshed for cleanup.
                if (!shouldUpdateLight) {
                    return true;
                }
                
                // Update or create the light source
                LightSource lightSource = new LightSource(lightLevel, world.method_8510(), isPersistent);
                
                // If tracking an entity, store the reference
                if (trackedEntity != null) {
                    lightSource.trackedEntity = trackedEntity;
                }
                
                lightBlocks.put(pos, lightSource);
                
                pendingUpdates.add(pos);
                return updateLightAt(world, pos, lightLevel);
            } catch (Exception e) {
                LightAuraMod.LOGGER.error("Error placing light source at " + pos, e);
                return false;
            }
        }
        
        /**
         * Remove light at a specific position
         */
        private void removeLightAtPosition(class_1937 world, class_2338 pos) {
            // Removing from both maps keeps persistent storage from keeping a position whose light
            // is gone.
            if (lightBlocks.containsKey(pos)) {
                lightBlocks.remove(pos);
                persistentLightPositions.remove(pos); // Also remove from persistent map
                updateLightAt(world, pos, 0);
                
                // Add to pending updates for immediate processing
                if (!pendingUpdates.contains(pos)) {
                    pendingUpdates.add(pos);
                }
            } else if (world.method_8320(pos).method_27852(class_2246.field_31037)) {
                // If the block is already a light block but not in our tracking, just remove it
                updateLightAt(world, pos, 0);
                if (!pendingUpdates.contains(pos)) {
                    pendingUpdates.add(pos);
                }
            }
        }
        
        /**
         * Remove light sources that are no longer needed
         */
        private void cleanupLightSources(class_1937 world, long currentTime, class_2338 currentPlayerPos) {
            Set<class_2338> toRemove = new HashSet<>();
            
            for (Map.Entry<class_2338, LightSource> entry : lightBlocks.entrySet()) {
                class_2338 pos = entry.getKey();
                LightSource lightSource = entry.getValue();
                
                // Skip if this is a player light position - handled separately
                if (pos.equals(currentPlayerPos) || pos.equals(lastPlayerHeadPos)) {
                    continue;
                }
                
                // Skip if this light is tied to an entity that still exists
                if (lightSource.trackedEntity != null && lightSource.trackedEntity.method_5805()) {
                    continue;
                }
                
                // Use a longer cleanup delay for persistent lights
                int effectiveCleanupDelay = lightSource.isPersistent ? 
                        (cleanupDelay * persistentLightDurationMultiplier) : cleanupDelay;
                        
                // Remove the light if it's inactive or expired
                if (!lightSource.isActive || currentTime - lightSource.lastUpdate > effectiveCleanupDelay) {
                    // If it's a dropped item light, move to persistent storage instead of removing
                    if (lightSource.trackedEntity instanceof class_1542 && lightSource.isPersistent) {
                        if (!persistentLightPositions.containsKey(pos)) {
                            persistentLightPositions.put(pos, lightSource);
                        }
                    } else {
                        toRemove.add(pos);
                        
                        // Add to pending updates for immediate removal
                        if (!pendingUpdates.contains(pos)) {
                            pendingUpdates.add(pos);
                            updateLightAt(world, pos, 0);
                        }
                    }
                }
            }
            
            // Remove expired light sources
            for (class_2338 pos : toRemove) {
                lightBlocks.remove(pos);
            }
        }
        
        /**
         * Update light level at a specific position
         * @return true if update was successful
         */
        private boolean updateLightAt(class_1937 world, class_2338 pos, int lightLevel) {
            try {
                if (lightLevel > 0) {
                    // Place a light block if the position is free
                    if (world.field_9236 && (world.method_8320(pos).method_26215() || world.method_8320(pos).method_27852(class_2246.field_31037))) {
                        world.method_8652(pos, class_2246.field_31037.method_9564().method_11657(class_2741.field_12538, lightLevel), 3);
                        return true;
                    }
                    return false;
                } else {
                    // Remove light block if it exists
                    if (world.field_9236 && world.method_8320(pos).method_27852(class_2246.field_31037)) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                    }
                    // This returns true even when no block was changed.
                    return true;
                }
            } catch (Exception e) {
                LightAuraMod.LOGGER.error("Error updating light at " + pos, e);
                return false;
            }
        }
        
        /**
         * Apply live updates for immediate visual feedback
         */
        private void applyLightUpdates(class_1937 world) {
            if (!pendingUpdates.isEmpty()) {
                try {
                    // Apply updates to all pending positions
                    for (class_2338 pos : pendingUpdates) {
                        if (world.field_9236 && world.method_22340(pos)) {
                            world.method_16109(pos, class_2246.field_10124.method_9564(), 
                                               class_2246.field_31037.method_9564());
                            world.method_8524(pos);
                        }
                    }
                } catch (Exception e) {
                    LightAuraMod.LOGGER.error("Error applying light updates", e);
                } finally {
                    // Clear pending updates after processing
                    pendingUpdates.clear();
                }
            }
        }
    }
    
    /**
     * Class to track active light sources with timestamps and entity references
     */
    private static class LightSource {
        public int lightLevel;
        public long lastUpdate;
        public boolean isActive;
        public class_1297 trackedEntity;
        public boolean isPersistent; // Whether this light should persist after cleanup timeout
        
        public LightSource(int lightLevel, long lastUpdate, boolean isPersistent) {
            this.lightLevel = lightLevel;
            this.lastUpdate = lastUpdate;
            this.isActive = true;
            this.trackedEntity = null;
            this.isPersistent = isPersistent;
        }
    }
}
