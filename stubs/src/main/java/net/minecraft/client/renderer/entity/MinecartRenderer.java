// Stand-in for Minecraft's client MinecartRenderer; keeps the model layer it draws with.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.world.entity.Entity;

public class MinecartRenderer<T extends Entity> extends EntityRenderer<T> {
    public final ModelLayerLocation layer;

    public MinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context);
        this.layer = layer;
    }
}
