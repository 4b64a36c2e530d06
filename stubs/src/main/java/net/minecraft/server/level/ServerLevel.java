// Stand-in for Minecraft's ServerLevel: ticks block entities and entities and holds the recipes.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    public ServerLevel() {
        super(false);
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /** One game tick: the time moves on, then every block entity ticker and every entity runs. */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntities.get(blockEntity.getBlockPos()) == blockEntity) tickBlockEntity(blockEntity);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) entity.tick();
        }
        entities.removeIf(entity -> !entity.isAlive());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    /** A redstone pulse at pos: a dispenser or dropper there dispenses, as the game does. */
    public void pulseRedstone(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.getBlock() instanceof DispenserBlock dispenser) dispenser.tick(state, this, pos);
    }
}
