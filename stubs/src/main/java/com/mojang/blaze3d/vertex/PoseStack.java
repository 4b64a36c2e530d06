// Stand-in for Mojang's PoseStack; keeps only the current translation and scale.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public double x, y, z;
    public float scale = 1;

    /**
     * Unlike Minecraft's, push saves nothing and pop resets.
     */
    public void pushPose() {
    }

    public void popPose() {
        x = y = z = 0;
        scale = 1;
    }

    public void translate(double dx, double dy, double dz) {
        x += dx * scale;
        y += dy * scale;
        z += dz * scale;
    }

    public void scale(float sx, float sy, float sz) {
        scale *= sx;
    }
}
