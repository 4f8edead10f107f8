/*
 * Keeps the list of profile names and the active one in memory, mirrored to an index file, and
 * moves live settings between profile files and the studio, bind, alert and HUD stores. Every
 * public entry point calls load() first. load() runs once: it reads the index, or rebuilds it and
 * a Default file when the index is absent or unreadable. It then seeds Builder and Survival and
 * applies the active profile. Switching stores the outgoing non-built-in profile before reading
 * the new one. Disk errors are swallowed nearly everywhere, so memory and disk can drift apart.
 */
package net.valretix.client.menu;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import net.valretix.client.alert.ValretixAlert;
import net.valretix.client.alert.ValretixAlertConfig;
import net.valretix.config.ValretixStore;
import net.valretix.platform.ValretixData;
import net.minecraft.class_310;

/**
 * The profile book.  index.properties names all profiles; each profile is
 * one plain file.  Built-in profiles are starting points you can switch to,
 * but not save over, rename or delete.
 */
public final class ValretixProfiles {
    /**
     * Always present in NAMES: load() and delete() put it back at the front if it is missing.
     */
    private static final String DEFAULT = "Default";

    /**
     * Display and cycle order of profiles, shared by every method; load() drops exact repeats and
     * taken() refuses case-insensitive ones.
     */
    private static final List<String> NAMES = new ArrayList<>();
    /**
     * Always a member of NAMES after load(); falls back to Default when the index names an unknown
     * profile or a profile read fails.
     */
    private static String active = DEFAULT;
    /**
     * Both flags are read back from each profile file, so they belong to the profile and decide
     * whether store() writes cheats and alerts.
     */
    private static boolean saveCheats;
    private static boolean saveAlerts;
    /**
     * Set at the start of load(), so loading happens once even if its work fails partway.
     */
    private static boolean loaded;

    private ValretixProfiles() {}

    public static List<String> names() { load(); return NAMES; }

    public static String active() { load(); return active; }

    public static boolean saveCheats() { load(); return saveCheats; }

    public static boolean saveAlerts() { load(); return saveAlerts; }

    /**
     * Flips the flag and rewrites the active profile file immediately so the choice survives a
     * restart.
     */
    public static void toggleCheats() {
        load();
        saveCheats = !saveCheats;
        storeActive();
    }

    public static void toggleAlerts() {
        load();
        saveAlerts = !saveAlerts;
        storeActive();
    }

    /** Creates a profile from what is on now and moves to it.  An empty name picks the next free "Profile N". */
    public static void create(String raw) {
        load();
        String clean = clean(raw);
        // A blank or fully stripped name such as "!!!" becomes the first free Profile N;
        // duplicates are checked case-insensitively, so "default" is refused.
        if (clean.isEmpty()) clean = nextProfile();
        else if (taken(clean, null)) { say("That profile already exists."); return; }
        NAMES.add(clean);
        active = clean;
        // The index is written before the profile file, so active names the new profile even if
        // that file write then fails silently.
        writeIndex();
        store(clean);
        say("Saved profile " + clean + ".");
    }

    private static String nextProfile() {
        int number = 1;
        while (NAMES.contains("Profile " + number)) number++;
        return "Profile " + number;
    }

    private static void say(String text) {
        class_310 client = class_310.method_1551();
        // Shows the toast only when field_1724 is set; otherwise the message is dropped.
        if (client.field_1724 != null) ValretixToast.show(text);
    }

    public static void loadName(String name) {
        load();
        if (!NAMES.contains(name)) return;
        // The outgoing profile is written first so its edits are kept; built-ins are never written
        // here.
        if (!builtin(active)) storeActive();
        active = name;
        // readIntoRuntime may reset active to Default when the file is unreadable, and writeIndex
        // then records that.
        readIntoRuntime(name);
        writeIndex();
    }

