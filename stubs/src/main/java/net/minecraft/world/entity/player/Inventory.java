// Stand-in for Minecraft's player Inventory: 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        // Only 36 slots here, while the game's inventory also holds armor and offhand.
        super(36);
        this.player = player;
    }

    public boolean add(ItemStack stack) {
        return HopperBlockEntity.addItem(null, this, stack, null).isEmpty();
    }
}
