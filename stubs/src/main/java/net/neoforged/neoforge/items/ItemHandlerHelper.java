// Stand-in for NeoForge's ItemHandlerHelper.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    /** Offers the stack to each slot in turn and returns what no slot took. */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        for (int slot = 0; slot < dest.getSlots() && !stack.isEmpty(); slot++) {
            stack = dest.insertItem(slot, stack, simulate);
        }
        return stack;
    }
}
