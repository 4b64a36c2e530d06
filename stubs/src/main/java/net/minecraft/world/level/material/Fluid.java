// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    public FluidState defaultFluidState() {
        // Builds a new state on each call in this stub; Minecraft hands back one shared default
        // state.
        return new FluidState(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