    /** A short line describing what a profile looks like. */
    public static String summary(String name) {
        load();
        // read() gives an empty set for a missing path, so the file check is what makes an unsaved
        // profile say Not saved yet; an unreadable file gives null and the same text.
        Properties profile = Files.isRegularFile(file(name)) ? read(file(name)) : null;
        if (profile == null) return "Not saved yet";
        String theme = "1".equals(profile.getProperty("theme.light")) ? "Light" : "Dark";
        // Accent codes match the numbers writeLook and store write; a missing, unknown or
        // non-numeric value falls to the default label.
        String accent = switch (profile.getProperty("theme.accent", "0")) {
            case "1" -> "Soft white";
            case "2" -> "Green";
            case "3" -> "Blue";
            case "4" -> "Gold";
            case "5" -> "Custom";
            default -> "Near black";
        };
        // With theme.light=1, accent 3 and hud.full=0 the result is "Light, Blue, Minimal HUD".
        String hud = "1".equals(profile.getProperty("hud.full")) ? "Full HUD" : "Minimal HUD";
        return theme + ", " + accent + ", " + hud;
    }

    /** Writes what is on now into an existing profile file. */
    public static void saveInto(String name) {
        load();
        if (name == null || !NAMES.contains(name)) return;
        // Built-ins are refused here, so their files are never overwritten by this call.
        if (builtin(name)) { say("Built-in profiles stay as they are."); return; }
        store(name);
        say("Saved setup into " + name + ".");
    }

