// Stand-in for Minecraft's SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Item input, ItemStack result) {
        super(input, result);
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMELTING;
    }
}
