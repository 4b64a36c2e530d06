/*
 * Holds the state of an item teleporter, which is only a transfer cooldown saved as
 * "TransferCooldown". Each tick the cooldown drops by one. Once it is no longer positive,
 * ItemTeleporterHook is called for this position, and a successful transfer starts an 8-tick wait.
 * Callers can read the tick time and whether the cooldown exceeds 8.
 */
package net.dramelor.extendeditemtransport.block.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.util.InventoryCodeHooks;

public class ItemTeleporterBlockEntity extends BlockEntity {
    /**
     * -1 means idle; any value of 0 or below counts as off cooldown.
     */
    protected int cooldownTime = -1;
    protected long tickedGameTime;

    public ItemTeleporterBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        super(build, pos, state);
    }

    public ItemTeleporterBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.ITEM_TELEPORTER_BE.get(), pos, state);
    }

    @Override
    public void loadAdditional(ValueInput valueInput) {
        super.loadAdditional(valueInput);
        // A save without the key loads as -1, so the teleporter is ready at once.
        this.cooldownTime = valueInput.getIntOr("TransferCooldown", -1);

    }

    @Override
    public void saveAdditional(ValueOutput valueOutput) {
        super.saveAdditional(valueOutput);
        valueOutput.putInt("TransferCooldown", this.cooldownTime);

    }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, ItemTeleporterBlockEntity tile) {
        // Trace: a success at tick T sets 8, ticks T+1 to T+7 count down to 1, and at T+8 the
        // value reaches 0 and the hook runs again. After a failed attempt the value is 0 and the
        // next tick retries.
        tile.cooldownTime--;
        tile.tickedGameTime = level.getGameTime();

        if (!tile.isOnCooldown()) {
            tile.setCooldown(0);
            if (InventoryCodeHooks.ItemTeleporterHook(level,tile.getBlockPos(),false)){
                tile.setCooldown(8);
            }
        }
    }

    public void setCooldown(int cooldown) {
        this.cooldownTime = cooldown;
    }

    protected boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    public boolean isOnCustomCooldown() {
        // pushItemsTick never sets more than 8 itself, so this is true only after setCooldown is
        // given a larger value.
        return this.cooldownTime > 8;
    }

    public long getLastUpdateTime() {
        return this.tickedGameTime;
    }
}
