/*
 * Shows a copper hopper menu through the shared HopperScreen and adds nothing of its own.
 */
package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CopperHopperScreen extends HopperScreen<CopperHopperMenu> {
    public CopperHopperScreen(CopperHopperMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
