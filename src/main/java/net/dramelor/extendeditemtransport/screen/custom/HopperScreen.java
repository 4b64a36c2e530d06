package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.dramelor.extendeditemtransport.ExtendedItemTransport;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a hopper menu's slots with a mark on each disabled one; clicking an empty slot that has a
 * state, with nothing carried, asks the server to toggle it.
 */
public abstract class HopperScreen<T extends HopperMenu> extends AbstractContainerScreen<T> {
    private static final ResourceLocation BACKGROUND = texture("hopper");
    private static final ResourceLocation SLOT = texture("slot");
    private static final ResourceLocation DISABLED_SLOT = texture("disabled_slot");

    protected HopperScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Fits one hopper row, three inventory rows and the hotbar, which starts at y 109.
        imageHeight = 133;
        // Wide enough for the golden hopper's tenth slot, its control slot.
        imageWidth = Math.max(imageWidth, 16 + 18 * menu.container.getContainerSize());
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath(ExtendedItemTransport.MOD_ID, "textures/gui/" + name + ".png");
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the top-left part of a 256 by 256 texture, the size of the window.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        for (int i = 0; i < menu.container.getContainerSize(); i++) {
            Slot slot = menu.getSlot(i);
            // The 18-pixel frame is drawn one pixel up and to the left so it surrounds the
            // 16-pixel slot.
            graphics.blit(RenderPipelines.GUI_TEXTURED, menu.isSlotDisabled(i) ? DISABLED_SLOT : SLOT,
                    leftPos + slot.x - 1, topPos + slot.y - 1, 0, 0, 18, 18, 18, 18);
        }
    }

    /**
     * A plain left click with nothing carried on an empty slot that has a state is sent as a menu
     * button click, which toggles the slot on the server; every other click goes the game's way.
     */
    @Override
    protected void slotClicked(Slot slot, int slotId, int button, @NotNull ClickType type) {
        // Only hopper slots have ids below the state count, because they come first in the menu.
        // The stone hopper has no states, so its slots never toggle.
        if (slot != null && slotId < menu.data.getCount() && !slot.hasItem() && menu.getCarried().isEmpty() && button == 0 && type == ClickType.PICKUP) {
            // The server runs clickMenuButton with this slot id.
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, slotId);
        } else {
            super.slotClicked(slot, slotId, button, type);
        }
    }
}
