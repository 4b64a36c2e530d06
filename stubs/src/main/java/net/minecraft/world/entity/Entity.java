// Stand-in for Minecraft's Entity: position, motion, bounding box and saved data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.EntityCapability;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public EntityType<?> getType() { return type; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    /** Moves by the current motion, which then fades. */
    public void tick() {
        // Here the base tick moves the entity by its motion and then halves it; in the game,
        // Entity.tick applies no motion, and each kind of entity moves itself.
        if (deltaMovement != Vec3.ZERO) {
            setPos(x + deltaMovement.x(), y + deltaMovement.y(), z + deltaMovement.z());
            deltaMovement = deltaMovement.length() < 0.01 ? Vec3.ZERO : deltaMovement.scale(0.5);
        }
    }

    public <T, C> T getCapability(EntityCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    /**
     * Only the position is saved here, while the game's entity also saves motion, rotation, UUID
     * and more.
     */
    public void saveWithoutId(ValueOutput output) {
        output.tag().put("Pos", new double[]{x, y, z});
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        if (input.tag().get("Pos") instanceof double[] pos) setPos(pos[0], pos[1], pos[2]);
        readAdditionalSaveData(input);
    }
}
