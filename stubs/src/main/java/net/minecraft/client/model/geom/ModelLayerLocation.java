// Stand-in for Minecraft's client ModelLayerLocation.
package net.minecraft.client.model.geom;

public record ModelLayerLocation(String name) {
}