    /** Renames a profile, any name, same rules as rename(). */
    public static void renameOf(String name, String raw) {
        load();
        // A missing name and a built-in both get the same message.
        if (name == null || !NAMES.contains(name) || builtin(name)) {
            say("Built-in profiles stay as they are.");
            return;
        }
        String clean = clean(raw);
        if (clean.isEmpty()) { say("Type a name first."); return; }
        // The old name is excluded, so a case-only change such as Work to work passes.
        if (taken(clean, name)) { say("That profile already exists."); return; }
        try {
            // The file moves first; if that fails, the list and index stay unchanged. Files use
            // the lowercase name, so a case-only rename moves a file onto itself.
            Files.move(file(name), file(clean), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) { return; }
        // Replaced in place so the profile keeps its position in the cycle order.
        NAMES.set(NAMES.indexOf(name), clean);
        if (name.equals(active)) active = clean;
        writeIndex();
        say("Renamed to " + clean + ".");
    }

    /** Deletes a named profile.  The active one goes back to Default. */
    public static void deleteName(String name) {
        load();
        if (name == null || !NAMES.contains(name) || builtin(name)) {
            say("Built-in profiles stay as they are.");
            return;
        }
        // Deleting the active profile goes through delete(), which also switches to Default.
        if (name.equals(active)) { delete(); return; }
        try {
            Files.deleteIfExists(file(name));
        } catch (IOException ignored) { }
        // The name leaves the list even if the file could not be deleted.
        NAMES.remove(name);
        writeIndex();
        say("Deleted " + name + ".");
    }

    /** Copies a named profile's file on disk into a new profile. */
    public static void duplicateOf(String name, String raw) {
        load();
        // Unlike create, an empty cleaned name returns without a message, and copying a built-in
        // is allowed.
        if (name == null || !NAMES.contains(name)) return;
        String clean = clean(raw);
        if (clean.isEmpty()) return;
        if (taken(clean, null)) { say("That profile already exists."); return; }
        try {
            // Copies the file as last stored, not the live settings; a source that was never saved
            // makes the copy fail and nothing is added.
            Files.copy(file(name), file(clean), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) { return; }
        NAMES.add(clean);
        writeIndex();
        say("Copied " + name + ".");
    }

    // These act on whatever profile is active.
    public static void rename(String raw) { load(); renameOf(active, raw); }

    /**
     * Same as duplicateOf applied to the active profile, but with no success toast.
     */
    public static void duplicate(String raw) {
        load();
        String clean = clean(raw);
        if (clean.isEmpty()) return;
        if (taken(clean, null)) { say("That profile already exists."); return; }
        try {
            Files.copy(file(active), file(clean), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) { return; }
        NAMES.add(clean);
        writeIndex();
    }

    private static boolean taken(String name, String except) {
        for (String existing : NAMES) {
            // Case-insensitive because file() lowercases names, so Work and work would share one
            // file; except lets a profile keep its own name.
            if (existing.equalsIgnoreCase(name) && !existing.equals(except)) return true;
        }
        return false;
    }

    public static boolean builtin(String name) {
        // Fixed names, compared exactly.
        return DEFAULT.equals(name) || "Builder".equals(name) || "Survival".equals(name);
    }

    public static void delete() {
        load();
        // Nothing happens for a built-in, so Default is never removed this way.
        if (builtin(active)) return;
        try {
            Files.deleteIfExists(file(active));
        } catch (IOException ignored) { }
        NAMES.remove(active);
        active = DEFAULT;
        if (!NAMES.contains(DEFAULT)) NAMES.add(0, DEFAULT);
        readIntoRuntime(DEFAULT);
        writeIndex();
    }

    /** Steps to the previous or next profile, wrapping around. */
    public static void cycle(int step) {
        load();
        if (NAMES.isEmpty()) return;
        // An active name missing from the list starts from index 0.
        int index = NAMES.indexOf(active);
        if (index < 0) index = 0;
        // floorMod wraps both ways: with 4 names, step -1 from index 0 gives 3 and step 1 from
        // index 3 gives 0.
        int moved = Math.floorMod(index + step, NAMES.size());
        loadName(NAMES.get(moved));
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) ValretixToast.show("Profile " + active);
    }

    /** Stores the current setup, binds included, into the active profile. */
    public static void rememberBinds() {
        // Does not call load(), so before the book is loaded nothing is stored; otherwise Default
        // could be overwritten before it was ever read.
        if (!loaded) return;
        store(active);
    }

    private static void load() {
        if (loaded) return;
        loaded = true;
        // Default is added first so the fresh-start paths below write it into the index.
        NAMES.add(DEFAULT);
        Path index = index();
        // First run: write the index and a Default file holding the current live settings, then
        // add the built-ins.
        if (!Files.isRegularFile(index)) {
            writeIndex();
            store(DEFAULT);
            seed();
            return;
        }
        Properties idx = read(index);
        // null means the index exists but could not be parsed; it is moved aside and rebuilt like
        // a first run, so older profile files stay on disk but are no longer listed.
        if (idx == null) {
            quarantine(index);
            writeIndex();
            store(DEFAULT);
            seed();
            return;
        }
        String listed = idx.getProperty("names", DEFAULT);
        // Drops the Default added above so the saved order wins.
        NAMES.clear();
        for (String part : listed.split(",")) {
            // Names pass through clean() again, so a hand-edited entry with odd characters or more
            // than 24 is cut down to a valid name.
            String name = clean(part);
            if (!name.isEmpty() && !NAMES.contains(name)) NAMES.add(name);
        }
        if (!NAMES.contains(DEFAULT)) NAMES.add(0, DEFAULT);
        active = idx.getProperty("active", DEFAULT);
        if (!NAMES.contains(active)) active = DEFAULT;
        seed();
        // Built-ins are seeded before the active profile is applied, so they are listed even after
        // a fallback.
        readIntoRuntime(active);
    }

    /** Makes sure the two built-ins you can switch to exist.  Their theme
     *  files are written from code when missing. */
    private static void seed() {
        // Only the names are added here; the files are handled below.
        if (!NAMES.contains("Builder")) NAMES.add("Builder");
        if (!NAMES.contains("Survival")) NAMES.add("Survival");
        // Only written when the file is missing.
        if (!Files.isRegularFile(file("Builder")))
            writeLook("Builder", true, 1, false);
        if (!Files.isRegularFile(file("Survival")))
            writeLook("Survival", false, 0, true);
        // Rewritten on every load so newly added built-ins reach the index.
        writeIndex();
    }

    /** Writes a look-only profile: theme and HUD mode, no cheats or binds. */
    private static void writeLook(String name, boolean light, int accent, boolean full) {
        // Keys match what readIntoRuntime reads; with no binds key, switching to a built-in keeps
        // the current binds.
        Properties look = new Properties();
        look.setProperty("theme.light", light ? "1" : "0");
        look.setProperty("theme.accent", Integer.toString(accent));
        look.setProperty("hud.full", full ? "1" : "0");
        // Survival, written with full set, also switches alerts on; Builder leaves alert levels as
        // they are.
        look.setProperty("alerts.on", full ? "1" : "0");
        try {
            ValretixStore.store(file(name), look, "Valretix profile " + name);
        } catch (IOException ignored) { }
    }

    /** Loads a profile file into the live settings.  An unreadable file is moved aside and Default is used. */
    private static void readIntoRuntime(String name) {
        Properties profile = read(file(name));
        // null means unreadable; a missing file reads as empty and falls through, turning both
        // save flags off.
        if (profile == null) {
            quarantine(file(name));
            active = DEFAULT;
            // Falls back to Default's file; if Default itself is unreadable, nothing is applied
            // and active stays Default.
            if (!DEFAULT.equals(name)) profile = read(file(DEFAULT));
            if (profile == null) return;
        }
        saveCheats = "1".equals(profile.getProperty("saveCheats", "0"));
        saveAlerts = "1".equals(profile.getProperty("saveAlerts", "0"));

        String binds = profile.getProperty("binds", "");
        // Binds are stored on one line with " | " between entries; this turns them back into lines
        // for importText.
        if (!binds.isEmpty()) ValretixBinds.importText(binds.replace(" | ", "\n"));
        // Alerts are imported only when this profile also saved them.
        if (saveAlerts) ValretixAlertConfig.importAlerts(profile.getProperty("alerts", ""));

        if (profile.containsKey("theme.light"))
            ValretixStudio.setFlag("theme.light", "1".equals(profile.getProperty("theme.light")));
        if (profile.containsKey("theme.accent")) {
            // A bad number is skipped and the current accent stays.
            try { ValretixStudio.setNum("theme.accent",
                Integer.parseInt(profile.getProperty("theme.accent", "0"))); }
            catch (RuntimeException ignored) { }
        }
        // One switch picks the HUD mode; FPS and coordinates stay on either way.
        if (profile.containsKey("hud.full")) {
            boolean full = "1".equals(profile.getProperty("hud.full"));
            for (String key : new String[]{"hud.fps", "hud.facing", "hud.coords", "hud.biome",
                    "hud.light", "hud.clock", "hud.days", "hud.look"})
                ValretixStudio.setFlag(key, full || "hud.fps".equals(key) || "hud.coords".equals(key));
        }
        if (profile.containsKey("hud.layout"))
            ValretixHudLayout.applyExport(profile.getProperty("hud.layout"));
        // Only keys present are applied, and each bad number is skipped on its own.
        for (String key : new String[]{"value.speed", "value.reach", "value.esp", "value.cps", "value.swim"}) {
            if (profile.containsKey(key)) {
                try { ValretixStudio.setNum(key, Integer.parseInt(profile.getProperty(key))); }
                catch (RuntimeException ignored) { }
            }
        }
        // Push the numbers into the player's data and to the server.
        ValretixStudio.applyValues();
        // alerts.on only switches the three levels on; a 0 never switches them off.
        if ("1".equals(profile.getProperty("alerts.on"))) {
            ValretixAlertConfig.setLevel(ValretixAlert.Level.CRITICAL, true);
            ValretixAlertConfig.setLevel(ValretixAlert.Level.WARNING, true);
            ValretixAlertConfig.setLevel(ValretixAlert.Level.NOTICE, true);
        }

        // Repaints once, after every theme value is set.
        ValretixTheme.paint();
    }

    private static void storeActive() { store(active); }

    private static void store(String name) {
        Properties profile = new Properties();
        profile.setProperty("saveCheats", saveCheats ? "1" : "0");
        profile.setProperty("saveAlerts", saveAlerts ? "1" : "0");
        // Alerts and cheats are saved as empty strings when their flag is off.
        profile.setProperty("alerts", saveAlerts ? ValretixAlertConfig.exportAlerts() : "");
        // Newlines become " | " so the bind text fits one property line; readIntoRuntime reverses
        // this.
        profile.setProperty("binds", ValretixBinds.exportText().replace("\n", " | ").trim());
        profile.setProperty("cheats", saveCheats ? cheatBlob() : "");
        profile.setProperty("theme.light", ValretixStudio.flag("theme.light", false) ? "1" : "0");
        profile.setProperty("theme.accent", Integer.toString(ValretixStudio.num("theme.accent", 0)));
        // Full HUD is inferred from any of biome, days or light being on; individual HUD flags are
        // not saved, only this one switch.
        boolean fullHud = ValretixStudio.flag("hud.biome", false) || ValretixStudio.flag("hud.days", false)
            || ValretixStudio.flag("hud.light", false);
        profile.setProperty("hud.full", fullHud ? "1" : "0");
        profile.setProperty("hud.layout", ValretixHudLayout.export());
        // The fallback numbers are used when the studio holds no value.
        profile.setProperty("value.speed", Integer.toString(ValretixStudio.num("value.speed", 50)));
        profile.setProperty("value.reach", Integer.toString(ValretixStudio.num("value.reach", 256)));
        profile.setProperty("value.esp", Integer.toString(ValretixStudio.num("value.esp", 128)));
        profile.setProperty("value.cps", Integer.toString(ValretixStudio.num("value.cps", 8)));
        profile.setProperty("value.swim", Integer.toString(ValretixStudio.num("value.swim", 12)));
        try {
            ValretixStore.store(file(name), profile, "Valretix profile " + name);
        } catch (IOException ignored) { }
    }

    private static String cheatBlob() {
        class_310 client = class_310.method_1551();
        // With no field_1724 there is no data to read, so the blob is empty.
        if (client.field_1724 == null) return "";
        String[] keys = {
            "astroSpeed", "astroJump", "astroJesus", "astroSprint", "astroSafeWalk", "astroAntiVoid",
            "astroSpider", "astroZoom", "astroTotem", "astroEsp", "astroEspItem", "astroTracer",
            "astroFreecam", "astroClick", "astroTool", "astroNuker", "astroMine", "astroWaypoints",
            "astroAutoKill", "astroAutoTame"};
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) text.append(',');
            // Builds comma-joined key=1 or key=0 pairs, e.g. astroSpeed=1,astroJump=0 and so on.
            text.append(key).append('=').append(ValretixData.of(client.field_1724).method_68566(key, false) ? '1' : '0');
        }
        return text.toString();
    }

