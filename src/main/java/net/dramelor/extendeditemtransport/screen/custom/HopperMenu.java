package net.dramelor.extendeditemtransport.screen.custom;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Common part of the hopper menus: the hopper's slots in one row, then the player's inventory,
 * and the slot states of the hopper's ContainerData (0 enabled, 1 disabled).
 */
public abstract class HopperMenu extends AbstractContainerMenu {
    protected final Container container;
    protected final ContainerData data;

    protected HopperMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, ContainerData data) {
        super(type, containerId);
        this.container = container;
        this.data = data;
        for (int i = 0; i < container.getContainerSize(); i++) {
            // One row starting at x 8 with 18-pixel spacing. Golden slot 9 lands at x 170.
            addSlot(new HopperSlot(container, i, 8 + i * 18, 20));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indexes 9 to 35 are the three main rows. The hotbar, 0 to 8, is
                // added last, so menu indexes below the hopper size are always hopper slots.
                addSlot(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 51 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 8 + column * 18, 109));
        }
        // The slot states are synced to the client. The data size must be the same on both sides.
        addDataSlots(data);
    }

    public boolean isSlotDisabled(int slot) {
        // Indexes at or past the state count, such as golden slot 9, read as enabled.
        return slot < data.getCount() && data.get(slot) == 1;
    }

    /**
     * Hands the toggle on to the hopper or minecart, which only changes empty slots 0 to 8.
     */
    public void setSlotState(int slot, boolean enabled) {
        if (container instanceof AbstractHopperBlockEntity hopper) {
            hopper.setSlotState(slot, enabled);
        } else if (container instanceof GoldenHopperMinecartEntity minecart) {
            minecart.setSlotState(slot, enabled);
        }
    }

    /**
     * A button click on the server toggles the hopper slot of that id; true for a slot that has a
     * state.
     */
    @Override
    public boolean clickMenuButton(@NotNull Player player, int id) {
        if (id < 0 || id >= data.getCount()) return false;
        // Passing the current disabled flag as the new enabled flag flips the slot: a disabled
        // slot becomes enabled, and an enabled one disabled.
        setSlotState(id, isSlotDisabled(id));
        return true;
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        Slot slot = slots.get(index);
        // Shift-click. Hopper items go to the player inventory, filled from the end. Player items
        // go into the hopper slots one at a time.
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int hopperSlots = container.getContainerSize();
        if (index < hopperSlots) {
            if (!moveItemStackTo(stack, hopperSlots, slots.size(), true)) return ItemStack.EMPTY;
        } else {
            // Into the hopper one item at a time, so every item passes the hopper's slot rules.
            for (int i = 0; i < hopperSlots; i++) {
                Slot target = slots.get(i);
                while (!stack.isEmpty() && target.mayPlace(stack)) {
                    ItemStack current = target.getItem();
                    // An empty slot takes an item split off the stack, which already shrinks it. A
                    // filled slot gets a grown copy, and the stack is shrunk on the next line.
                    // Example: 5 carried onto a slot holding 3 leaves 4 carried and 4 in the slot.
                    target.set(current.isEmpty() ? stack.split(1) : current.copyWithCount(current.getCount() + 1));
                    if (!current.isEmpty()) stack.shrink(1);
                }
            }
            // Returning EMPTY when nothing moved keeps the click handler from repeating the move.
            if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // The hopper or minecart decides whether the player may keep the menu open.
        return container.stillValid(player);
    }

    /**
     * A hopper slot takes an item only as the hopper itself would: by its canPlaceItem rule and
     * up to its stack limit.
     */
    private static class HopperSlot extends Slot {
        HopperSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            ItemStack current = getItem();
            // getMaxStackSize(stack) is the lower of the slot's limit and the item's limit.
            // Example: an item that stacks to 16 stops at 16 even where the hopper allows 64.
            return container.canPlaceItem(getContainerSlot(), stack) && (current.isEmpty()
                    || ItemStack.isSameItemSameComponents(current, stack) && current.getCount() < getMaxStackSize(stack));
        }
    }
}
