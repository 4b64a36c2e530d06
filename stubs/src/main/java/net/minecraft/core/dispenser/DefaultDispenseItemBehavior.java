// Stand-in for Minecraft's DefaultDispenseItemBehavior: drops one item in front of the block.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        if (stack.isEmpty()) return stack;
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        spawnItem(source.level(), stack.split(1), 6, facing, Vec3.atCenterOf(source.pos()).relative(facing, 0.7));
        source.level().levelEvent(1000, source.pos(), 0);
        return stack;
    }

    /**
     * Gives a fixed push along facing with no random spread, unlike the game, which randomises the
     * item's speed and direction.
     */
    public static void spawnItem(Level level, ItemStack stack, int speed, Direction facing, Vec3 position) {
        ItemEntity item = new ItemEntity(level, position.x(), position.y() - 0.15, position.z(), stack);
        item.setDeltaMovement(new Vec3(facing.getStepX(), facing.getStepY(), facing.getStepZ()).scale(speed * 0.01));
        level.addFreshEntity(item);
    }
}
