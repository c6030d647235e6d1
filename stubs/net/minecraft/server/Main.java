// Stand-in for the game's start, not Minecraft's or Fabric's code: loads the mods as Fabric Loader does, then does
// the game's part with what they registered and prints it.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Main {
    public static void main(String[] args) throws Exception {
        bootstrap();
        loadMods();
        printRegistered("graphene");
    }

    /** Loads the vanilla content, as the game does before any mod. */
    public static void bootstrap() throws ClassNotFoundException { Class.forName("net.minecraft.world.item.Items"); }

    /** Fabric Loader's part: every fabric.mod.json on the classpath, each of its main entrypoints created and initialized. */
    public static void loadMods() throws Exception {
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while(mods.hasMoreElements()) {
            JsonObject entrypoints = json(mods.nextElement()).getAsJsonObject("entrypoints");
            JsonArray main = entrypoints == null ? null : entrypoints.getAsJsonArray("main");
            if(main == null) continue;
            for(JsonElement entrypoint : main) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    private static void printRegistered(String namespace) {
        for(Identifier id : BuiltInRegistries.BLOCK.keySet()) {
            if(!id.namespace().equals(namespace)) continue;
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            BlockBehaviour.Properties p = block.properties;
            System.out.println("Block " + id + ": strength " + p.destroyTime + "/" + p.explosionResistance + ", needs the right tool "
                + p.requiresCorrectToolForDrops + ", sound " + p.soundType + ", light " + p.lightEmission.applyAsInt(block));
        }
        for(Identifier id : BuiltInRegistries.ITEM.keySet()) {
            if(!id.namespace().equals(namespace)) continue;
            Item item = BuiltInRegistries.ITEM.getValue(id);
            Item.Properties p = item.properties;
            String line = "Item " + id;
            if(item instanceof BlockItem) line += ": places " + ((BlockItem) item).block;
            if(p.tool != null) line += ": " + p.tool + ", damage " + p.attackDamage + ", speed " + p.attackSpeed + ", " + p.toolMaterial;
            if(p.armorType != null) line += ": " + p.armorType + ", durability " + p.durability + ", " + p.armorMaterial;
            System.out.println(line);
        }
    }

    private static JsonObject json(URL url) {
        try(Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