    private static void writeIndex() {
        Properties idx = new Properties();
        idx.setProperty("active", active);
        // clean() allows no comma, so this list splits back into the same names.
        idx.setProperty("names", String.join(",", NAMES));
        try {
            ValretixStore.store(index(), idx, "Valretix profiles");
        } catch (IOException ignored) { }
    }

    private static Properties read(Path path) {
        // A missing file is not an error and reads as an empty set; only IO or malformed-escape
        // failures return null, which callers treat as corrupt.
        if (!Files.isRegularFile(path)) return new Properties();
        Properties properties = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
            return properties;
        } catch (IOException | IllegalArgumentException error) {
            return null;
        }
    }

    /** Moves an unreadable file aside instead of throwing its content away. */
    private static void quarantine(Path path) {
        if (!Files.isRegularFile(path)) return;
        // The stamp keeps broken copies apart; two failures within the same second share a name,
        // and REPLACE_EXISTING keeps the later one.
        String stamp = LocalDateTime.now()
            .format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
        try {
            Files.move(path,
                path.resolveSibling(path.getFileName() + ".broken-" + stamp),
                StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) { }
    }

    private static String clean(String input) {
        if (input == null) return "";
        StringBuilder text = new StringBuilder();
        // Keeps letters, digits, space, dash and underscore, up to 24 kept characters, then trims:
        // "  My-Profile!! " gives "My-Profile".
        for (int i = 0; i < input.length() && text.length() < 24; i++) {
            char c = input.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_') text.append(c);
        }
        return text.toString().trim();
    }

    private static Path file(String name) {
        // A profile named "Index" must not be the index file; clean() never makes a name with a dot.
        String base = name.toLowerCase(Locale.ROOT);
        // Lowercasing with the root locale maps each name to the same file on any system locale.
        return ValretixStore.folder("valretix-profiles").resolve(("index".equals(base) ? "index.profile" : base) + ".properties");
    }

    private static Path index() {
        return ValretixStore.folder("valretix-profiles").resolve("index.properties");
    }
}
