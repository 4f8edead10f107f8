package net.valretix.client.cheat;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * The camera a world-space draw pass uses: position, partial tick and the
 * model-view and projection matrices, captured together so every pass agrees
 * on where the camera is.
 */
public final class ValretixCamera {
    public final double x;
    public final double y;
    public final double z;
    public final float partial;
    public final Matrix4f modelView;
    public final Matrix4f projection;
    /** A fresh pose stack for the world draws. */
    public final class_4587 pose;

    /** The live camera. */
    public final class_4184 camera;

    private ValretixCamera(class_4184 camera, double x, double y, double z, float partial, Matrix4f modelView,
            Matrix4f projection, class_4587 pose) {
        this.camera = camera;
        this.x = x;
        this.y = y;
        this.z = z;
        this.partial = partial;
        this.modelView = modelView;
        this.projection = projection;
        this.pose = pose;
    }

    public static ValretixCamera of(class_4184 camera, float partial, Matrix4f modelView, Matrix4f projection) {
        class_243 at = camera.method_71156();
        return new ValretixCamera(camera, at.field_1352, at.field_1351, at.field_1350, partial, modelView, projection, new class_4587());
    }

    /** World position {@code worldX} relative to the camera. */
    public float rx(double worldX) {
        return (float) (worldX - x);
    }

    public float ry(double worldY) {
        return (float) (worldY - y);
    }

    public float rz(double worldZ) {
        return (float) (worldZ - z);
    }

    /**
     * Project a world point onto the screen. Returns false when the point is
     * behind (or nearly at) the camera.
     *
     * <p>{@code out} is a scratch vector; on success it holds
     * {@code {sx, sy, clipZ, w}}, so the caller also has the depth.
     */
    public boolean project(double worldX, double worldY, double worldZ, int screenW, int screenH, Vector4f out) {
        out.set(rx(worldX), ry(worldY), rz(worldZ), 1);
        out.mul(modelView);
        out.mul(projection);
        if (out.w <= 0.05f) {
            return false;
        }
        float sx = (out.x / out.w * 0.5f + 0.5f) * screenW;
        float sy = (1f - (out.y / out.w * 0.5f + 0.5f)) * screenH;
        out.set(sx, sy, out.z, out.w);
        return true;
    }
}
