/*
 * Lets the player pin a line of text to the block under the crosshair and shows it as a small box
 * while that block is targeted. Notes live in one list, read lazily from valretix-notes.txt on
 * first use and rewritten in full after every change. Each note is keyed by a world string plus
 * block coordinates. Each frame, project must run before draw: project picks the targeted note,
 * checks its distance and works out its screen point, and draw paints the box at that point.
 */
package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.valretix.client.cheat.ValretixCamera;
import net.valretix.client.theme.AstroTheme;
import net.valretix.config.ValretixStore;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_9779;

import org.joml.Vector4f;

/** Block notes: stick a line on any block you look at and read it while looking at that block. */
public final class ValretixBlockNotes {
    /**
     * One stored note: the world key, the block's integer coordinates and the text, plus a screen
     * position that only project fills in.
     */
    public static final class Note {
        public String world;
        public int x;
        public int y;
        public int z;
        public String text;
        /**
         * Screen position of the label's top centre; valid only for the note project last stored
         * in showing.
         */
        public float sx;
        public float sy;
    }

    /**
     * Every note across all worlds, in file order; a block in one world has at most one entry
     * because saveLooked reuses the match from find.
     */
    private static final List<Note> NOTES = new ArrayList<>();
    private static boolean loaded;
    /**
     * The note draw should paint this frame, or null; project clears it at the start of each call.
     */
    private static Note showing;

    private ValretixBlockNotes() {
    }

    /**
     * Blank or null text and a miss with the crosshair both leave the store unchanged; otherwise
     * the note is created or overwritten and the whole file is saved.
     */
    public static void saveLooked(String text) {
        if (text == null || text.isBlank()) {
            return;
        }
        class_2338 pos = looked();
        if (pos == null) {
            return;
        }
        load();
        String world = world();
        // Saving on a block that already has a note replaces its text instead of adding a second
        // entry.
        Note note = find(world, pos);
        if (note == null) {
            note = new Note();
            note.world = world;
            note.x = pos.method_10263();
            note.y = pos.method_10264();
            note.z = pos.method_10260();
            NOTES.add(note);
        }
        note.text = text.trim();
        save();
    }

    /**
     * Deletes the note on the targeted block in the current world, then saves the list.
     */
    public static void removeLooked() {
        class_2338 pos = looked();
        if (pos == null) {
            return;
        }
        load();
        Note note = find(world(), pos);
        if (note != null) {
            NOTES.remove(note);
        }
        save();
    }

