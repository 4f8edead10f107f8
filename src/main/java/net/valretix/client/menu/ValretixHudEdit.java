/*
 * Static helpers around the HUD editor: on() reports whether the editor screen is open, toggle()
 * opens it or closes it, and begin() clears the layout's recorded panel boxes whenever the editor
 * is not open, so boxes only build up while editing.
 */
package net.valretix.client.menu;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class ValretixHudEdit {
    private ValretixHudEdit() {
    }

    public static boolean on() {
        class_310 client = class_310.method_1551();
        return client != null && client.field_1755 instanceof ValretixHudEditScreen;
    }

    public static void toggle() {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        if (client.field_1755 instanceof ValretixHudEditScreen) {
            client.method_1507(null);
        } else {
            client.method_1507(new ValretixHudEditScreen());
        }
    }

    public static void begin(class_332 graphics, class_9779 delta) {
        if (!on()) {
            ValretixHudLayout.clearMarks();
        }
    }
}
