/*
 * Describes an untextured, coloured draw as a GL primitive, a line width and a choice of depth
 * testing. setup records which GL capabilities were on, forces the state the geometry needs, and
 * clear puts the recorded capabilities back. The snapshot lives in instance fields, so each setup
 * must be followed by clear on the same instance before that instance is set up again, or the
 * saved state is overwritten.
 */
package net.valretix.compat;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/** Draw mode, line width and depth policy for untextured coloured geometry.
    Setup snapshots the GL states it touches and clear restores them. */
public final class RenderType {

    /**
     * Read by the buffer source, which begins its builder in this mode.
     */
    final int mode; // GL11 primitive: GL11.GL_LINES / GL11.GL_QUADS

    private final float lineWidth;

    private final boolean depthTest;

    /**
     * Each field is filled by setup and read by clear.
     */
    private boolean hadTexture, hadLighting, hadFog, hadCull, hadAlpha, hadBlend,
            hadDepth, hadDepthMask, hadLineSmooth;

    private RenderType(int mode, float lineWidth, boolean depthTest) {
        this.mode = mode;
        this.lineWidth = lineWidth;
        this.depthTest = depthTest;
    }

    /** Lines at the given width; {@code depthTest} false draws through everything. */
    public static RenderType lines(float width, boolean depthTest) {
        return new RenderType(GL11.GL_LINES, width, depthTest);
    }

    /** Quads; same depth policy as {@link #lines}. */
    public static RenderType quads(boolean depthTest) {
        return new RenderType(GL11.GL_QUADS, 1.0F, depthTest);
    }

    private static boolean on(int cap) {
        return GL11.glIsEnabled(cap);
    }

    void setup() {
        hadTexture = on(GL11.GL_TEXTURE_2D);
        hadLighting = on(GL11.GL_LIGHTING);
        hadFog = on(GL11.GL_FOG);
        hadCull = on(GL11.GL_CULL_FACE);
        hadAlpha = on(GL11.GL_ALPHA_TEST);
        hadBlend = on(GL11.GL_BLEND);
        hadDepth = on(GL11.GL_DEPTH_TEST);
        // The depth write mask is not a capability, so it is queried separately from the others.
        hadDepthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        hadLineSmooth = on(GL11.GL_LINE_SMOOTH);

        GlStateManager.func_179090_x(); // no texturing
        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        GlStateManager.func_179129_p(); // no culling: quads in both windings
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        // Colour uses standard alpha blending, while the written alpha comes from the source
        // alone.
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179103_j(GL11.GL_FLAT);
        // Depth writes stay off in both depth modes, so this geometry never hides what is drawn
        // after it.
        GlStateManager.func_179132_a(false);
        if (depthTest) {
            GlStateManager.func_179126_j();
            GlStateManager.func_179143_c(GL11.GL_LEQUAL);
        } else {
            GlStateManager.func_179097_i();
        }
        // Line smoothing and width apply only to line types, and clear undoes them only for lines.
        if (mode == GL11.GL_LINES) {
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
            GlStateManager.func_187441_d(lineWidth);
        }
    }

    void clear() {
        if (mode == GL11.GL_LINES) {
            if (!hadLineSmooth) {
                GL11.glDisable(GL11.GL_LINE_SMOOTH);
            }
            GlStateManager.func_187441_d(1.0F);
        }
        // Shade model and depth function are reset to fixed values, not restored from the
        // snapshot.
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);
        // shade model and depth function go back to fixed defaults, not snapshots
        GlStateManager.func_179143_c(GL11.GL_LEQUAL);
        // Each set call below chooses the enable or the disable runnable from the recorded flag.
        GlStateManager.func_179132_a(hadDepthMask);
        set(hadDepth, GlStateManager::func_179126_j, GlStateManager::func_179097_i);
        set(hadCull, GlStateManager::func_179089_o, GlStateManager::func_179129_p);
        set(hadAlpha, GlStateManager::func_179141_d, GlStateManager::func_179118_c);
        set(hadBlend, GlStateManager::func_179147_l, GlStateManager::func_179084_k);
        set(hadFog, GlStateManager::func_179127_m, GlStateManager::func_179106_n);
        set(hadLighting, GlStateManager::func_179145_e, GlStateManager::func_179140_f);
        set(hadTexture, GlStateManager::func_179098_w, GlStateManager::func_179090_x);
        // The colour is reset to opaque white whatever it was before setup.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    private static void set(boolean was, Runnable enable, Runnable disable) {
        if (was) {
            enable.run();
        } else {
            disable.run();
        }
    }
}
