/*
 * Presents the golden hopper to other blocks as an item handler. Counts, reads and limits come
 * straight from the hopper. Inserts and extracts go through an InvWrapper, but only after the
 * hopper's face checks pass with a null side; inserts also need canPlaceItem, which tests the slot
 * state.
 */
package net.dramelor.extendeditemtransport.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;

import org.jetbrains.annotations.NotNull;

/**
 * The golden hopper as other blocks see it: all ten slots, but control slot 9 and disabled slots
 * take nothing, and slot 9 gives nothing.
 */
public class AbstractHopperItemHandler implements IItemHandler {
    private final GoldenHopperBlockEntity hopper;
    private final InvWrapper slots;

    public AbstractHopperItemHandler(GoldenHopperBlockEntity hopper) {
        this.hopper = hopper;
        this.slots = new InvWrapper(hopper);
    }

    @Override
    public int getSlots() {
        return hopper.getContainerSize();
    }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) {
        return hopper.getItem(slot);
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        // A refused stack comes back whole, which callers read as nothing inserted.
        return isItemValid(slot, stack) ? slots.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        // A refused extraction returns EMPTY, which callers read as nothing to take.
        return hopper.canTakeItemThroughFace(slot, hopper.getItem(slot), null) ? slots.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        // Every slot shares the container's single max stack size.
        return hopper.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        // Both the face check and the slot-state check must pass.
        return hopper.canPlaceItemThroughFace(slot, stack, null) && hopper.canPlaceItem(slot, stack);
    }
}
