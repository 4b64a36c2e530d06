// Stand-in for Minecraft's CraftingRecipe: leftovers are each input's crafting remainder.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remains = NonNullList.withSize(input.items().size(), ItemStack.EMPTY);
        for (int i = 0; i < remains.size(); i++) {
            Item remainder = input.items().get(i).getItem().getCraftingRemainder();
            if (remainder != null) remains.set(i, new ItemStack(remainder));
        }
        return remains;
    }

    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
