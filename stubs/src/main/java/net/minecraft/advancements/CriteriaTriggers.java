// Stand-in for Minecraft's advancement triggers, cut to the crafter's; it counts its triggers.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public final class CriteriaTriggers {
    public static final RecipeCraftedTrigger CRAFTER_RECIPE_CRAFTED = new RecipeCraftedTrigger();

    public static final class RecipeCraftedTrigger {
        public int triggered;

        public void trigger(ServerPlayer player, ResourceKey<Recipe<?>> recipe, List<ItemStack> ingredients) {
            triggered++;
        }
    }
}
