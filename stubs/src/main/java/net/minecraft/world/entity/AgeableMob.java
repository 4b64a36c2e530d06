// Stand-in for Minecraft's AgeableMob: a mob that is a baby while its age is below zero.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends Entity {
    private int age;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public boolean isBaby() {
        return age < 0;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
