// Stand-in for NeoForge's InvWrapper: a Container seen as an IItemHandler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    public Container getInv() {
        return inv;
    }

    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }
    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return insert(inv, slot, slot, stack, simulate, isItemValid(slot, stack));
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return extract(inv, slot, amount, simulate);
    }

    static ItemStack insert(Container inv, int slot, int handlerSlot, ItemStack stack, boolean simulate, boolean allowed) {
        if (stack.isEmpty() || !allowed) return stack;
        ItemStack current = inv.getItem(slot);
        int limit = inv.getMaxStackSize(stack);
        if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        int moved = Math.min(stack.getCount(), limit - current.getCount());
        if (moved <= 0) return stack;
        if (!simulate) {
            inv.setItem(slot, stack.copyWithCount(current.getCount() + moved));
            inv.setChanged();
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    static ItemStack extract(Container inv, int slot, int amount, boolean simulate) {
        ItemStack current = inv.getItem(slot);
        if (amount <= 0 || current.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, current.getCount());
        if (simulate) return current.copyWithCount(taken);
        ItemStack result = inv.removeItem(slot, taken);
        inv.setChanged();
        return result;
    }
}
