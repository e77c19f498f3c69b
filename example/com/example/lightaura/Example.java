package com.example.lightaura;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Plays the host's part: loads the mod as Fabric Loader does, sets a scene in the stand-in client,
 * runs 20 client ticks and prints every LIGHT block with its level.
 * Arguments: the id of the item in the player's main hand, and optionally the id of an item lying
 * three blocks away.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        loadClientEntrypoints();
        class_310 client = newClient(0.5, 64, 0.5);
        client.field_1724.method_31548().setStack(0, stack(args[0]));
        if (args.length > 1) {
            class_1542 lying = new class_1542(stack(args[1]));
            lying.setPos(3.5, 64, 0.5);
            client.field_1687.addEntity(lying);
        }
        for (int i = 0; i < 20; i++) {
            tick(client);
        }
        for (class_2338 pos : lights(client.field_1687)) {
            System.out.println("LIGHT at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260()
                    + ", level " + client.field_1687.method_8320(pos).method_11654(class_2741.field_12538));
        }
    }

    /** As the loader does: creates each class named under entrypoints.client and initialises it. */
    public static List<ClientModInitializer> loadClientEntrypoints() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                Example.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<ClientModInitializer> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ClientModInitializer entrypoint = (ClientModInitializer) Class.forName(name.getAsString())
                    .getDeclaredConstructor().newInstance();
            entrypoint.onInitializeClient();
            entrypoints.add(entrypoint);
        }
        return entrypoints;
    }

    /** A client with a client world and a player standing at that position. */
    public static class_310 newClient(double x, double y, double z) {
        class_310 client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1724.setPos(x, y, z);
        return client;
    }

    /** A stack of the item registered under that id ("minecraft:torch"). */
    public static class_1799 stack(String id) {
        String[] parts = id.split(":", 2);
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60655(parts[0], parts[1]));
        if (item == null) {
            throw new IllegalArgumentException("No item registered as " + id);
        }
        return new class_1799(item);
    }

    /** One client tick, as the game runs it: the world's time advances, then END_CLIENT_TICK. */
    public static void tick(class_310 client) {
        client.field_1687.time++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** The positions of every LIGHT block in the world. */
    public static List<class_2338> lights(class_1937 world) {
        List<class_2338> found = new ArrayList<>();
        for (Map.Entry<class_2338, class_2680> block : world.blocks.entrySet()) {
            if (block.getValue().method_27852(class_2246.field_31037)) {
                found.add(block.getKey());
            }
        }
        return found;
    }
}
