// Stand-in for Minecraft's CraftingInput: a grid of stacks.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) implements RecipeInput {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        // The grid is kept as given; the game's of trims empty outer rows and columns.
        return new CraftingInput(width, height, List.copyOf(items));
    }
}
