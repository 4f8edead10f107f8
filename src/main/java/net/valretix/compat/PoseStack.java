package net.valretix.compat;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.renderer.GlStateManager;

/** Pose stack with two modes: the {@link #GL} instance forwards push, pop,
    translate and scale to the OpenGL matrix stack, while {@link #cpu()}
    instances accumulate translation and uniform scale in their own poses. */
public final class PoseStack {

    /** The stack whose motions forward to OpenGL. */
    public static final PoseStack GL = new PoseStack(true);

    /**
     * Immutable, so a reference on the stack stays an exact snapshot. pose() and normal() both
     * return the same object.
     */
    public static final class Pose {
        /** Offset and uniform scale of this level. */
        final double x, y, z;
        final float scale;

        Pose(double x, double y, double z, float scale) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.scale = scale;
        }

        public Pose pose() {
            return this;
        }

        public Pose normal() {
            return this;
        }
    }

    private final boolean gl;

    private final Deque<Pose> stack = new ArrayDeque<>();

    private Pose current = new Pose(0, 0, 0, 1);

    private PoseStack(boolean gl) {
        this.gl = gl;
    }

    /** A CPU-side stack for consumers that bake their transform into vertices. */
    public static PoseStack cpu() {
        return new PoseStack(false);
    }

    public void pushPose() {
        if (gl) {
            GlStateManager.func_179094_E();
        } else {
            // Pushing the reference is enough because translate and scale replace current rather
            // than changing it.
            stack.push(current);
        }
    }

    public void popPose() {
        if (gl) {
            GlStateManager.func_179121_F();
        } else if (!stack.isEmpty()) {
            current = stack.pop();
        }
    }

    public void translate(double x, double y, double z) {
        if (gl) {
            GlStateManager.func_179137_b(x, y, z);
        } else {
            // Offsets are scaled by the current scale: after scale(2, 2, 2), translate(1, 0, 0)
            // moves x by 2.
            current = new Pose(current.x + x * current.scale, current.y + y * current.scale,
                    current.z + z * current.scale, current.scale);
        }
    }

    /**
     * Scales multiply: scale(2, ...) then scale(3, ...) leaves a scale of 6.
     */
    public void scale(float x, float y, float z) {
        if (gl) {
            GlStateManager.func_179152_a(x, y, z);
        } else {
            // only the x factor is kept: the CPU pose holds a uniform scale
            current = new Pose(current.x, current.y, current.z, current.scale * x);
        }
    }

    /** The current pose; for the {@code gl} stack always the identity. */
    public Pose last() {
        return current;
    }
}
