// Stand-in for Fabric API's CreativeModeTabEvents, not Fabric's code.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey, Event<ModifyOutput>> EVENTS = new HashMap<ResourceKey, Event<ModifyOutput>>();

    /**
     * Unlike Fabric, which fires these listeners while a tab's entries are built, the stub only
     * hands back a per-tab Event.
     */
    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey tab) {
        return EVENTS.computeIfAbsent(tab, key -> new Event<ModifyOutput>());
    }

    public interface ModifyOutput { void modifyOutput(FabricCreativeModeTabOutput output); }
}
