package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.valretix.config.ValretixStore;
import net.valretix.network.ValretixAccess;

/**
 * Presets: a named bundle of cheats that switches a whole loadout at
 * once. Ships with Explorer, Miner, Fighter and None as built-ins.
 * Your current setup can be saved as a preset of its own, named to
 * taste.
 */
public final class ValretixPresets {
    public static final String NONE = "None";

    /** One preset. Mutable: update and rename write back in place. */
    public static final class Preset {
        public String name;
        /** Stable entry ids that are on, in the order they were saved. */
        public final java.util.List<String> cheats = new java.util.ArrayList<>();
        /** The settings profile saved with this preset, "" if none. */
        public String profile = "";
    }

    private static final java.util.List<Preset> ALL = new java.util.ArrayList<>();

    private ValretixPresets() {
    }

    public static java.util.List<Preset> all() {
        load();
        return ALL;
    }

    public static Preset current() {
        load();
        // Clamps a stale index into range, so size 4 with current 5 gives index 3, and -1 gives 0.
        return ALL.isEmpty() ? null : ALL.get(Math.max(0, Math.min(current, ALL.size() - 1)));
    }

    public static void select(int i) {
        load();
        if (i >= 0 && i < ALL.size()) ValretixStudio.setNum("presets.index", current = i);
    }

    public static int index() {
        load();
        return current;
    }

    /** Simple to-read summary of what a preset turns on. */
    public static String summary(Preset preset) {
        if (preset == null || preset.cheats.isEmpty()) return "No cheats";
        StringBuilder out = new StringBuilder();
        for (String id : preset.cheats) {
            AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
            if (!out.isEmpty()) out.append(", ");
            // Ids with no registry entry are shown raw.
            out.append(entry == null ? id : entry.name);
        }
        return out.toString();
    }

    /**
     * Overwrite the selected preset with whatever's on right now.
     * The built-in ones refuse.
     */
    public static void update() {
        Preset preset = current();
        if (preset == null || builtin(preset.name)) {
            say("Built-in presets stay as they are.");
            return;
        }
        preset.cheats.clear();
        preset.cheats.addAll(onNow());
        save();
        say("Updated " + preset.name + ".");
    }

    /** Save whatever's on as a new preset, named to taste. */
    public static void create(String name) {
        load();
        Preset preset = new Preset();
        // A blank name becomes "Preset N" from the list size, so with the four built-ins the first
        // saved one is "Preset 5". Names are not checked for duplicates.
        preset.name = name == null || name.isBlank() ? "Preset " + (ALL.size() + 1) : name.trim();
        for (AstroMenuRegistry.Entry entry : AstroMenuRegistry.allToggles())
            if (entry.on()) preset.cheats.add(entry.id);
        ALL.add(preset);
        ValretixStudio.setNum("presets.index", current = ALL.size() - 1);
        save();
        say("Saved preset " + preset.name + ".");
    }

    /** Rename the selected preset. */
    public static void rename(String name) {
        Preset preset = current();
        if (preset == null || builtin(preset.name)) {
            say("Built-in presets stay as they are.");
            return;
        }
        if (name == null || name.isBlank()) { say("Type a name first."); return; }
        preset.name = name.trim();
        save();
    }

    /** Tie the selected preset to a settings profile. */
    public static void link(String profile) {
        Preset preset = current();
        if (preset == null) return;
        preset.profile = profile == null ? "" : profile.trim();
        save();
    }

    /**
     * Matched by name only, so a user preset named "Miner" is treated as built-in too.
     */
    public static boolean builtin(String name) {
        return NONE.equals(name) || "Explorer".equals(name) || "Miner".equals(name) || "Fighter".equals(name);
    }

    /** Index of the selected preset. */
    private static int current;

    private static void showNone() {
        int none = indexOf(NONE);
        // Falls back to the first preset when None is absent.
        current = none < 0 ? 0 : none;
    }

    private static int indexOf(String name) {
        for (int i = 0; i < ALL.size(); i++) if (ALL.get(i).name.equals(name)) return i;
        return -1;
    }

