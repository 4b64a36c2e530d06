// Stand-in for NeoForge's SidedInvWrapper: the slots a WorldlyContainer shows on one face.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class SidedInvWrapper implements IItemHandler {
    private final WorldlyContainer inv;
    private final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        this.inv = inv;
        this.side = side;
    }

    private int toContainerSlot(int slot) {
        int[] slots = inv.getSlotsForFace(side);
        return slot < slots.length ? slots[slot] : -1;
    }

    @Override public int getSlots() { return inv.getSlotsForFace(side).length; }
    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }

    @Override
    public ItemStack getStackInSlot(int slot) {
        int index = toContainerSlot(slot);
        return index < 0 ? ItemStack.EMPTY : inv.getItem(index);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        int index = toContainerSlot(slot);
        return index >= 0 && inv.canPlaceItemThroughFace(index, stack, side) && inv.canPlaceItem(index, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int index = toContainerSlot(slot);
        return index < 0 ? stack : InvWrapper.insert(inv, index, slot, stack, simulate, isItemValid(slot, stack));
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int index = toContainerSlot(slot);
        if (index < 0 || !inv.canTakeItemThroughFace(index, inv.getItem(index), side)) return ItemStack.EMPTY;
        return InvWrapper.extract(inv, index, amount, simulate);
    }
}
