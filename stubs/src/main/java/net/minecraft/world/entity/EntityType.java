// Stand-in for Minecraft's EntityType, cut to the types the mod and its runs use.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = vanilla("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5f, 0.5f));
    /**
     * COW, BEE and GOAT are plain AgeableMob instances here, while the game gives each its own
     * entity class.
     */
    public static final EntityType<AgeableMob> COW = vanilla("cow", Builder.<AgeableMob>of(AgeableMob::new, MobCategory.CREATURE).sized(0.9f, 1.4f));
    public static final EntityType<AgeableMob> BEE = vanilla("bee", Builder.<AgeableMob>of(AgeableMob::new, MobCategory.CREATURE).sized(0.7f, 0.6f));
    public static final EntityType<AgeableMob> GOAT = vanilla("goat", Builder.<AgeableMob>of(AgeableMob::new, MobCategory.CREATURE).sized(0.9f, 1.3f));
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>of((type, level) -> new Player(level), MobCategory.MISC).sized(0.6f, 1.8f));

    private final EntityFactory<T> factory;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(name);
        return BuiltInRegistries.ENTITY_TYPE.register(location, builder.build(ResourceKey.create(Registries.ENTITY_TYPE, location)));
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key == null ? "unregistered entity type" : key.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 1, height = 1;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here, while the game's built type keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The tracking range is dropped here, while the game's builder stores it.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        /**
         * The key is ignored here, while the game's builder uses it to set the type's description
         * id.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, width, height);
        }
    }
}
