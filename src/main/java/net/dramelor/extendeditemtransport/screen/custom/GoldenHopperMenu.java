/*
 * The golden hopper's menu, under its own menu type, over the shared HopperMenu base.
 */
package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.dramelor.extendeditemtransport.screen.ModMenuTypes;

/**
 * Nine item slots, control slot 9, and the slot states of slots 0 to 8.
 */
public class GoldenHopperMenu extends HopperMenu {
    public GoldenHopperMenu(int containerId, Inventory inventory) {
        // The blank client-side stores hold ten slots but only nine states, so slot 9 never has a
        // state to toggle.
        this(containerId, inventory, new SimpleContainer(10), new SimpleContainerData(9));
    }

    public GoldenHopperMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(ModMenuTypes.GOLDEN_HOPPER_MENU.get(), containerId, inventory, container, data);
    }
}
