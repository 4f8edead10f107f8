/*
 * Extends EditBox so that, after the normal render, it paints a hint Component at the text
 * position when the check in m_6303_ passes. Its own copies of the border flag and text colour are
 * updated by the overridden setters and decide where and in what colour the hint is drawn.
 */
package net.valretix.compat;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * EditBox subclass that paints a hint while empty and unfocused.
 */
public class ValretixEditBox extends EditBox {

    private final Font font;
    private Component hint;
    /**
     * These starting values apply until m_94182_ or m_94202_ is called.
     */
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;

    public ValretixEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
        this.font = font;
    }

    public void setHint(Component hint) { this.hint = hint; }

    public int getX() { return f_93620_; }
    public int getY() { return f_93621_; }

    /**
     * Writes the position field directly, and m_6303_ reads the same field when placing the hint.
     */
    public void m_94214_(int x) { this.f_93620_ = x; }
    public void setY(int y) { this.f_93621_ = y; }

    @Override
    public void m_93692_(boolean focused) { super.m_93692_(focused); }

    @Override
    public void m_94182_(boolean bordered) { super.m_94182_(bordered); this.bordered = bordered; }

    @Override
    public void m_94202_(int color) { super.m_94202_(color); this.textColor = color; }

    @Override
    public void m_6303_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        super.m_6303_(pose, mouseX, mouseY, partialTick);
        if (m_94213_() && hint != null && m_94155_().isEmpty() && !m_93696_()) {
            // A bordered box insets the hint by 4 and centres an 8-pixel line, e.g. height 20
            // gives ty = y + 6; unbordered draws at the top-left corner.
            int tx = bordered ? f_93620_ + 4 : f_93620_;
            int ty = bordered ? f_93621_ + (f_93619_ - 8) / 2 : f_93621_;
            font.m_92763_(pose, hint, tx, ty, textColor);
        }
    }
}
