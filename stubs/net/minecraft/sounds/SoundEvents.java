// Stand-in for Minecraft's SoundEvents, not Minecraft's code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "item.armor.equip_netherite")));
}
