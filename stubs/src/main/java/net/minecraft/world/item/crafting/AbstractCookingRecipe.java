// Stand-in for Minecraft's AbstractCookingRecipe: one input item cooks into the result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final Item input;
    private final ItemStack result;

    protected AbstractCookingRecipe(Item input, ItemStack result) {
        this.input = input;
        this.result = result;
    }

    @Override
    public boolean matches(SingleRecipeInput recipeInput, Level level) {
        // Matches one exact item; Minecraft tests an Ingredient, which may accept several items.
        return recipeInput.item().is(input);
    }

    @Override
    public ItemStack assemble(SingleRecipeInput recipeInput, HolderLookup.Provider registries) {
        return result.copy();
    }
}