    /** Delete the selected preset. None and the built-ins stay — they're the defaults. */
    public static void delete() {
        load();
        Preset preset = current();
        if (preset != null && builtin(preset.name)) { say("That preset stays. Apply it, or save your own."); return; }
        if (ALL.isEmpty()) return;
        ALL.remove(current);
        // Steps back one so the neighbour is selected; deleting index 0 stays on 0.
        ValretixStudio.setNum("presets.index", current = Math.max(0, current - 1));
        save();
    }

    private static final java.util.List<String> UNDO = new java.util.ArrayList<>();

    /** The preset-owned entries before the last apply, to hand back if undo is hit. */
    private static final java.util.List<String> UNDO_FROM = new java.util.ArrayList<>();

    private static boolean canUndo;

    /** Is there an applied preset to hand back? Drives the Undo button. */
    public static boolean canUndo() {
        return canUndo;
    }

    /**
     * Does this preset own an entry? True only for entries an applied
     * preset turned on, so its marker can't colour a cheat you flipped
     * yourself.
     */
    public static boolean owned(String id) {
        return id != null && FROM_PRESET.contains(id);
    }

    /** Entries the current apply turned on. Reset with each apply. */
    private static final java.util.List<String> FROM_PRESET = new java.util.ArrayList<>();

    /**
     * New world, fresh slate. None is showing and nothing is owned,
     * so a colour left over from the last server can't carry into
     * this one.
     */
    public static void onJoin() {
        load();
        showNone();
        FROM_PRESET.clear();
        UNDO.clear();
        UNDO_FROM.clear();
        canUndo = false;
        // Clears the stored last preset so it does not carry into the new world.
        ValretixStudio.setText("presets.last", "");
    }

    /**
     * Switch back to what was on before the last apply. Only that one
     * time.
     */
    public static void undo() {
        // Cleared before restoring, so undo works once per apply.
        if (!canUndo) return;
        canUndo = false;
        restore(UNDO);
        FROM_PRESET.clear();
        // Ownership goes back to what it was before the apply, along with the toggles.
        FROM_PRESET.addAll(UNDO_FROM);
    }

    /**
     * Turn on the preset's cheats and switch off those an earlier
     * preset turned on that this one doesn't hold. Explorer also shows
     * waypoint edges; Miner asks the server for haste.
     */
    public static void apply() {
        Preset preset = current();
        if (preset == null) return;
        if (ValretixAccess.locked()) {
            say("Cheats stay off on this server.");
            return;
        }

        // The snapshot must come before any toggle runs, or undo would hand back the new loadout.
        UNDO.clear();
        UNDO.addAll(onNow());
        UNDO_FROM.clear();
        UNDO_FROM.addAll(FROM_PRESET);
        canUndo = true;

        java.util.List<String> next = preset.cheats;
        java.util.List<String> kept = new java.util.ArrayList<>();
        // Only entries an earlier preset turned on are switched off, and only if still on; cheats
        // the user flipped themselves are never touched.
        for (String id : FROM_PRESET) {
            if (next.contains(id)) {
                kept.add(id);
                continue;
            }
            AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
            if (entry != null && entry.kind == AstroMenuRegistry.Kind.TOGGLE && entry.on() && entry.action != null)
                entry.action.run();
        }
        for (String id : next) {
            AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
            // An entry that is already on is not claimed, so a cheat the user turned on keeps no
            // preset marker even if this preset holds it.
            if (entry != null && entry.kind == AstroMenuRegistry.Kind.TOGGLE && entry.action != null && !entry.on()) {
                entry.action.run();
                if (!kept.contains(id)) kept.add(id);
            }
        }
        FROM_PRESET.clear();
        FROM_PRESET.addAll(kept);
        // The applied preset itself stays selected, even when another shares its name; the stored
        // presets.index is not written here.
        current = ALL.indexOf(preset);

        if ("Explorer".equals(preset.name)) {
            net.valretix.client.cheat.AstroWaypoints.edges(true);
        }
        if ("Miner".equals(preset.name)) {
            net.valretix.network.ValretixWorkMessage.send("guard", "minecraft:haste", 1, 0);
        }
        say(NONE.equals(preset.name) ? "Preset cleared." : "Applied " + preset.name + ".");
    }

