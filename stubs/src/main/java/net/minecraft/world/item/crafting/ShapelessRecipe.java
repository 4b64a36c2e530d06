// Stand-in for Minecraft's ShapelessRecipe: the grid's items, in any order, make the result.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapelessRecipe(ItemStack result, List<Item> ingredients) implements CraftingRecipe {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<Item> needed = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            // Needs exact item equality; Minecraft matches each slot against an Ingredient.
            if (!stack.isEmpty() && !needed.remove(stack.getItem())) return false;
        }
        return needed.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }
}
