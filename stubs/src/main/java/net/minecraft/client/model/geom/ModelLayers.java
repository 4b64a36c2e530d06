// Stand-in for Minecraft's client model layers, cut to the hopper minecart.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation HOPPER_MINECART = new ModelLayerLocation("minecraft:hopper_minecart");
}