    private static void say(String text) {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // Messages are dropped while client.field_1724 is null.
        if (client.field_1724 != null) ValretixToast.show(text);
    }

    private static boolean loaded;

    /** Forget everything, so the next load reads the saved file again. */
    public static void forget() {
        ALL.clear();
        UNDO.clear();
        UNDO_FROM.clear();
        FROM_PRESET.clear();
        canUndo = false;
        current = 0;
        loaded = false;
    }

    private static void load() {
        if (loaded) return;
        // Set before reading, so a failed read is not retried on every call; only forget() clears
        // it.
        loaded = true;
        Path path = ValretixStore.file("valretix-presets.txt");
        if (Files.isRegularFile(path)) {
            try {
                for (String line : ValretixStore.lines(path)) {
                    // The limit of 3 keeps any tabs inside the profile column in parts[2].
                    String[] parts = line.split("\t", 3);
                    // A line with no tab has no cheat column and is skipped.
                    if (parts.length < 2) continue;
                    Preset preset = new Preset();
                    preset.name = parts[0];
                    if (!parts[1].isBlank())
                        for (String id : parts[1].split(","))
                            if (!id.isBlank()) preset.cheats.add(id);
                    // Lines without a profile column carry none.
                    preset.profile = parts.length > 2 ? parts[2] : "";
                    ALL.add(preset);
                }
            } catch (IOException ignored) {
            }
        }
        // After a failed read the list holds only the built-ins.
        seed();
        // The selection starts on None, not on the stored presets.index.
        showNone();
    }

    /** Adds any missing built-in preset, and saves if one was added. */
    private static void seed() {
        boolean changed = false;
        changed |= plant("Explorer", "night,speed");
        changed |= plant("Miner", "xray,night");
        changed |= plant("Fighter", "esp,tracers,click");
        changed |= plant(NONE, "");
        if (changed) save();
    }

    private static boolean plant(String name, String cheats) {
        for (Preset preset : ALL) if (name.equals(preset.name)) return false;
        Preset preset = new Preset();
        preset.name = name;
        for (String id : cheats.split(",")) if (!id.isBlank()) preset.cheats.add(id);
        // Each built-in goes to the front, so a fresh list reads None, Fighter, Miner, Explorer,
        // then any saved presets.
        ALL.add(0, preset);
        return true;
    }

    /** The stable ids of every toggle that's on right now. */
    private static java.util.List<String> onNow() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (AstroMenuRegistry.Entry entry : AstroMenuRegistry.allToggles())
            if (entry.on()) ids.add(entry.id);
        return ids;
    }

    /** Turn toggles on or off until exactly the wanted ids are on. */
    private static void restore(java.util.List<String> want) {
        if (ValretixAccess.locked()) {
            say("Cheats stay off on this server.");
            return;
        }
        for (AstroMenuRegistry.Entry entry : AstroMenuRegistry.allToggles()) {
            // Toggles without an action can't be flipped and are left as they are.
            if (entry.action == null) continue;
            boolean on = want.contains(entry.id);
            // The action flips the toggle, so it only runs where the state differs from the wanted
            // one.
            if (on != entry.on()) entry.action.run();
        }
        say("Undid the last preset.");
    }

    private static void save() {
        try {
            Path path = ValretixStore.file("valretix-presets.txt");
            Files.createDirectories(path.getParent());
            StringBuilder text = new StringBuilder();
            for (Preset preset : ALL)
                text.append(preset.name).append('\t').append(String.join(",", preset.cheats))
                        .append('\t').append(preset.profile).append('\n');
            ValretixStore.writeString(path, text.toString());
        } catch (IOException error) {
            ValretixSave.fail("presets", error);
        }
    }
}
