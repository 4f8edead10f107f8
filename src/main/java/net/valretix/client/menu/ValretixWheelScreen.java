/*
 * Shows a ring of up to eight favourite entries around a central hub and runs the one chosen by
 * mouse, number key or letting go of the wheel key. Each frame method_25394 works out which slice
 * the cursor is in and stores it in picked, and the tick and click handlers read picked to decide
 * what to run. Opening plays a 160 ms ease-out. close() only stamps closingAt, so drawing fades
 * for 90 ms and method_25393 shuts the screen on the first tick after that. An open placement
 * notice takes mouse and keys before the wheel and blocks slice picking.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixInput;
import net.valretix.client.ui.ValretixUi;
import net.valretix.mixin.ValretixScreenFontAccessor;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The quick wheel: your starred cheats and pages in a circle. Hover and
 * click, or press number 1 to 8. Another press of the wheel key (or Esc)
 * closes it again.
 */
public final class ValretixWheelScreen extends class_437 {

        /** Flag key: pick the hovered entry when the wheel key is released. */
        private static final String RELEASE_PICK = "wheel.releasePick";

        /**
         * Fixed slot count, matched by the 1-8 number keys and the hint text.
         */
        private static final int SLOTS = 8;

        /**
         * GLFW key code of the wheel key, polled in method_25393 to notice its release; a negative
         * value turns that polling off.
         */
        private final int key;
        /**
         * Start time for the 160 ms opening animation in method_25394.
         */
        private final long openedAt = System.currentTimeMillis();
        private final List<AstroMenuRegistry.Entry> entries = new ArrayList<>();
        /**
         * Per-slot hover amount from 0 to 1, eased towards its target each frame so pills grow and
         * brighten smoothly.
         */
        private final float[] hover = new float[SLOTS];
        /**
         * Set once the wheel key is first seen released; until then a press of that key does not
         * close the wheel, so presses arriving while the opening key is still held are ignored.
         */
        private boolean keyUp;
        /** Start of the close fade, or 0 while the wheel is open. */
        private long closingAt;
        /**
         * Slot under the cursor in the last frame, or -1; recomputed by method_25394 and read by
         * the tick and click handlers.
         */
        private int picked = -1;

        /**
         * Copies favourites in order, skipping duplicates and stopping at eight, then pads with
         * null so slot i always matches number key i+1 and angle i. The intro notice is queued
         * only while the wheel.introSeen flag is false, and that flag key is passed along with the
         * text.
         */
        private ValretixWheelScreen(int wheelKey) {
                super(class_2561.method_43470("Quick wheel"));
                key = wheelKey;
                // only starred entries show - favourites are the wheel's own list
                for (AstroMenuRegistry.Entry e : ValretixFavs.entries()) {
                        if (entries.size() < SLOTS && !entries.contains(e)) entries.add(e);
                }
                while (entries.size() < SLOTS) entries.add(null); // always eight slots
                if (!ValretixStudio.flag("wheel.introSeen", false)) {
                        ValretixPlacement.notice("Introduction to the quick wheel",
                                        new String[] {
                                                "Welcome to the quick wheel. For a comfortable and fast access to important cheats and menus you can use the quick wheel.",
                                                "Assign any menu or cheat here by starring them in the menu. The maximum amount of things the quick wheel can show is 8.",
                                                "Keep in mind that this is a beta feature and is in the list of things that may change in the future. Please report any bugs you might notice in the comment section on the download page."
                                        },
                                        "wheel.introSeen");
                }
        }

        public static void open(int wheelKey) {
                // a locked menu shows its reason instead of opening
                String lock = ValretixServerClient.menuLock();
                if (lock != null) {
                        ValretixToast.show(lock);
                        return;
                }
                // The wheel is built only when field_1724 is set; otherwise the call does nothing.
                class_310 mc = class_310.method_1551();
                if (mc.field_1724 != null) mc.method_1507(new ValretixWheelScreen(wheelKey));
        }

        // Whether letting go of the wheel key runs the entry under the cursor.
        public static boolean releasePick() {
                // Defaults to on when the flag has never been stored.
                return ValretixStudio.flag(RELEASE_PICK, true);
        }

