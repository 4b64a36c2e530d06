// Stand-in for NeoForge's ContainerOrHandler.
package net.neoforged.neoforge.items;

import net.minecraft.world.Container;

public record ContainerOrHandler(Container container, IItemHandler itemHandler) {
    public static final ContainerOrHandler EMPTY = new ContainerOrHandler(null, null);

    public boolean isEmpty() {
        return container == null && itemHandler == null;
    }
}
