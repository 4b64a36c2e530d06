// Stand-in for Minecraft's ItemStackWithSlot: a saved stack and the slot it came from.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public record ItemStackWithSlot(int slot, ItemStack stack) {
}
