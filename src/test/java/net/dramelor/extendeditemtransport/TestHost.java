/*
 * Loads the mod once for all tests, and offers fresh server levels and a helper that sets a block
 * and returns the block entity placed with it.
 */
package net.dramelor.extendeditemtransport;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

/**
 * Loads the mod once through the stand-in host and places blocks in fresh levels.
 */
public final class TestHost {
    /**
     * Static, so the mod is loaded once when TestHost is first used and is shared by every test
     * class.
     */
    public static final ModLoader GAME = ModLoader.load();

    private TestHost() {
    }

    public static ServerLevel level() {
        return new ServerLevel();
    }

    public static <T extends BlockEntity> T place(ServerLevel level, BlockPos pos, Block block) {
        return place(level, pos, block.defaultBlockState());
    }

    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> T place(ServerLevel level, BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
        // The unchecked cast means a mismatched T shows up as a ClassCastException where the
        // caller uses the result.
        return (T) level.getBlockEntity(pos);
    }
}
