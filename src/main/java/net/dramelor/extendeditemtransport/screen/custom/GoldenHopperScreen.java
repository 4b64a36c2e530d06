/*
 * Binds the shared hopper screen to the golden hopper menu; drawing and slot toggling come from
 * HopperScreen unchanged.
 */
package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GoldenHopperScreen extends HopperScreen<GoldenHopperMenu> {
    public GoldenHopperScreen(GoldenHopperMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
