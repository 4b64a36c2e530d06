// Stand-in for Minecraft's ContainerHelper: slot removal and item saving.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    /** Writes the non-empty slots, each with its slot index. */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        List<ItemStackWithSlot> saved = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) saved.add(new ItemStackWithSlot(i, items.get(i).copy()));
        }
        output.tag().put("Items", saved);
    }

    /** Sets the slots found in the saved list and leaves every other slot as it is. */
    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        if (input.tag().get("Items") instanceof List<?> saved) {
            for (Object entry : saved) {
                if (entry instanceof ItemStackWithSlot stack && stack.slot() >= 0 && stack.slot() < items.size()) {
                    items.set(stack.slot(), stack.stack().copy());
                }
            }
        }
    }
}
