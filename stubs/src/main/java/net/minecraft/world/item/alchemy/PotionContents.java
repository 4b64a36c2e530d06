// Stand-in for Minecraft's PotionContents component.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PotionContents(Holder<Potion> potion) {
    public static final String COMPONENT = "potion_contents";

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        // Stores the bare Potion, not a PotionContents.
        stack.set(COMPONENT, potion.value());
        return stack;
    }
}
