/*
 * Keeps an in-memory table of named key binds, polls the keyboard and mouse on every client tick,
 * and runs each bind by its toggle or hold mode. Nothing is read from disk until the first call to
 * ready(), which every public reader makes first: the shipped binds are defined through define(),
 * then the saved text is applied over them. Picking a key is a three-step flow. listen() arms an
 * id, captureKey() or captureMouse() consumes it, and pick() either sets the key or raises a
 * Conflict that swapConflict(), keepBoth() or cancelConflict() settles. Every change on the Keys
 * page ends in changed(), which writes the exportText() form and hands the binds to the active
 * profile.
 */
package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

import net.valretix.client.ui.ValretixUi;
import net.valretix.config.ValretixStore;
import net.valretix.network.AstroCheatKeyMessage;
import net.valretix.network.ValretixAccess;
import net.valretix.platform.Services;
import net.valretix.platform.ValretixNet;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;

/**
 * The key binds behind the Keys page and every bound cheat. AstroKeybinds defines the shipped
 * binds with their default key and mode; any menu row can get a bind of its own (shift +
 * right-click). The keys live here, not in Minecraft's key bindings, and are read straight from
 * the keyboard each tick, so they also work while the menu is open. They are saved in
 * valretix-binds.txt, one "key mode id" line per bind, and with the active profile.
 */
public final class ValretixBinds {

    /** How a bound key works. */
    public enum Mode {
        /** Each press runs the bind once: switches its cheat, opens its screen. */
        TOGGLE,
        /** The key counts while it is down. */
        HOLD
    }

    /** A picked key that another bind already uses, waiting for Swap, Keep both or Cancel. */
    public static final class Conflict {
        /**
         * Built in pick() as the key's name, " is already on ", and the holder's name.
         */
        public final String message;
        /** Keep both is offered only when neither bind opens something or switches profile. */
        public final boolean safe;
        /**
         * The bind being picked for; the key, mouse flag and other bind are only applied once the
         * player answers.
         */
        private final Bind bind;
        private final Bind other;
        private final int key;
        private final boolean mouse;

        private Conflict(String message, boolean safe, Bind bind, Bind other, int key, boolean mouse) {
            this.message = message;
            this.safe = safe;
            this.bind = bind;
            this.other = other;
            this.key = key;
            this.mouse = mouse;
        }
    }

    /**
     * Also means "no cheat" in Bind.cheat; apply() turns any negative saved key into it.
     */
    private static final int NONE = -1;
    private static final String FILE = "valretix-binds.txt";
    /** Binds whose key must be their own: they open a screen or switch profile. */
    private static final Set<String> ALONE = Set.of("menu", "wheel", "profile+", "profile-");
    /** Insertion order: the shipped binds in Keys page order, then the ones added from rows. */
    private static final Map<String, Bind> BINDS = new LinkedHashMap<>();
    /** Minecraft's key list also holds the mod's own mappings; those never count as a clash. */
    private static final Set<class_304> OWN = new HashSet<>();
    /**
     * Set at the start of ready(), so the load runs only once, even when the file cannot be read.
     */
    private static boolean loaded;
    /**
     * While non-null, tick() runs no bind.
     */
    private static String listening;
    private static Conflict conflict;
    /**
     * Time of the first Reset all click in milliseconds; 0 leaves it disarmed, because the current
     * time minus 0 is far above 3000.
     */
    private static long resetArmedAt;

    private ValretixBinds() {
    }

    /** A shipped bind with its default key (-1 for none) and mode. */
    public static void define(String id, String name, class_304 mapping, int cheat, int key, Mode mode) {
        // An existing Bind is updated in place, so a repeated define keeps its place in the Keys
        // page order.
        Bind bind = BINDS.computeIfAbsent(id, Bind::new);
        bind.name = name;
        bind.cheat = cheat;
        bind.shipped = true;
        bind.defaultKey = key;
        bind.defaultMode = mode;
        bind.mode = mode;
        // Shipped defaults are always keyboard keys. Saved keys applied later by ready() overwrite
        // this one.
        setKey(bind, key, false);
        if (mapping != null) {
            OWN.add(mapping);
        }
    }

