/*
 * Binds the shared hopper screen to the stone hopper menu; all drawing and click handling are
 * inherited unchanged.
 */
package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class StoneHopperScreen extends HopperScreen<StoneHopperMenu> {
    public StoneHopperScreen(StoneHopperMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