    /** The note being looked at, if it is close enough. */
    public static void project(ValretixCamera view) {
        // Cleared first, so any early return below leaves nothing to draw.
        showing = null;
        if (view.camera == null || view.modelView == null || view.projection == null) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null
                || !(minecraft.field_1765 instanceof class_3965 hit)
                || hit.method_17783() == class_239.class_240.field_1333) {
            return;
        }
        load();
        Note note = find(world(), hit.method_17777());
        if (note == null) {
            return;
        }
        // The block centre is offset by 0.5 on each axis before going through the view's rx, ry
        // and rz.
        double dx = view.rx(note.x + 0.5);
        double dy = view.ry(note.y + 0.5);
        double dz = view.rz(note.z + 0.5);
        // Range setting clamped to 4..32 blocks, default 12; squares are compared below, so no
        // square root is needed.
        int distance = class_3532.method_15340(ValretixStudio.num("tools.noteDistance", 12), 4, 32);
        if (dx * dx + dy * dy + dz * dz > (double) distance * distance) {
            return;
        }
        // The label anchor sits 1.2 above the block's base, just over its top face, and is sent
        // through the model-view and projection matrices.
        Vector4f point = new Vector4f((float) dx, (float) view.ry(note.y + 1.2), (float) dz, 1.0F);
        point.mul(view.modelView);
        point.mul(view.projection);
        // A w near zero or negative means the point is at or behind the camera plane, where
        // dividing by w would give a wrong or flipped position.
        if (point.w <= 0.05F) {
            return;
        }
        // Maps x/w from -1..1 to 0..width: x/w = 0 lands at half the width.
        note.sx = (point.x / point.w * 0.5F + 0.5F) * minecraft.method_22683().method_4486();
        // Y is flipped because screen rows grow downward: y/w = 1 gives 0, the top edge.
        note.sy = (1.0F - (point.y / point.w * 0.5F + 0.5F)) * minecraft.method_22683().method_4502();
        showing = note;
    }

    /**
     * Paints the note chosen by project, centred on its sx and hanging down from sy.
     */
    public static void draw(class_332 graphics, class_9779 delta) {
        if (showing == null) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        class_327 font = AstroFonts.menuFont();
        if (font == null) {
            font = minecraft.field_1772;
        }
        int size = class_3532.method_15340(ValretixStudio.num("tools.noteSize", 1), 1, 3);
        // Size setting 1..3 gives widths 110, 140 or 170; text wraps to the width minus 8, leaving
        // 4 px padding each side.
        int width = 80 + size * 30;
        List<String> lines = AstroTheme.wrap(font, showing.text, width - 8);
        // Each line takes 11 px plus 8 px padding, so two lines make a 30 px tall box.
        int height = lines.size() * 11 + 8;
        int x = Math.round(showing.sx - width / 2.0F);
        int y = Math.round(showing.sy);
        AstroTheme.fillRounded(graphics, x, y, width, height, 4, AstroTheme.GLASS_BOTTOM);
        int lineY = y + 4;
        for (String line : lines) {
            graphics.method_51433(font, line, x + 4, lineY, AstroTheme.TEXT, false);
            lineY += 11;
        }
    }

    /**
     * Block position under the crosshair, or null when the target is not a class_3965 or its type
     * is field_1333.
     */
    private static class_2338 looked() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1765 instanceof class_3965 hit
                && hit.method_17783() != class_239.class_240.field_1333) {
            return hit.method_17777();
        }
        return null;
    }

    /**
     * Linear search over all notes; it matches on world key and all three coordinates.
     */
    private static Note find(String world, class_2338 pos) {
        for (Note note : NOTES) {
            if (note.world.equals(world)
                    && note.x == pos.method_10263()
                    && note.y == pos.method_10264()
                    && note.z == pos.method_10260()) {
                return note;
            }
        }
        return null;
    }

    /**
     * Builds the same key as ValretixDays.key: dimension id plus server address or save name, so
     * equal coordinates on different servers stay apart; "none" when no level is loaded.
     */
    private static String world() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null) {
            return "none";
        }
        String name = minecraft.field_1687.method_27983().method_29177().toString();
        if (minecraft.method_1558() != null && minecraft.method_1558().field_3761 != null) {
            return name + "@" + minecraft.method_1558().field_3761;
        }
        if (minecraft.method_1496() && minecraft.method_1576() != null) {
            return name + "@" + minecraft.method_1576().method_27728().method_150();
        }
        return name;
    }

    /**
     * Reads the file at most once: the flag is set before reading, so a missing or broken file is
     * not retried.
     */
    private static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path path = ValretixStore.file("valretix-notes.txt");
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(path)) {
                // The limit of 5 keeps any tabs inside the text in the last part; lines with fewer
                // fields are skipped.
                String[] parts = line.split("\t", 5);
                if (parts.length < 5) {
                    continue;
                }
                Note note = new Note();
                note.world = parts[0];
                note.x = Integer.parseInt(parts[1]);
                note.y = Integer.parseInt(parts[2]);
                note.z = Integer.parseInt(parts[3]);
                note.text = parts[4];
                NOTES.add(note);
            }
        } catch (IOException | RuntimeException error) {
            // Cosmetic data.
        }
    }

    /**
     * Writes one tab-separated line per note in list order; load reads this format back.
     */
    private static void save() {
        try {
            Path path = ValretixStore.file("valretix-notes.txt");
            Files.createDirectories(path.getParent());
            StringBuilder text = new StringBuilder();
            for (Note note : NOTES) {
                text.append(note.world).append('\t').append(note.x).append('\t').append(note.y).append('\t')
                        .append(note.z).append('\t').append(note.text).append('\n');
            }
            ValretixStore.writeString(path, text.toString());
        } catch (IOException error) {
            ValretixSave.fail("block notes", error);
        }
    }
}
