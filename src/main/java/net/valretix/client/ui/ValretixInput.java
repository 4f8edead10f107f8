/*
 * Wraps raw mouse, key and character values in the client's input event objects, and reads the
 * live shift, control and alt state from the client instance, so a synthetic click carries
 * whatever modifiers are held at the moment it is built.
 */
package net.valretix.client.ui;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;

public final class ValretixInput {
    private ValretixInput() {
    }

    public static class_11909 click(double x, double y, int button) {
        return new class_11909(x, y, new class_11910(button, modifiers()));
    }

    public static class_11908 key(int key, int scancode, int modifiers) {
        return new class_11908(key, scancode, modifiers);
    }

    public static class_11905 character(char character, int modifiers) {
        return new class_11905(character, modifiers);
    }

    public static boolean shiftDown() {
        return class_310.method_1551().method_74187();
    }

    public static boolean controlDown() {
        return class_310.method_1551().method_74188();
    }

    public static boolean altDown() {
        return class_310.method_1551().method_74189();
    }

    /**
     * Packs the held modifiers into one int: shift sets 1, control 2, alt 4, so shift plus alt
     * held gives 5.
     */
    public static int modifiers() {
        int bits = 0;
        if (shiftDown()) {
            bits |= 1;
        }
        if (controlDown()) {
            bits |= 2;
        }
        if (altDown()) {
            bits |= 4;
        }
        return bits;
    }
}
