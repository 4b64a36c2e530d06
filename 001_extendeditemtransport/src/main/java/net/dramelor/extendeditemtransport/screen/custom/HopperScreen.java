package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.dramelor.extendeditemtransport.ExtendedItemTransport;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a hopper menu's slots with a mark on each disabled one; clicking an empty slot that has a
 * state toggles it.
 */
public abstract class HopperScreen<T extends HopperMenu> extends AbstractContainerScreen<T> {
    private static final ResourceLocation BACKGROUND = texture("hopper");
    private static final ResourceLocation SLOT = texture("slot");
    private static final ResourceLocation DISABLED_SLOT = texture("disabled_slot");

    protected HopperScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageHeight = 133;
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath(ExtendedItemTransport.MOD_ID, "textures/gui/" + name + ".png");
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(BACKGROUND, leftPos, topPos, imageWidth, imageHeight);
        for (int i = 0; i < menu.container.getContainerSize(); i++) {
            Slot slot = menu.getSlot(i);
            graphics.blit(menu.isSlotDisabled(i) ? DISABLED_SLOT : SLOT, leftPos + slot.x - 1, topPos + slot.y - 1, 18, 18);
        }
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        if (slotId < menu.data.getCount() && !slot.hasItem()) {
            menu.setSlotState(slotId, menu.isSlotDisabled(slotId));
        }
    }
}
