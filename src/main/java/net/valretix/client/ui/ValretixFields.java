package net.valretix.client.ui;

import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * Text-field focus helpers, so a field that keeps focus does not eat every
 * keystroke.
 */
public final class ValretixFields {
    private ValretixFields() {
    }

    /**
     * Release keyboard focus from the screen and from its focused text field.
     */
    public static void clear(class_437 screen) {
        if (screen == null) {
            return;
        }
        // Both the field's own focus flag and the screen's focused element are cleared, so the two
        // cannot disagree about who holds focus.
        if (screen.method_25399() instanceof class_342 field) {
            field.method_25365(false);
        }
        screen.method_25395(null);
    }

    /**
     * Route a key to a field only while it holds focus. Returns true when the
     * field consumed the key. Escape drops focus instead of reaching the field.
     */
    public static boolean key(class_437 screen, class_342 field, int key, int scan, int modifiers) {
        // A missing or unfocused field consumes nothing, and the key stays with the caller.
        if (field == null || !field.method_25370()) {
            return false;
        }
        // 256 is the escape key
        if (key == 256) {
            field.method_25365(false);
            if (screen != null) {
                screen.method_25395(null);
            }
            return true;
        }
        return field.method_25404(ValretixInput.key(key, scan, modifiers));
    }
}
