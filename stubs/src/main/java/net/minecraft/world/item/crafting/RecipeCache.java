// Stand-in for Minecraft's RecipeCache; this one looks each grid up afresh.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;

public class RecipeCache {
    public RecipeCache(int capacity) {
    }

    public Optional<RecipeHolder<CraftingRecipe>> get(ServerLevel level, CraftingInput input) {
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);
    }
}
