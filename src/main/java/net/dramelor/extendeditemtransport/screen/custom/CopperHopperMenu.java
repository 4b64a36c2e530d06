/*
 * A copper hopper menu under the copper menu type, handed to the shared HopperMenu base. The
 * two-argument form builds blank client-side stores of nine slots and nine slot states, matching
 * one state per item slot.
 */
package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.dramelor.extendeditemtransport.screen.ModMenuTypes;

public class CopperHopperMenu extends HopperMenu {
    public CopperHopperMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(9), new SimpleContainerData(9));
    }

    public CopperHopperMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        // The menu type is read at construction, so no menu can be built before MENUS has
        // registered.
        super(ModMenuTypes.COPPER_HOPPER_MENU.get(), containerId, inventory, container, data);
    }
}