    /** Client tick: runs every bind whose key went down, by its mode. */
    public static void tick() {
        ready();
        class_310 mc = class_310.method_1551();
        // Nothing runs while a key is being picked, while the clash question is open, or while a
        // screen other than the menu (or the menu's own text boxes) has the keyboard.
        boolean live = mc.field_1724 != null && listening == null && conflict == null && free(mc.field_1755);
        // A copy, since switching profile replaces the binds while this runs.
        for (Bind bind : List.copyOf(BINDS.values())) {
            // The press is an edge: it is true only on the tick the key goes from up to down, so
            // holding a toggle key runs it once and not on every tick.
            boolean now = pressed(mc, bind);
            boolean press = now && !bind.down;
            bind.down = now;
            if (bind.mode == Mode.HOLD) {
                // A hold bind starts only on a fresh press while input is live, and only when it
                // is not already on.
                if (press && live && !bind.on) {
                    bind.on = true;
                    hold(bind, true);
                } else if (!now && bind.on) {
                    // A release always counts, so nothing stays on after the key is let go.
                    bind.on = false;
                    hold(bind, false);
                }
            } else if (press && live) {
                // The flag is flipped before run(), so held() already reports the new state while
                // the action runs.
                bind.on = !bind.on;
                run(bind);
            }
        }
    }

    /**
     * True while a hold bind's key is down; a toggle bind answers on/off, flipped by each press.
     * Zoom and the auto-clicker's attack and use keys read their key this way.
     */
    public static boolean held(String id) {
        ready();
        Bind bind = BINDS.get(id);
        return bind != null && bind.on;
    }

    /** Arm a bind for capture: the next key or mouse button becomes its key. */
    public static void listen(String id) {
        ready();
        listening = id;
    }

    /** The bind waiting for a key, or null. */
    public static String listenId() {
        return listening;
    }

    /** Escape (or a key GLFW does not know) cancels, Delete clears the key, any other key is picked. */
    public static void captureKey(int key) {
        // The capture is closed before any return, so a cancelled or cleared pick never leaves the
        // bind armed.
        String id = listening;
        if (id == null) {
            return;
        }
        listening = null;
        // Negative codes are ignored, so capture can never store a key below NONE.
        if (key == GLFW.GLFW_KEY_ESCAPE || key < 0) {
            return;
        }
        if (key == GLFW.GLFW_KEY_DELETE) {
            Bind bind = BINDS.get(id);
            if (bind != null) {
                setKey(bind, NONE, false);
                changed();
            }
            return;
        }
        // Only a real key reaches pick(), which may still stop on a clash.
        pick(id, key, false);
    }

