package net.valretix.procedures;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * Adjusts vanilla attributes through one ADD_VALUE modifier per id in the
 * {@code astroguireborn} namespace. The attribute's original base value is
 * recorded once in {@code astroOrig_<path>} and restored before each change.
 */
public final class AstroAttributes {

    private AstroAttributes() {
    }

    /** Adds {@code extra} movement speed under this id while {@code write} is set. */
    public static void speed(class_1297 e, String mode, double extra, boolean write) {
        // 0.10 is the default used for the sanity check on the recorded base.
        apply(e, class_5134.field_23719, mode, 0.10, extra, write); }

    public static void jump(class_1297 e, String mode, double extra, boolean write) {
        // 0.42 is the default used for the sanity check on the recorded base.
        apply(e, class_5134.field_23728, mode, 0.42, extra, write); }

    /** Restores the recorded base and, while {@code write} is set, adds {@code extra} as an ADD_VALUE modifier under this id. */
    public static void apply(class_1297 e, class_6880<class_1320> attr, String mode, double def, double extra, boolean write) {
        if (!(e instanceof class_1309 le)) return;
        class_1324 inst = le.method_5996(attr);
        if (inst == null) return;
        String origKey = "astroOrig_" + idPath(attr);
        class_2487 data = ValretixData.of(le);
        // Capture the original base once and reuse it; a value far from the
        // vanilla default is replaced by the default.
        if (!data.method_10545(origKey)) {
            double cur = inst.method_6201();
            // With def 0.1 the allowed gap is 0.1 * 0.75 + 0.05 = 0.125, so a base of 0.5 is
            // recorded as 0.1.
            boolean sane = Math.abs(cur - def) <= def * 0.75 + 0.05;
            data.method_10549(origKey, sane ? cur : def);
        }
        // The base is reset every call, which undoes any other base change. The key was just set
        // if missing, so the 0.0 fallback is not reached.
        inst.method_6192(data.method_68563(origKey, 0.0));
        class_2960 modId = class_2960.method_60655("astroguireborn", mode);
        // Replace, never stack.
        inst.method_6200(modId);
        // With write false or extra 0 the modifier stays removed and only the restored base
        // applies.
        if (write && extra != 0.0) {
            inst.method_26837(new class_1322(modId, extra, class_1322.class_1323.field_6328));
        }
    }

    /**
     * Makes the attribute's effective value {@code targetReal} by adding its
     * difference from the vanilla default as a modifier; at the default the
     * modifier is removed.
     */
    public static void applyBase(class_1297 e, class_6880<class_1320> attr, double targetReal) {
        if (!(e instanceof class_1309 le)) return;
        class_1324 inst = le.method_5996(attr);
        if (inst == null) return;
        double def = vanillaOf(attr);
        // Within 1e-4 of the default, the legacy modifier is removed instead of adding a near-zero
        // one.
        if (Math.abs(targetReal - def) < 1e-4) {
            apply(e, attr, "legacy_" + idPath(attr), def, 0.0, false);
            return;
        }
        // For example, a target of 5.5 against a default of 4.5 adds a +1.0 modifier.
        apply(e, attr, "legacy_" + idPath(attr), def, targetReal - def, true);
    }

    /** Vanilla default of the attributes adjusted here; 0 for any other. */
    private static double vanillaOf(class_6880<class_1320> attr) {
        if (attr == class_5134.field_23719) return 0.1;
        if (attr == class_5134.field_23728) return 0.42;
        if (attr == class_5134.field_49079) return 3.0;
        if (attr == class_5134.field_47758) return 4.5;
        if (attr == class_5134.field_47759) return 3.0;
        if (attr == class_5134.field_23721) return 1.0;
        if (attr == class_5134.field_49076) return 1.0;
        if (attr == class_5134.field_47761) return 0.6;
        if (attr == class_5134.field_23716) return 20.0;
        if (attr == class_5134.field_47760) return 1.0;
        // With 0 the whole target becomes the modifier, and the recorded base must lie within
        // ±0.05 of 0 or it is replaced by 0.
        return 0.0;
    }

    /** Registry path of an attribute holder as a safe key/id component. */
    private static String idPath(class_6880<class_1320> attr) {
        class_2960 id = attr.method_40230().map(k -> k.method_29177()).orElse(null);
        String path = id == null ? "attr" : id.method_12832();
        // An unregistered holder falls back to "attr", so all such attributes share one key and
        // one id.
        return path.replace(':', '_').replace('/', '_');
    }
}
