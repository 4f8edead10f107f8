package net.valretix.client.menu;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.valretix.config.ValretixStore;

/**
 * The introduction tour. Tracks the one-time question, the current tour step
 * and the mode pick that follows it. The "asked" flag and the tour setting are
 * kept in the client properties file; replay() starts again at the first step.
 */
public final class ValretixTour {

        /**
         * PROPS holds the in-memory copy of the client properties file and is read from disk only
         * once, on first use.
         */
        private static final Properties PROPS = new Properties();
        private static boolean loaded;

        /** Active tour step, or -1 when not touring. */
        public static int step = -1;
        /** True while the mode choice is showing. */
        public static boolean picking;
        public static long changedAt = System.currentTimeMillis();

        private ValretixTour() {}

        /** Setting: should menus play the intro at all? Defaults to yes. */
        public static boolean enabled() {
                load();
                // Any value other than "0", including a missing key, counts as on.
                return !"0".equals(PROPS.getProperty("tour", "1"));
        }

        public static void toggle() {
                load();
                // Flips and saves the setting. Turning it on clears "asked" so the question can
                // return; turning it off ends any running step but leaves the mode pick alone.
                boolean on = !enabled();
                PROPS.setProperty("tour", on ? "1" : "0");
                if (on) {
                        PROPS.setProperty("asked", "0"); // let the question come back
                } else {
                        step = -1;
                }
                save();
        }

        /** Should the one-time tour question appear here? */
        public static boolean shouldAsk() {
                load();
                // Hidden while a step or the mode pick is showing, so the question never stacks on
                // top of the tour.
                return enabled() && !"1".equals(PROPS.getProperty("asked", "0")) && step < 0 && !picking;
        }

        public static boolean active() {
                return shouldAsk() || step >= 0 || picking;
        }

        public static void answer(boolean take) {
                load();
                PROPS.setProperty("asked", "1");
                save();
                // Taking starts at the first step; declining skips straight to the mode pick.
                step = take ? 0 : -1;
                picking = !take;
                changed();
        }

        public static void next() {
                step++;
                // Running past the last step hands over to the mode pick.
                if (step >= ValretixOnboarding.STEPS.length) {
                        step = -1;
                        picking = true;
                }
                changed();
        }

        public static void back() {
                // Stops at the first step; does nothing when not touring (step -1).
                if (step > 0) {
                        step--;
                        changed();
                }
        }

        public static void skip() {
                step = -1;
                picking = true;
                changed();
        }

        public static void choose(boolean simple) {
                ValretixMode.set(simple);
                picking = false;
                changed();
        }

        /** Walk the tour again from the first step. */
        public static void replay() {
                picking = false;
                step = 0;
                changed();
                AstroHubScreen.open("player");
        }

        public static void resetAsked() {
                load();
                PROPS.setProperty("asked", "0");
                step = -1;
                picking = false;
                save();
        }

        private static void changed() {
                changedAt = System.currentTimeMillis();
        }

        private static void load() {
                if (loaded) return;
                // Set before reading, so a missing or unreadable file is never retried and the
                // defaults stand.
                loaded = true;
                Path p = ValretixStore.file("valretix-client.properties");
                if (!Files.isRegularFile(p)) return;
                try (Reader r = Files.newBufferedReader(p)) {
                        PROPS.load(r);
                } catch (IOException ignored) {
                }
        }

        private static void save() {
                try {
                        Path p = ValretixStore.file("valretix-client.properties");
                        Files.createDirectories(p.getParent());
                        Properties store = new Properties();
                        // Re-reads the file and lays the in-memory values over it, so other keys
                        // in the same file survive; PROPS then mirrors the merged result.
                        if (Files.isRegularFile(p)) {
                                try (Reader r = Files.newBufferedReader(p)) {
                                        store.load(r);
                                } catch (IOException ignored) {
                                }
                        }
                        store.putAll(PROPS);
                        PROPS.clear();
                        PROPS.putAll(store);
                        ValretixStore.store(p, PROPS, "Valretix client");
                } catch (IOException ignored) {
                }
        }
}
