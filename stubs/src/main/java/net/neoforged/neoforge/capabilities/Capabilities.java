// Stand-in for NeoForge's Capabilities, cut to the item handler ones.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>();
        public static final EntityCapability<IItemHandler, Void> ENTITY = new EntityCapability<>();
        public static final EntityCapability<IItemHandler, Direction> ENTITY_AUTOMATION = new EntityCapability<>();
    }
}
