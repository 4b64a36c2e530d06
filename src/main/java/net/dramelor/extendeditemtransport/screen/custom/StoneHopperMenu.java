/*
 * Builds the hopper menu for the stone hopper, around a given container or around a fresh one-slot
 * one.
 */
package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SimpleContainerData;
import net.dramelor.extendeditemtransport.screen.ModMenuTypes;

public class StoneHopperMenu extends HopperMenu {
    public StoneHopperMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(1));
    }

    public StoneHopperMenu(int containerId, Inventory inventory, Container container) {
        // With zero data slots, isSlotDisabled is always false and clickMenuButton rejects every
        // id.
        super(ModMenuTypes.STONE_HOPPER_MENU.get(), containerId, inventory, container, new SimpleContainerData(0));
    }
}
