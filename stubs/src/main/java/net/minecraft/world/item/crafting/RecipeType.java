// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String name) {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");
    /**
     * Typed AbstractCookingRecipe here; Minecraft types it SmeltingRecipe.
     */
    public static final RecipeType<AbstractCookingRecipe> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<AbstractCookingRecipe> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<AbstractCookingRecipe> SMOKING = new RecipeType<>("smoking");
}
