package net.valretix.compat;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

/** Key model translating between GLFW-style keys and legacy key binding codes. */
public final class InputConstants {

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    /** GLFW key code (keysym) or mouse button index (mouse). */
    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /** The legacy {@code Keyboard}/{@code Mouse} code this key means. */
        int code() {
            // Both the UNKNOWN instance and any negative value map to legacy code 0, which of()
            // turns back into UNKNOWN.
            if (this == UNKNOWN || value < 0) {
                return 0;
            }
            // Legacy mouse codes sit 100 below the button index: button 0 is -100 and button 1 is
            // -99.
            return type == Type.MOUSE ? value - 100 : GLFW.toLwjgl(value);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && ((Key) other).type == type && ((Key) other).value == value;
        }

        @Override
        public int hashCode() {
            // Matches equals: type and value together decide identity.
            return type.hashCode() * 31 + value;
        }
    }

    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

    private InputConstants() {
    }

    /**
     * Inverse of code(). 0 is UNKNOWN, and a negative code is a mouse button, e.g. -99 gives
     * button 1. A positive code is a keyboard key converted to its GLFW value.
     */
    public static Key of(KeyBinding mapping) {
        int code = mapping.func_151463_i(); // LWJGL keyboard or mouse-button code
        if (code == 0) {
            return UNKNOWN;
        }
        if (code < 0) {
            return new Key(Type.MOUSE, code + 100);
        }
        return new Key(Type.KEYSYM, GLFW.toGlfw(code));
    }

    /** Assigns a key through the game options, then refreshes the key binding table. */
    public static void set(GameSettings options, KeyBinding mapping, Key key) {
        // The refresh must follow the assignment; run first, the table would still hold the old
        // code.
        options.func_151440_a(mapping, key.code());
        KeyBinding.func_74508_b();
    }

    /** Assigns a key to the binding directly, without going through the options,
        then refreshes the key binding table. */
    public static void apply(KeyBinding mapping, Key key) {
        mapping.func_151462_b(key.code());
        KeyBinding.func_74508_b();
    }
}
