// Stand-in for Minecraft's ContainerHelper: slot removal and item saving.
package net.minecraft.world;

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

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        output.tag().put("Items", items.stream().map(ItemStack::copy).toArray(ItemStack[]::new));
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        if (input.tag().get("Items") instanceof ItemStack[] saved) {
            for (int i = 0; i < items.size() && i < saved.length; i++) {
                items.set(i, saved[i].copy());
            }
        }
    }
}
