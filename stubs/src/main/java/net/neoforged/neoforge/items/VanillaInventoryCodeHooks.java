// Stand-in for NeoForge's VanillaInventoryCodeHooks: hoppers moving one item through an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public final class VanillaInventoryCodeHooks {
    /** The hopper pulls one item from the first source slot whose item it can take. */
    public static boolean extractHook(Hopper dest, IItemHandler source) {
        for (int i = 0; i < source.getSlots(); i++) {
            ItemStack offered = source.extractItem(i, 1, true);
            if (!offered.isEmpty() && HopperBlockEntity.addItem(null, dest, offered.copy(), null).isEmpty()) {
                source.extractItem(i, 1, false);
                dest.setChanged();
                return true;
            }
        }
        return false;
    }

    /** The hopper pushes one item from its first slot that the handler takes. */
    public static boolean insertHook(HopperBlockEntity hopper, IItemHandler dest) {
        for (int i = 0; i < hopper.getContainerSize(); i++) {
            ItemStack stack = hopper.getItem(i);
            if (!stack.isEmpty() && ItemHandlerHelper.insertItem(dest, stack.copyWithCount(1), false).isEmpty()) {
                // No cooldown is set on a receiving hopper, unlike NeoForge.
                hopper.removeItem(i, 1);
                return true;
            }
        }
        return false;
    }
}