        public static void flipReleasePick() {
                // Reads the current setting and stores its opposite, so two calls restore the
                // original value.
                ValretixStudio.setFlag(RELEASE_PICK, !releasePick());
        }

        @Override
        protected void method_25426() {
                super.method_25426();
                class_327 font = AstroFonts.menuFont();
                // Installs the menu font through the mixin accessor when one is available; with
                // null the inherited font stays.
                if (font != null) ((ValretixScreenFontAccessor) (Object) this).valretix$setFont(font);
        }

        @Override
        public boolean method_25421() {
                return false;
        }

        /** No default background; render blurs the world behind the wheel itself. */
        @Override
        public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
                ValretixUi.blurBehind(partialTick);
                ValretixUi.tickFrame();
                long now = System.currentTimeMillis();
                // The opening fraction runs from 0 to 1 over 160 ms, or is 1 at once with
                // animations off; ease is its cubic ease-out, so 80 ms gives open 0.5 and ease 1 -
                // 0.125 = 0.875.
                float open = ValretixUi.animations()
                                ? class_3532.method_15363((now - openedAt) / 160f, 0f, 1f) : 1f;
                float ease = 1f - (1f - open) * (1f - open) * (1f - open);
                float fade = ease;
                // While closing, fade drops linearly to zero over 90 ms, the same delay
                // method_25393 waits before shutting the screen.
                if (closingAt > 0) fade *= 1f - class_3532.method_15363((now - closingAt) / 90f, 0f, 1f);
                int cx = field_22789 / 2;
                int cy = field_22790 / 2;
                // Radius is 92 unless the screen is small, then half the shorter side less 34,
                // scaled from 82% to 100% by fade; on 854 by 480 it is min(92, 206) = 92, giving
                // 75 at fade 0 and 92 at fade 1.
                int radius = Math.round(Math.min(92, Math.min(field_22789, field_22790) / 2 - 34)
                                * (0.82f + 0.18f * fade)); // springs out from the centre
                int hub = 32;
                // The constructor pads the list to eight, but max(1, ...) keeps the slice
                // arithmetic from dividing by zero.
                int count = Math.max(1, entries.size());
                int buttonH = 18;

                // which slice is the cursor in
                int halfButton = radius + 34;
                double dx = mouseX - cx;
                double dy = mouseY - cy;
                double dist = Math.sqrt(dx * dx + dy * dy);
                picked = -1;
                // The hit band runs from just outside the 32 px hub to 54 px past the radius
                // (halfButton plus a pill height plus 2), and no slice is picked while a placement
                // notice is open.
                if (dist > hub && dist < halfButton + buttonH + 2 && !ValretixPlacement.open()) {
                        double angle = Math.atan2(dy, dx) + Math.PI / 2;
                        if (angle < 0) angle += Math.PI * 2;
                        // atan2 measures from the positive x axis; adding pi/2 makes straight up
                        // zero, and the extra pi/count centres each slice on its slot. With eight
                        // slots a cursor straight right gives (pi/2 + pi/8) / (pi/4) = 2.5, so
                        // slot 2, drawn at angle 0; just left of straight up the result reaches 8
                        // and the modulo wraps it to slot 0.
                        picked = (int) Math.floor((angle + Math.PI / count) / (Math.PI * 2 / count)) % count;
                }

