// Stand-in for the game and Fabric Loader: boots each mod's entrypoints from its fabric.mod.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Parses every fabric.mod.json the class loader finds and builds each listed entrypoint class with
 * its no-argument constructor. It runs all main entrypoints before any client one, and main then
 * prints what was registered.
 */
public final class Game {
    private static boolean booted;

    private Game() {
    }

    /** Creates each main entrypoint and initializes it, then each client one; only once per JVM. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        try {
            List<JsonObject> mods = new ArrayList<>();
            for (URL url : Collections.list(Game.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
            for (JsonObject mod : mods) {
                for (Object entrypoint : create(mod, "main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                }
            }
            for (JsonObject mod : mods) {
                // Client entrypoints always run here; Fabric Loader runs them only in a client
                // environment.
                for (Object entrypoint : create(mod, "client")) {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not boot the mods", e);
        }
    }

    private static List<Object> create(JsonObject mod, String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        JsonArray names = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
        if (names != null) {
            for (var name : names) {
                // Only class-name strings work here; Fabric Loader also accepts adapter objects
                // and Class::member references.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    /** The example: boots, then prints what the mods registered. */
    public static void main(String[] args) {
        boot();
        print("blocks", BuiltInRegistries.BLOCK.keySet());
        print("items", BuiltInRegistries.ITEM.keySet());
        print("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet());
        print("data components", BuiltInRegistries.DATA_COMPONENT_TYPE.keySet());
        print("clientbound payloads", ids(PayloadTypeRegistry.clientboundPlay().codecs().keySet()));
        print("serverbound payloads", ids(PayloadTypeRegistry.serverboundPlay().codecs().keySet()));
        print("server receivers", ids(ServerPlayNetworking.RECEIVERS.keySet()));
        print("client receivers", ids(ClientPlayNetworking.RECEIVERS.keySet()));
        print("model layers", ModelLayerRegistry.LAYERS.keySet());
        print("block entity renderers", BlockEntityRenderers.PROVIDERS.keySet().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
    }

    private static List<Object> ids(Collection<CustomPacketPayload.Type<?>> types) {
        return types.stream().<Object>map(CustomPacketPayload.Type::id).toList();
    }

    private static void print(String name, Collection<?> values) {
        System.out.println(name + ":");
        values.forEach(value -> System.out.println("  " + value));
    }
}
