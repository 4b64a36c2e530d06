// Stand-in for Minecraft's BeehiveBlockEntity: the bees inside a hive.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    private int occupants;

    public BeehiveBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEEHIVE, pos, state);
    }

    public void addOccupant() {
        occupants++;
    }

    public int getOccupantCount() {
        return occupants;
    }

    /** Lets every bee out above the hive. */
    public List<AgeableMob> releaseAllOccupants(BeeReleaseStatus status) {
        List<AgeableMob> released = new ArrayList<>();
        // Every counted bee leaves whatever the status; the game keeps bees in at night or in rain
        // unless EMERGENCY.
        for (; occupants > 0; occupants--) {
            AgeableMob bee = EntityType.BEE.create(level);
            bee.setPos(worldPosition.getX() + 0.5, worldPosition.getY() + 1, worldPosition.getZ() + 0.5);
            level.addFreshEntity(bee);
            released.add(bee);
        }
        return released;
    }

    public enum BeeReleaseStatus {
        HONEY_DELIVERED, BEE_RELEASED, EMERGENCY
    }
}