                // dotted ring; the hovered slot's segment takes its category colour
                int dots = 64;
                for (int i = 0; i < dots; i++) {
                        double a = -Math.PI / 2 + i * Math.PI * 2 / dots;
                        // Same slice formula as picking, applied to the dot's own angle, so 64
                        // dots give eight per slice and the ones around the hovered slot light up.
                        int slot = (int) Math.floor((a + Math.PI / 2 + Math.PI / count) % (Math.PI * 2) / (Math.PI * 2 / count)) % count;
                        boolean near = slot == picked;
                        int px = cx + (int) Math.round(Math.cos(a) * radius);
                        int py = cy + (int) Math.round(Math.sin(a) * radius);
                        // Empty slots keep white dots even when hovered.
                        int rgb = near && entries.get(slot) != null
                                        ? ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(entries.get(slot))) : 0xFFFFFF;
                        int len = near ? 3 : 2;
                        AstroTheme.fillRounded(g, px - len / 2, py - len / 2, len, len, 1,
                                        ValretixUi.argb(rgb, Math.round((near ? 224 : 48) * fade)));
                }

                for (int i = 0; i < entries.size(); i++) {
                        AstroMenuRegistry.Entry e = entries.get(i);
                        boolean hot = i == picked;
                        // Moves 35% of the way to the target each frame, so from 0 it reads 0.35,
                        // 0.58, 0.73 on successive frames; without animations it snaps to 0 or 1.
                        hover[i] = ValretixUi.animations() ? hover[i] + ((hot ? 1f : 0f) - hover[i]) * 0.35f : hot ? 1f : 0f;
                        float h = hover[i];
                        if (e == null) {
                                emptySlot(g, cx, cy, radius, i, count, h, fade);
                                continue;
                        }
                        boolean toggle = e.kind == AstroMenuRegistry.Kind.TOGGLE;
                        boolean on = toggle && e.on();
                        // Each slot wears its own category colour.
                        int catRgb = ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(e));
                        double a = -Math.PI / 2 + i * Math.PI * 2 / count;
                        int ex = cx + (int) Math.round(Math.cos(a) * radius);
                        int ey = cy + (int) Math.round(Math.sin(a) * radius);
                        String name = AstroTheme.fit(field_22793, shortName(e), 84);
                        // The name is first fitted to 84 px; the pill adds 22 px for badge and
                        // padding, and grows by up to 4 px wide and 2 px tall as hover rises.
                        int w = field_22793.method_1727(name) + 22 + Math.round(4 * h);
                        int bh = 18 + Math.round(2 * h);
                        int bx = ex - w / 2;
                        int by = ey - bh / 2;
                        if ((on || h > 0.05f) && ValretixUi.glowOn()) {
                                AstroTheme.glow(g, bx, by, w, bh, bh / 2, catRgb, Math.max(on ? 0.45f : 0f, h) * fade);
                        }
                        // An active toggle fills solid with its category colour; anything else
                        // blends from the surface colour to the hover fill by h and is drawn at
                        // alpha 240 scaled by fade.
                        int fill = on ? ValretixUi.argb(catRgb, Math.round(224 * fade))
                                        : AstroTheme.lerp(AstroTheme.SURFACE, AstroTheme.BUTTON_HOVER_FILL | 0xFF000000, h);
                        AstroTheme.fillRounded(g, bx, by, w, bh, bh / 2,
                                        on ? fill : ValretixUi.argb(fill & 0xFFFFFF, Math.round(240 * fade)));
                        String slotKey = String.valueOf(i + 1);
                        // number badge: white on an active pill, category colour otherwise
                        int slotCol = on ? 0xFFFFFF : catRgb;
                        AstroTheme.fillRounded(g, bx + 5, by + bh / 2 - 5, 10, 10, 5,
                                        ValretixUi.argb(slotCol, on ? 80 : Math.round(64 + 96 * h)));
                        g.method_51433(field_22793, slotKey, bx + 10 - field_22793.method_1727(slotKey) / 2, by + bh / 2 - 4,
                                        on ? 0xFF101418 : AstroTheme.TEXT_DIM, false);
                        g.method_51433(field_22793, name, bx + 18, by + bh / 2 - 4,
                                        on ? 0xFF101418 : AstroTheme.TEXT, false);
                }

                // centre: follows whatever is under the cursor
                if (picked >= 0 && entries.get(picked) == null) {
                        centre(g, cx, cy, hub, "Nothing assigned",
                                        "Star a cheat or page in the menu", AstroTheme.TEXT_DIM, ValretixUi.categoryRgb("home"), fade);
                } else if (picked >= 0) {
                        AstroMenuRegistry.Entry e = entries.get(picked);
                        boolean toggle = e.kind == AstroMenuRegistry.Kind.TOGGLE;
                        boolean on = toggle && e.on();
                        int catRgb = ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(e));
                        // Toggles describe their current state and what a click does; other
                        // entries just say they run.
                        String sub = toggle ? (on ? "On  \u00b7  click to stop" : "Off  \u00b7  click to start") : "Click to run";
                        centre(g, cx, cy, hub, shortName(e), sub, on ? ValretixUi.argb(catRgb, 255) : AstroTheme.TEXT_DIM, catRgb, fade);
                } else {
                        // With nothing hovered the subtitle counts the entries returned by
                        // hudEntries, keeping "1 cheat on" singular.
                        int active = AstroMenuRegistry.hudEntries().size();
                        centre(g, cx, cy, hub, "Valretix",
                                        active == 1 ? "1 cheat on" : active + " cheats on", AstroTheme.TEXT_DIM, ValretixUi.categoryRgb("home"), fade);
                }

                // The hint follows the release-pick setting and sits 8 px below the outer row of
                // pills.
                String hint = releasePick() ? "Let go over a cheat, or press 1-8" : "Click or press 1-8  \u00b7  Shift keeps it open";
                int hw = field_22793.method_1727(hint);
                g.method_51433(field_22793, hint, cx - hw / 2, cy + halfButton + 8,
                                ValretixUi.argb(0xFFFFFF, Math.round(144 * fade)), true);
                // The placement notice draws on top of the wheel.
                ValretixPlacement.render(g, field_22793, field_22789, field_22790, mouseX, mouseY);
        }

        /** A slot without an assignment: a dim pill showing its number. */
        private void emptySlot(class_332 g, int cx, int cy, int radius, int i, int count, float h, float fade) {
                // Unlike a filled slot, this pill has a fixed size with no hover growth, alpha 176
                // instead of 240, and disabled text colour.
                double a = -Math.PI / 2 + i * Math.PI * 2 / count;
                int ex = cx + (int) Math.round(Math.cos(a) * radius);
                int ey = cy + (int) Math.round(Math.sin(a) * radius);
                String slotKey = String.valueOf(i + 1);
                String name = "Nothing assigned";
                int w = field_22793.method_1727(name) + 22;
                int bh = 18;
                int bx = ex - w / 2;
                int by = ey - bh / 2;
                int fill = AstroTheme.lerp(AstroTheme.SURFACE, AstroTheme.BUTTON_HOVER_FILL | 0xFF000000, h);
                AstroTheme.fillRounded(g, bx, by, w, bh, bh / 2,
                                ValretixUi.argb(fill & 0xFFFFFF, Math.round(176 * fade)));
                g.method_51433(field_22793, slotKey, bx + 10 - field_22793.method_1727(slotKey) / 2, by + bh / 2 - 4,
                                AstroTheme.TEXT_DISABLED, false);
                g.method_51433(field_22793, name, bx + 18, by + bh / 2 - 4, AstroTheme.TEXT_DISABLED, false);
        }

        private void centre(class_332 g, int cx, int cy, int r, String title, String sub, int subColour, int catRgb, float fade) {
                // the halo takes the category colour of whatever is under the cursor
                if (ValretixUi.glowOn()) {
                        AstroTheme.glow(g, cx - r, cy - r, r * 2, r * 2, r, catRgb, 0.5f * fade);
                }
                AstroTheme.fillRounded(g, cx - r - 1, cy - r - 1, r * 2 + 2, r * 2 + 2, r + 1,
                                ValretixUi.argb(catRgb, Math.round(176 * fade)));
                AstroTheme.fillRounded(g, cx - r, cy - r, r * 2, r * 2, r, AstroTheme.SURFACE | 0xFF000000);
                String t = AstroTheme.fit(field_22793, title, r * 2 + 34); // never bleeds out of the ring
                g.method_51433(field_22793, t, cx - field_22793.method_1727(t) / 2, cy - 9, AstroTheme.TEXT, false);
                // the subtitle wraps to the ring instead of spilling over it
                List<String> lines = AstroTheme.wrap(field_22793, sub, r * 2 - 6);
                int ly = cy + 3;
                for (int i = 0; i < Math.min(2, lines.size()); i++) {
                        String line = lines.get(i);
                        g.method_51433(field_22793, line, cx - field_22793.method_1727(line) / 2, ly, subColour, false);
                        ly += 9;
                }
        }

        /**
         * Cuts at the first middot; names without one are returned unchanged, so "Speed · fast"
         * becomes "Speed".
         */
        private static String shortName(AstroMenuRegistry.Entry e) {
                // keep only the part before the middot
                return e.name.contains("\u00b7") ? e.name.substring(0, e.name.indexOf('\u00b7')).trim() : e.name;
        }

        /**
         * Each tick either finishes a pending close or polls the wheel key, so the first tick on
         * which it is not pressed counts as its release.
         */
        @Override
        public void method_25393() {
                super.method_25393();
                if (field_22787 == null) return;
                // Once the close fade has run its course, hand back to the world.
                if (closingAt > 0) {
                        if (System.currentTimeMillis() - closingAt >= 90) field_22787.method_1507(null);
                        return;
                }
                // keyUp lets this run only once per wheel; with release pick off the release is
                // just recorded, which lets a later press of the same key close the wheel, and
                // with a notice open nothing runs.
                if (!keyUp && key >= 0 && GLFW.glfwGetKey(field_22787.method_22683().method_4490(), key) != GLFW.GLFW_PRESS) {
                        keyUp = true;
                        // With release pick on, letting go over an entry runs it;
                        // letting go over nothing just closes the wheel.
                        if (!ValretixPlacement.open()) {
                                if (releasePick()) {
                                        // Releasing over an empty slot or outside the ring falls
                                        // through to close().
                                        if (picked >= 0 && entries.get(picked) != null) {
                                                choose(picked, false);
                                                return;
                                        }
                                        close();
                                }
                        }
                }
        }

        /** Begins the close fade; the screen shuts once it has played out. */
        private void close() {
                // The closingAt check keeps the first start time on repeated calls; with
                // animations off the stamp is set 1000 ms in the past, so fade is already zero and
                // the next tick shuts the screen.
                if (closingAt == 0) closingAt = ValretixUi.animations() ? System.currentTimeMillis() : System.currentTimeMillis() - 1000;
        }

        /**
         * Out-of-range or empty slots do nothing and leave the wheel open. The state is read
         * before the action runs so a toggle plays the sound for its new state, !before.
         */
        private void choose(int slot, boolean stayOpen) {
                AstroMenuRegistry.Entry e = slot >= 0 && slot < entries.size() ? entries.get(slot) : null;
                if (e == null) return;
                // flash the entry and mark it as recently used
                ValretixUi.flash(e.id);
                ValretixRecent.mark(e.id);
                boolean before = e.on();
                e.action.run();
                if (e.kind == AstroMenuRegistry.Kind.TOGGLE) ValretixSounds.toggle(!before); else ValretixSounds.click();
                // Shift keeps you in the wheel; a plain choice walks off.
                if (!stayOpen) this.close();
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
                double mouseX = click.comp_4798();
                double mouseY = click.comp_4799();
                int mouseButton = click.method_74245();
                // an open placement notice takes the click first
                if (ValretixPlacement.open()) return ValretixPlacement.click(mouseX, mouseY);
                // Only button 0 over a slice chooses; an empty slot then does nothing but still
                // consumes the click.
                if (mouseButton == 0 && picked >= 0) {
                        // Shift keeps the wheel open after the choice.
                        choose(picked, ValretixInput.shiftDown());
                        return true;
                }
                // Any other click, off the ring or with another button, closes the wheel.
                close();
                return true;
        }

        @Override
        public boolean method_25404(class_11908 press) {
                int keyCode = press.comp_4795();
                // While a notice is open every key is consumed, and Escape closes the notice
                // rather than the wheel.
                if (ValretixPlacement.open()) {
                        if (keyCode == GLFW.GLFW_KEY_ESCAPE) ValretixPlacement.close();
                        return true;
                }
                if (keyCode == GLFW.GLFW_KEY_ESCAPE || (keyCode == key && keyUp)) { close(); return true; } // press again to leave
                // The GLFW codes for 1 to 8 are consecutive, so subtracting KEY_1 gives slots 0 to
                // 7; other keys return false and are left unhandled here.
                if (keyCode < GLFW.GLFW_KEY_1 || keyCode > GLFW.GLFW_KEY_8) return false;
                choose(keyCode - GLFW.GLFW_KEY_1, ValretixInput.shiftDown()); // same shift-stays rule as a click
                return true;
        }
}
