package net.valretix.compat;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** Column-major 4x4 matrix, transferred to and from OpenGL as is. */
public final class Matrix4f {

    /**
     * One buffer shared by all instances. Every method clears it before and after use, so calls
     * must not overlap.
     */
    private static final FloatBuffer READ = BufferUtils.createFloatBuffer(16);

    final float[] m = new float[16]; // column-major: m[column * 4 + row]

    public Matrix4f() {
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public Matrix4f copy() {
        return new Matrix4f(this);
    }

    /** Reads the GL matrix selected by {@code which}. */
    public static Matrix4f fromGl(int which) {
        READ.clear();
        // After clear the position is 0, so get() copies the sixteen values GL wrote into the
        // array.
        GL11.glGetFloat(which, READ);
        Matrix4f out = new Matrix4f();
        READ.get(out.m);
        READ.clear();
        return out;
    }

    /** Replaces the current GL matrix with this one. */
    public void loadGl() {
        READ.clear();
        READ.put(m);
        // Flip sets the limit to 16 and the position to 0, so GL sees all sixteen values.
        READ.flip();
        GL11.glLoadMatrix(READ);
        READ.clear();
    }

    /** Multiplies the current GL matrix by this one. */
    public void multGl() {
        READ.clear();
        READ.put(m);
        READ.flip();
        GL11.glMultMatrix(READ);
        READ.clear();
    }

    /** The element at the given column and row. */
    public float get(int column, int row) {
        // In column-major order, get(3, 0) is m[12], the x translation.
        return m[column * 4 + row];
    }
}
