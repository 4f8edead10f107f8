package net.valretix.client.ui;

import net.valretix.client.menu.AstroFonts;
import net.valretix.mixin.ValretixScreenFontAccessor;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ValretixScreen extends class_437 {
    protected ValretixScreen(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        class_327 custom = AstroFonts.menuFont();
        if (custom != null) {
            ((ValretixScreenFontAccessor) this).valretix$setFont(custom);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }
}
