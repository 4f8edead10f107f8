/*
 * Wraps the client's current FontRenderer for measuring and drawing strings and caches a single
 * wrapper in a static field. The drawing methods pass a flag choosing plain or shadowed text, and
 * Component overloads go through getString.
 */
package net.valretix.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

/** Thin wrapper over the vanilla {@link FontRenderer}. */
public final class Font {

    /**
     * Rebuilt by vanilla whenever the client hands out a different renderer object.
     */
    private static Font shared;

    private final FontRenderer renderer;

    public final int lineHeight;

    private Font(FontRenderer renderer) {
        this.renderer = renderer;
        // Copied once, so it reflects field_78288_b at the moment the wrapper was created.
        this.lineHeight = renderer.field_78288_b;
    }

    public static Font vanilla() {
        FontRenderer renderer = Minecraft.func_71410_x().field_71466_p;
        // Renderers are compared by identity, not by equals.
        if (shared == null || shared.renderer != renderer) {
            shared = new Font(renderer);
        }
        return shared;
    }

    public FontRenderer renderer() {
        return renderer;
    }

    public int width(String text) {
        // A null string measures 0 instead of reaching the renderer.
        return text == null ? 0 : renderer.func_78256_a(text);
    }

    public int width(Component text) {
        return text == null ? 0 : renderer.func_78256_a(text.getString());
    }

    /** Prefix of {@code text} at most {@code width} pixels wide. */
    public String plainSubstrByWidth(String text, int width) {
        return renderer.func_78269_a(text, width);
    }

    /**
     * The pose argument is not used, so the current GL matrix positions the text.
     */
    public int draw(PoseStack pose, String text, float x, float y, int color) {
        return renderer.func_175065_a(text, x, y, color, false);
    }

    public int drawShadow(PoseStack pose, String text, float x, float y, int color) {
        return renderer.func_175065_a(text, x, y, color, true);
    }

    public int draw(PoseStack pose, Component text, float x, float y, int color) {
        return draw(pose, text.getString(), x, y, color);
    }

    public int drawShadow(PoseStack pose, Component text, float x, float y, int color) {
        return drawShadow(pose, text.getString(), x, y, color);
    }
}
