/*
 * Wraps one PoseStack and forwards GUI draw calls to the game's renderers with that pose. Each
 * drawString overload narrows to one of two float-based variants, which pick the shadowed or plain
 * font call; a null String draws nothing and returns 0. Scissor boxes live on one static stack
 * shared by every instance, so enableScissor and disableScissor must be called in matching pairs.
 * Item drawing pushes the pose matrix onto the global model-view stack for the duration of the
 * call and pops it afterwards.
 */
package net.valretix.compat;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Wrapper around a PoseStack that offers GuiGraphics-style draw calls.
 */
public final class GuiGraphics {

    /**
     * Holds boxes as {x1, y1, x2, y2} with the innermost at the head; only enableScissor pushes
     * and only disableScissor removes, so an unmatched enable leaves its box clipping later draws.
     */
    private static final Deque<int[]> SCISSORS = new ArrayDeque<>();

    private final PoseStack pose;

    private GuiGraphics(PoseStack pose) { this.pose = pose; }

    /** Wraps the given PoseStack. */
    public static GuiGraphics of(PoseStack pose) { return new GuiGraphics(pose); }

    /** The underlying pose. */
    public PoseStack pose() { return pose; }

    public int guiWidth() { return Minecraft.m_91087_().m_91268_().m_85445_(); }
    public int guiHeight() { return Minecraft.m_91087_().m_91268_().m_85446_(); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        GuiComponent.m_93172_(pose, x1, y1, x2, y2, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, (float) x, (float) y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, (float) x, (float) y, color, shadow);
    }

    /**
     * The int-coordinate String overloads end here; shadow defaults to true when omitted.
     */
    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        if (text == null) return 0;
        return shadow ? font.m_92750_(pose, text, x, y, color) : font.m_92883_(pose, text, x, y, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        // The Component is converted with m_7532_ and drawn through the FormattedCharSequence
        // path.
        return drawString(font, text.m_7532_(), (float) x, (float) y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, (float) x, (float) y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, (float) x, (float) y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, float x, float y, int color, boolean shadow) {
        return shadow ? font.m_92744_(pose, text, x, y, color) : font.m_92877_(pose, text, x, y, color);
    }

    /** Pushes a scissor box, clipped to the enclosing one if any. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] box = {x1, y1, x2, y2};
        // Intersecting with the head box keeps a nested region inside its parent, e.g. parent
        // (10,10,100,100) and request (0,50,200,80) give (10,50,100,80).
        int[] parent = SCISSORS.peek();
        if (parent != null) {
            box[0] = Math.max(box[0], parent[0]);
            box[1] = Math.max(box[1], parent[1]);
            box[2] = Math.min(box[2], parent[2]);
            box[3] = Math.min(box[3], parent[3]);
        }
        SCISSORS.push(box);
        apply(box);
    }

    public void disableScissor() {
        // poll on an empty deque returns null rather than throwing, so an extra disable reaches
        // m_69471_ instead of failing.
        SCISSORS.poll();
        int[] parent = SCISSORS.peek();
        if (parent == null) RenderSystem.m_69471_();
        else apply(parent);
    }

    /** Converts GUI coordinates to scaled window pixels; the scissor's y origin is at the bottom. */
    private static void apply(int[] bounds) {
        Window window = Minecraft.m_91087_().m_91268_();
        double scale = window.m_85449_();
        // Disjoint boxes give x2 < x1 after intersection; clamping to 0 yields an empty region
        // rather than a negative size.
        int width = Math.max(0, (int) ((bounds[2] - bounds[0]) * scale));
        int height = Math.max(0, (int) ((bounds[3] - bounds[1]) * scale));
        // At scale 2, box (10,50,100,80) becomes x 20, width 180, height 60, and y equals
        // m_85442_() minus 160, measured from the bottom edge.
        RenderSystem.m_69488_((int) (bounds[0] * scale),
                (int) (window.m_85442_() - bounds[3] * scale), width, height);
    }

    /**
     * Renders an item with the caller's current pose applied to the model-view stack.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        PoseStack view = RenderSystem.m_157191_();
        view.m_85836_();
        // Copies the last pose entry's matrix so translations or scales set on pose also place the
        // item.
        view.m_166854_(pose.m_85850_().m_85861_());
        RenderSystem.m_157182_();
        Minecraft.m_91087_().m_91291_().m_115203_(stack, x, y);
        // Popping before the second m_157182_ call restores the model-view state for later draws.
        view.m_85849_();
        RenderSystem.m_157182_();
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        PoseStack view = RenderSystem.m_157191_();
        view.m_85836_();
        // Same push, copy and pop sequence as renderItem, so decorations line up with the item.
        view.m_166854_(pose.m_85850_().m_85861_());
        RenderSystem.m_157182_();
        Minecraft.m_91087_().m_91291_().m_115169_(font, stack, x, y);
        view.m_85849_();
        RenderSystem.m_157182_();
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        // With no screen open the tooltip is skipped.
        if (screen != null) screen.m_96597_(pose, lines, x, y);
    }
}