    /** The left button picks rows and presses buttons, so it cancels instead of binding. */
    public static void captureMouse(int button) {
        String id = listening;
        if (id == null) {
            return;
        }
        listening = null;
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return;
        }
        pick(id, button, true);
    }

    /** The clash waiting for an answer, or null. */
    public static Conflict conflict() {
        return conflict;
    }

    /** The picked bind takes the key; the other one gets the picked bind's old key. */
    public static void swapConflict() {
        Conflict c = conflict;
        // The question is closed first, so even a null or stale answer leaves no clash pending.
        conflict = null;
        if (c == null) {
            return;
        }
        // The other bind must take the old key before the picked bind is overwritten. For example,
        // with the picked bind on K, the other on R, and R picked: the other gets K and the picked
        // bind gets R. A picked bind with no key leaves the other with NONE.
        setKey(c.other, c.bind.key, c.bind.mouse);
        setKey(c.bind, c.key, c.mouse);
        changed();
    }

    /** Both binds keep the key, so one press runs both. */
    public static void keepBoth() {
        Conflict c = conflict;
        conflict = null;
        // An unsafe clash is dropped without binding, which makes Keep both act like Cancel.
        if (c == null || !c.safe) {
            return;
        }
        setKey(c.bind, c.key, c.mouse);
        changed();
    }

    public static void cancelConflict() {
        // Neither bind changes: the picked bind keeps its old key.
        conflict = null;
    }

    /** A shipped bind goes back to its default key and mode; one added from a row is removed. */
    public static void resetOne(String id) {
        ready();
        Bind bind = BINDS.get(id);
        if (bind == null) {
            return;
        }
        // A bind that was not shipped leaves the map here, so later lookups by its id find
        // nothing.
        reset(bind);
        changed();
    }

    /** The row label; it asks for a second click for 3 seconds after the first. */
    public static String resetAllLabel() {
        return armed() ? "> Click again to reset all keys" : "Reset all keys";
    }

    /** The first click arms, a second one within 3 seconds resets every bind. */
    public static void confirmResetAll() {
        if (!armed()) {
            // The first click only records the time; nothing is reset yet.
            resetArmedAt = System.currentTimeMillis();
            return;
        }
        // Disarmed again, so a third click starts over.
        resetArmedAt = 0L;
        ready();
        // A copy, because reset() removes binds that were not shipped from the map being walked.
        for (Bind bind : List.copyOf(BINDS.values())) {
            reset(bind);
        }
        changed();
    }

    /** The key's name as the game shows it, or "" when the bind has no key. */
    public static String label(String id) {
        ready();
        Bind bind = BINDS.get(id);
        if (bind == null || bind.key == NONE) {
            return "";
        }
        // Rebuilt only when the key changes.
        if (bind.shown == null) {
            // setKey() clears the cache, so the next call names the new key.
            bind.shown = keyName(bind.key, bind.mouse);
        }
        return bind.shown;
    }

    public static String modeWord(String id) {
        ready();
        Bind bind = BINDS.get(id);
        // An unknown id reads as "Toggle".
        return bind != null && bind.mode == Mode.HOLD ? "Hold" : "Toggle";
    }

    public static void flipMode(String id) {
        ready();
        Bind bind = BINDS.get(id);
        if (bind == null) {
            return;
        }
        bind.mode = bind.mode == Mode.HOLD ? Mode.TOGGLE : Mode.HOLD;
        // Cleared, so a toggle bind that was on does not leave held() answering true after it
        // becomes a hold bind.
        bind.on = false;
        changed();
    }

    /** The name of a Minecraft control on the same key, or null. */
    public static String vanillaClash(String id) {
        ready();
        Bind bind = BINDS.get(id);
        class_310 mc = class_310.method_1551();
        // Without the game's options there is no key list to compare against.
        if (bind == null || bind.key == NONE || mc.field_1690 == null) {
            return null;
        }
        // Keyboard and mouse codes overlap, so the input type is matched as well; key code 1 and
        // mouse button 1 are no clash.
        class_3675.class_307 type = bind.mouse ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        for (class_304 mapping : mc.field_1690.field_1839) {
            // The mod's own mappings, registered through define(), are skipped.
            if (OWN.contains(mapping)) {
                continue;
            }
            class_3675.class_306 bound = Services.PLATFORM.boundKey(mapping);
            if (bound.method_1442() == type && bound.method_1444() == bind.key) {
                // Only the first matching control is named; the translation key is turned into its
                // shown text.
                return class_2561.method_43471(mapping.method_1431()).getString();
            }
        }
        return null;
    }

    /** Every bind as "key mode id" lines: the key code, "mouseN" or "none"; "toggle" or "hold". */
    public static String exportText() {
        ready();
        StringBuilder text = new StringBuilder();
        for (Bind bind : BINDS.values()) {
            // A row's bind without a key is the same as no bind.
            if (!bind.shipped && bind.key == NONE) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            // Examples: key 82 in toggle gives "82 toggle x"; mouse button 3 in hold gives "mouse3
            // hold x"; no key gives "none toggle x". The id comes last, so it may hold spaces,
            // because apply() splits into at most three parts.
            text.append(bind.key == NONE ? "none" : (bind.mouse ? "mouse" : "") + bind.key)
                    .append(' ').append(bind.mode == Mode.HOLD ? "hold" : "toggle")
                    .append(' ').append(bind.id);
        }
        return text.toString();
    }

    /** Replaces every bind with the exported text; binds it does not name go back to default. */
    public static void importText(String text) {
        ready();
        // Every bind is reset first, so binds the text does not name end at their defaults and
        // binds added from rows are gone unless the text names them.
        for (Bind bind : List.copyOf(BINDS.values())) {
            reset(bind);
        }
        apply(text);
        // Only the file is written; unlike changed(), this does not hand the binds to the active
        // profile.
        save();
    }

    // ---- internals ----

    private static final class Bind {
        final String id;
        /** Null for a bind added from a row; the row's name is used then. */
        String name;
        /**
         * A cheat number of 0 or more is sent as a cheat key message when the id has no menu
         * entry.
         */
        int cheat = NONE;
        /**
         * Set only by define(). Binds that are not shipped are removed by reset and left out of
         * the export when they have no key.
         */
        boolean shipped;
        int defaultKey = NONE;
        Mode defaultMode = Mode.TOGGLE;
        /** A GLFW key code, or a mouse button when mouse is set; NONE for no key. */
        int key = NONE;
        boolean mouse;
        Mode mode = Mode.TOGGLE;
        /** The key as the last tick saw it. */
        boolean down;
        /** What held() answers. */
        boolean on;
        /**
         * Cached key name for label(); null means it must be rebuilt.
         */
        String shown;

        Bind(String id) {
            this.id = id;
        }
    }

    /** Loads once: the shipped binds first, then the saved keys over them. */
    private static void ready() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Touching AstroKeybinds runs its static block, which defines every shipped bind.
        AstroKeybinds.contentHeight();
        Path path = ValretixStore.file(FILE);
        // With no saved file, the defaults from define() stay.
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            apply(Files.readString(path));
        } catch (IOException error) {
            // The shipped keys stay.
        }
    }

    /** Lines that do not read as "key mode id" are skipped. */
    private static void apply(String text) {
        if (text == null) {
            return;
        }
        for (String line : text.split("\n")) {
            // For example, "  mouse4 hold row:a b" trimmed and split gives "mouse4", "hold",
            // "row:a b".
            String[] part = line.trim().split(" ", 3);
            if (part.length < 3 || part[2].isBlank()) {
                continue;
            }
            boolean mouse = part[0].startsWith("mouse");
            int key;
            try {
                // "mouse" is five letters, so "mouse4" parses 4. A bare "mouse" parses "" and
                // throws, so the line is skipped.
                key = "none".equals(part[0]) ? NONE : Integer.parseInt(mouse ? part[0].substring(5) : part[0]);
            } catch (NumberFormatException error) {
                continue;
            }
            // An id with no bind yet, such as a row's, gets a new bind that is not shipped.
            Bind bind = BINDS.computeIfAbsent(part[2].trim(), Bind::new);
            // Any word other than "hold" reads as toggle.
            bind.mode = "hold".equals(part[1]) ? Mode.HOLD : Mode.TOGGLE;
            // A negative code becomes NONE, and the mouse flag is kept only with a valid code.
            setKey(bind, key < 0 ? NONE : key, mouse && key >= 0);
        }
    }

    private static void reset(Bind bind) {
        if (!bind.shipped) {
            BINDS.remove(bind.id);
            return;
        }
        bind.mode = bind.defaultMode;
        bind.on = false;
        // Defaults are always keyboard keys, so the mouse flag is cleared.
        setKey(bind, bind.defaultKey, false);
    }

    private static void setKey(Bind bind, int key, boolean mouse) {
        bind.key = key;
        bind.mouse = mouse;
        bind.shown = null;
        // Counted as down, so the press that picked the key does not also run the bind.
        bind.down = true;
    }

    private static void pick(String id, int key, boolean mouse) {
        // Picking for a row with no bind yet creates one, even when the pick then stops on a
        // clash.
        Bind bind = BINDS.computeIfAbsent(id, Bind::new);
        // Only the first bind found on the same key and input type is reported. The picked bind
        // keeps its old key until the answer.
        for (Bind other : BINDS.values()) {
            if (other != bind && other.key == key && other.mouse == mouse) {
                conflict = new Conflict(keyName(key, mouse) + " is already on " + name(other) + ".",
                        !alone(bind) && !alone(other), bind, other, key, mouse);
                return;
            }
        }
        setKey(bind, key, mouse);
        changed();
    }

    /** A change made on the Keys page: the file and the active profile both keep it. */
    private static void changed() {
        save();
        ValretixProfiles.rememberBinds();
    }

    private static void save() {
        try {
            // Written in exportText() form, which apply() reads back when loading.
            ValretixStore.writeString(ValretixStore.file(FILE), exportText());
        } catch (IOException error) {
            // The binds stay live for this session.
        }
    }

    private static boolean armed() {
        // For example, armed at 10000 ms: 12500 is still armed (2500 < 3000), and 13000 is not.
        return System.currentTimeMillis() - resetArmedAt < 3000L;
    }

    private static String keyName(int key, boolean mouse) {
        class_3675.class_307 type = mouse ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        return type.method_1447(key).method_27445().getString();
    }

    private static String name(Bind bind) {
        // The shipped name comes first, then the menu row's name, and last the raw id.
        if (bind.name != null) {
            return bind.name;
        }
        AstroMenuRegistry.Entry entry = entry(bind.id);
        return entry != null ? entry.name : bind.id;
    }

    /** The menu row a bind stands for: a registry entry, or a catalog row by its "row:" key. */
    private static AstroMenuRegistry.Entry entry(String id) {
        AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
        // Only ids with the "row:" prefix are looked up in the catalog.
        if (entry == null && id.startsWith("row:")) {
            ValretixCatalog.Row row = ValretixCatalog.rowByKey(id);
            if (row != null) {
                entry = AstroMenuRegistry.rowEntry(row);
            }
        }
        return entry;
    }

    private static boolean alone(Bind bind) {
        if (ALONE.contains(bind.id)) {
            return true;
        }
        AstroMenuRegistry.Entry entry = entry(bind.id);
        // Button rows count as opening something, so they are kept alone as well.
        return entry != null && entry.kind == AstroMenuRegistry.Kind.BUTTON;
    }

    /**
     * No screen, the menu while none of its text boxes has focus, or the HUD editor (which the
     * HUD edit bind closes again).
     */
    private static boolean free(class_437 screen) {
        return screen == null
                || (screen instanceof AstroHubScreen hub && !hub.blocksHotkeys())
                || screen instanceof ValretixHudEditScreen;
    }

    private static boolean pressed(class_310 mc, Bind bind) {
        if (bind.key == NONE) {
            return false;
        }
        if (bind.mouse) {
            // Mouse buttons are polled from GLFW on the game window; keyboard keys go through the
            // game's key check.
            return GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), bind.key) == GLFW.GLFW_PRESS;
        }
        return class_3675.method_15987(mc.method_22683(), bind.key);
    }

    /**
     * Hold mode. A bind shipped as hold (zoom, attack and use click) is read through held() by its
     * feature and runs nothing here. Any other bind is on while its key is down: an on/off row is
     * switched on at the press and back off at the release; anything else runs once at the press.
     */
    private static void hold(Bind bind, boolean down) {
        // Binds shipped as hold are read through held(), so no action runs here.
        if (bind.defaultMode == Mode.HOLD) {
            return;
        }
        AstroMenuRegistry.Entry entry = entry(bind.id);
        if (entry != null && entry.kind == AstroMenuRegistry.Kind.TOGGLE) {
            // The row is run only when its state differs from what the key wants. For example, a
            // row already on when the key goes down stays on, and it is switched off at the
            // release.
            if (entry.on() != down) {
                run(bind);
            }
        } else if (down) {
            run(bind);
        }
    }

    /** What a press does: the same as the bind's menu row, or its cheat key message. */
    private static void run(Bind bind) {
        class_310 mc = class_310.method_1551();
        // Four ids drive the menu and profiles directly and skip the server checks below.
        switch (bind.id) {
            case "menu" -> menu(mc);
            // A mouse button cannot be polled by the wheel, so it gets no key to watch.
            case "wheel" -> ValretixWheelScreen.open(bind.mouse ? NONE : bind.key);
            case "profile+" -> ValretixProfiles.cycle(1);
            case "profile-" -> ValretixProfiles.cycle(-1);
            default -> {
                // Like the menu's rows, nothing runs while the server has not unlocked cheats.
                if (mc.field_1724 == null || ValretixAccess.locked()) {
                    return;
                }
                // Nor what the server denies this player, or while it keeps the menu shut.
                if (ValretixServerClient.denied(bind.id) || ValretixServerClient.menuLock() != null) {
                    ValretixToast.show("Not allowed on this server.");
                    return;
                }
                AstroMenuRegistry.Entry entry = entry(bind.id);
                // A menu entry's action wins; otherwise a cheat number is sent to the server and
                // applied locally. With neither, the press does nothing.
                if (entry != null) {
                    entry.action.run();
                } else if (bind.cheat >= 0) {
                    ValretixNet.toServer(new AstroCheatKeyMessage(bind.cheat));
                    AstroCheatKeyMessage.pressAction(mc.field_1724, bind.cheat);
                }
            }
        }
    }

    /**
     * Closes the open menu, or opens it. With "Menu key reopens the last page" on, the page that
     * was left with Escape opens again over the menu, so Back still leads to the menu.
     */
    private static void menu(class_310 mc) {
        if (mc.field_1755 instanceof AstroHubScreen hub) {
            // Pressing the menu key while the menu is open closes it.
            hub.method_25419();
            return;
        }
        if (mc.field_1755 != null) {
            // Any other screen keeps the keyboard, so the menu does not open over it.
            return;
        }
        // Read before the menu opens, since opening it forgets the page.
        String page = ValretixStudio.flag("ui.reopen", true) ? ValretixUi.page() : null;
        AstroHubScreen.open();
        // The remembered page has the form "kind:name"; for example "list:x" opens the list page
        // "x" after the menu.
        int colon = page == null ? -1 : page.indexOf(':');
        // The page is only reopened when opening left the menu as the current screen.
        if (colon < 0 || !(mc.field_1755 instanceof AstroHubScreen)) {
            return;
        }
        String name = page.substring(colon + 1);
        switch (page.substring(0, colon)) {
            case "list" -> ValretixListScreen.open(name);
            case "page" -> ValretixPage.open(name);
            case "studio" -> ValretixStudioScreen.open(name);
            case "tools" -> ValretixToolsScreen.open(name);
            default -> {
            }
        }
    }
}
