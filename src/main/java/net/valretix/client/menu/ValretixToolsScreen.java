/*
 * Hosts several utility pages in one screen, picking the page by the section key passed to open.
 * Each frame, renderPage draws the shared panel, the Back and Info labels and the breadcrumb
 * title. It then lays out the one shared text box and the section's rows, top to bottom, from a
 * running y offset by scroll; each section method returns the y below its last row. Rows are
 * registered with the form, which is cleared every frame, so clicks only reach what was drawn
 * last. Info opens a modal whose open or blocking state gates clicks, keys and wheel scrolling.
 */
package net.valretix.client.menu;

import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixFields;
import net.valretix.client.ui.ValretixForm;
import net.valretix.client.ui.ValretixInput;
import net.valretix.client.ui.ValretixUi;
import net.valretix.platform.Services;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * One of the utility pages (timer, To-do, notes, auto-enable, presets, stopwatch). They all share
 * this host's title row, Back and Info buttons, and a scrolling body.
 */
public final class ValretixToolsScreen extends class_437 {
    /**
     * Screen given as parent by open; Back always returns here, and Escape does too when the
     * menu.escapeBack flag is on.
     */
    private final class_437 parent;
    /**
     * Section key fixed at construction; it picks the title, the help text and which section
     * method draws the body.
     */
    private final String section;
    /**
     * One text box shared by the timer, To-do, notes and presets pages and hidden on the rest; a
     * new one is built in every setup pass.
     */
    private class_342 field;
    /**
     * Pixels the body is shifted up, kept between 0 and maxScroll by the wheel handler and by the
     * clamp after each layout.
     */
    private int scroll;
    /**
     * Recomputed at the end of every frame from where the layout ended, so it follows content that
     * grows or shrinks.
     */
    private int maxScroll;

    /**
     * Holds the buttons and cards registered during the current frame; click handling asks it what
     * was hit.
     */
    private final ValretixForm form = new ValretixForm();
    /**
     * Mouse position of the frame being drawn, passed to the form for hover tips; -1 before the
     * first frame.
     */
    private int tipX = -1;
    private int tipY = -1;
    /**
     * Vertical bounds of the scissored body, set each frame; until then they are 0 and 10000, wide
     * enough to skip nothing.
     */
    private int clipTop;
    private int clipBottom = 10_000;

    /**
     * The title comes from the section key, so it is known before setup runs.
     */
    private ValretixToolsScreen(class_437 parent, String section) {
        super(class_2561.method_43470(title(section)));
        this.parent = parent;
        this.section = section;
    }

    /**
     * Does nothing when the client instance is null. Otherwise it marks a forward slide, records
     * the page as "tools:" plus the key, and shows a new host whose parent is the client's
     * field_1755.
     */
    public static void open(String section) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft != null) {
            ValretixUi.slideNext(1);
            ValretixUi.rememberPage("tools:" + section);
            minecraft.method_1507(new ValretixToolsScreen(minecraft.field_1755, section));
        }
    }

    public String section() {
        return section;
    }

    /**
     * Only five keys are listed; any other key, "watch" included, gets the Stopwatch title.
     */
    private static String title(String section) {
        return switch (section) {
            case "timer" -> "Timer";
            case "todo" -> "To-do";
            case "notes" -> "Block notes";
            case "auto" -> "Auto-enable";
            case "presets" -> "Presets";
            default -> "Stopwatch";
        };
    }

    @Override
    protected void method_25426() {
        // Builds a fresh 120x14 box at 0,0, unfocused, with the screen's focus cleared; renderPage
        // moves and sizes it every frame.
        super.method_25426();
        field = new class_342(field_22793, 0, 0, 120, 14, class_2561.method_43470("Text"));
        field.method_1880(48);
        field.method_1858(false);
        field.method_1868(AstroTheme.TEXT);
        Services.PLATFORM.noTextShadow(field);
        field.method_25365(false);
        method_25395(null);
        // Only the timer page prefills the box, with the stored timer length, so Start reuses the
        // last value unless it is edited.
        if ("timer".equals(section)) {
            field.method_1852(ValretixTools.length());
        }
        method_37063(field);
    }

    /**
     * Overridden with an empty body, so the inherited drawing is skipped; the backdrop comes from
     * ValretixUi.blurBehind in the render override.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * endSlide sits in finally, so the slide begin and end stay paired even if renderPage throws;
     * the tip is flushed after the slide so it is drawn outside it.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ValretixUi.blurBehind(partialTick);
        ValretixUi.tickFrame();
        ValretixUi.beginSlide(graphics, this);
        try {
            renderPage(graphics, mouseX, mouseY, partialTick);
        } finally {
            ValretixUi.endSlide(graphics);
        }
        ValretixForm.flushTip(graphics, field_22793, mouseX, mouseY);
    }

    private void renderPage(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        AstroTheme.beginScreen(this);
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);

        AstroTheme.drawPanel(graphics, frame.x, frame.y, frame.w, frame.h, null);
        ValretixChrome.paintPlain(graphics, slots.backX, slots.backY, 40, 14, "Back");

        String header = field_22785.getString();
        ValretixUi.breadcrumb(graphics, field_22793, frame.x + frame.w / 2, slots.titleY,
                ValretixUi.currentCategoryName(), header, ValretixUi.currentAccent(), false);
        ValretixChrome.paintPlain(graphics, slots.infoX, slots.infoY, 40, 14, "Info");

        // Clearing before any row is drawn drops last frame's hit areas, so rows that have
        // scrolled out or vanished cannot be clicked.
        form.clear();
        tipX = mouseX;
        tipY = mouseY;

        // Body rows start 12 px in and 28 px below the frame top, shifted up by scroll; e.g.
        // frame.y 40 and scroll 16 give a first row at y 52.
        int x = frame.x + 12;
        int y = frame.y + 28 - scroll;
        int w = frame.w - 24;

        // The clip starts 24 px below the frame top, so the title row stays outside the scrolled
        // area.
        clipTop = frame.y + 24;
        clipBottom = slots.bottom;
        graphics.method_44379(frame.x + 4, clipTop, frame.x + frame.w - 4, clipBottom);

        // The stopwatch and auto pages have no box; the other four share it, and only presets adds
        // a label and a hint.
        boolean wantsField = "timer".equals(section) || "todo".equals(section)
                || "notes".equals(section) || "presets".equals(section);
        if (wantsField) {
            if ("presets".equals(section)) {
                graphics.method_51433(field_22793, "Preset name", x, y, AstroTheme.TEXT_DIM, false);
                y += 12;
                field.method_47404(class_2561.method_43470("Type a name, then Save"));
            }
            field.method_46421(x);
            field.method_46419(y);
            field.method_25358(w);
            // The box is shown only when all 14 px lie inside the clip. A box scrolled out loses
            // focus, so typing cannot reach a hidden box.
            field.field_22764 = y >= clipTop && y + 14 <= clipBottom;
            if (!field.field_22764) {
                field.method_25365(false);
            }
            AstroTheme.drawTextField(graphics, x, y, w, 14, field.method_25370());
            // Colour and shadow are set again every frame, not just at setup.
            field.method_1868(AstroTheme.TEXT);
            Services.PLATFORM.noTextShadow(field);
            if (field.field_22764) {
                field.method_25394(graphics, mouseX, mouseY, partialTick);
            }
            // Advances past the 14 px box plus a 6 px gap.
            y += 20;
        } else {
            // Hidden here, so the click handler's visibility check skips the box on these pages.
            field.field_22764 = false;
        }

        // Any key not matched here falls through to the presets page.
        if ("watch".equals(section)) {
            y = watch(graphics, x, y, w);
        } else if ("timer".equals(section)) {
            y = timer(graphics, x, y, w);
        } else if ("todo".equals(section)) {
            y = todo(graphics, x, y, w);
        } else if ("notes".equals(section)) {
            y = notes(graphics, x, y, w);
        } else if ("auto".equals(section)) {
            y = auto(graphics, x, y, w);
        } else {
            y = presets(graphics, x, y, w);
        }

        graphics.method_44380();
        // y plus scroll is where the content ends unscrolled; e.g. content ending at 500 with
        // slots.bottom 300 gives maxScroll 204. The clamp then pulls scroll back if the content
        // has shrunk.
        maxScroll = Math.max(0, y + scroll - (slots.bottom - 4));
        scroll = class_3532.method_15340(scroll, 0, maxScroll);

        // The modal is drawn after the scissor ends, so the body clip does not cut it.
        if (ValretixModal.isOpen()) {
            ValretixChrome.Frame modalFrame = ValretixChrome.frame(this);
            ValretixModal.render(graphics, field_22793, modalFrame.x, modalFrame.y,
                    modalFrame.w, modalFrame.h, mouseX, mouseY);
        }
    }

    /**
     * Four buttons share one row, each at least 36 px wide; e.g. w 202 gives part 47 at x, x+51,
     * x+102 and x+153, with Reset taking the rest, 49 px.
     */
    private int watch(class_332 graphics, int x, int y, int w) {
        graphics.method_51433(field_22793, ValretixTools.watchText(), x, y, AstroTheme.TEXT, false);
        y += 16;
        int gap = 4;
        int part = Math.max(36, (w - gap * 3) / 4);
        button(graphics, x, y, part, "Start", "Start the stopwatch.", ValretixTools::watchStart);
        button(graphics, x + part + gap, y, part, "Stop", null, ValretixTools::watchStop);
        button(graphics, x + (part + gap) * 2, y, part, "Lap", "Save a split.", ValretixTools::lap);
        button(graphics, x + (part + gap) * 3, y, w - (part + gap) * 3, "Reset", null, ValretixTools::watchReset);
        y += 20;
        button(graphics, x, y, w, ValretixTools.speedrun() ? "Speedrun splits: on" : "Speedrun splits: off",
                null, () -> ValretixTools.setSpeedrun(!ValretixTools.speedrun()));
        y += 20;
        int index = 1;
        // Each lap takes 11 px whether drawn or not, so the scroll range counts every lap; only
        // lines that overlap 0 to field_22790 are drawn.
        for (Long lap : ValretixTools.laps()) {
            if (y + 11 > 0 && y < field_22790) {
                graphics.method_51433(field_22793, index + "  " + ValretixTools.format(lap), x, y, AstroTheme.TEXT_DIM, false);
            }
            y += 11;
            index++;
        }
        return y;
    }

    private int timer(class_332 graphics, int x, int y, int w) {
        graphics.method_51433(field_22793, ValretixTools.timerText(), x, y, AstroTheme.TEXT, false);
        y += 16;
        // Two buttons: Start is half the width, at least 40 px, and Stop fills the rest after a 4
        // px gap.
        int part = Math.max(40, (w - 4) / 2);
        button(graphics, x, y, part, "Start", null, () -> {
            // The box text becomes the timer length before the timer starts, so the duration typed
            // is the one that runs.
            ValretixTools.setLength(field.method_1882());
            ValretixTools.timerStart();
            // Starting the timer also turns on the timer tool and its HUD line.
            ValretixStudio.setFlag("tools.timer", true);
            ValretixStudio.setFlag("hud.timer", true);
        });
        button(graphics, x + part + 4, y, w - part - 4, "Stop", null, ValretixTools::timerStop);
        y += 20;
        button(graphics, x, y, w, "When it ends: " + ValretixTools.pickedName() + "  \u203a",
                "Pick what happens when the timer ends: a reminder, any cheat, an action, a preset or a waypoint.",
                () -> ValretixListScreen.open("tools.timerpick"));
        y += 20;
        // The mode row appears only when the picked action starts with "cheat:"; otherwise the
        // rows below move up by 20.
        if (ValretixTools.cheat().startsWith("cheat:")) {
            button(graphics, x, y, w, "The cheat: " + ValretixTools.modeName(),
                    "Whether the timer switches the cheat, only turns it on, or only turns it off.",
                    ValretixTools::cycleMode);
            y += 20;
        }
        return y + 16;
    }

    private int todo(class_332 graphics, int x, int y, int w) {
        ValretixTodos.Board board = ValretixTodos.current();
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, board.name, w), x, y, AstroTheme.TEXT, false);
        y += 14;
        int gap = 4;
        // Three buttons, each at least 40 px; the last one takes the remainder. New list, Add item
        // and Rename all read the shared box text.
        int third = Math.max(40, (w - gap * 2) / 3);
        button(graphics, x, y, third, "New list", null, () -> ValretixTodos.add(field.method_1882()));
        button(graphics, x + third + gap, y, third, "Next", null, ValretixTodos::next);
        button(graphics, x + (third + gap) * 2, y, w - (third + gap) * 2, "Add item", null, () -> ValretixTodos.addItem(field.method_1882()));
        y += 20;
        int half = Math.max(40, (w - gap) / 2);
        button(graphics, x, y, half, "Rename", null, () -> ValretixTodos.rename(field.method_1882()));
        button(graphics, x + half + gap, y, w - half - gap, "Delete", null, ValretixTodos::delete);
        y += 20;
        int index = 0;
        for (ValretixTodos.Item item : board.items) {
            // A per-row copy of the index for the lambda, since index itself changes each pass.
            int row = index;
            // Rows outside the screen height are neither drawn nor registered, but y still moves
            // 18 px per item.
            if (y + 16 > 0 && y < field_22790) {
                button(graphics, x, y, w, (item.done ? "[x] " : "[ ] ") + item.text, null, () -> ValretixTodos.toggle(row));
            }
            y += 18;
            index++;
        }
        return y;
    }

    private int notes(class_332 graphics, int x, int y, int w) {
        button(graphics, x, y, w, "Save on the block I see", "Save a custom note on the block you are looking at.",
                () -> ValretixBlockNotes.saveLooked(field.method_1882()));
        y += 20;
        button(graphics, x, y, w, "Remove that note", null, ValretixBlockNotes::removeLooked);
        y += 20;
        // Size is clamped to 1..3 and cycles 1, 2, 3, 1 through 1 + (n % 3); a stored 0 reads as
        // 1, so the next click gives 2.
        button(graphics, x, y, w, "Note Size " + class_3532.method_15340(ValretixStudio.num("tools.noteSize", 1), 1, 3),
                null, () -> ValretixStudio.setNum("tools.noteSize", 1 + (class_3532.method_15340(ValretixStudio.num("tools.noteSize", 1), 1, 3) % 3)));
        y += 20;
        button(graphics, x, y, w, "Note View Distance " + class_3532.method_15340(ValretixStudio.num("tools.noteDistance", 12), 4, 32),
                "From how far away you can see a note.", () -> {
                    // Distance steps by 4 from 4 up to 32, then wraps to 4. An off-step value such
                    // as 30 becomes 34, which shows as 32, and the next click gives 4.
                    int now = class_3532.method_15340(ValretixStudio.num("tools.noteDistance", 12), 4, 32);
                    int next = now >= 32 ? 4 : now + 4;
                    ValretixStudio.setNum("tools.noteDistance", next);
                });
        y += 18;
        String stays = "The notes stay on the block.";
        // This line is centred and pinned 12 px above the clip bottom, not placed at y, so it
        // stays put as the page scrolls.
        graphics.method_51433(field_22793, stays, x + (w - field_22793.method_1727(stays)) / 2, clipBottom - 12, AstroTheme.TEXT_DIM, false);
        return y + 12;
    }

    private int auto(class_332 graphics, int x, int y, int w) {
        // The master switch and each rule are separate flags, all read with false as the default;
        // toggling a rule does not change the master switch.
        button(graphics, x, y, w,
                ValretixStudio.flag("tools.auto", false) ? "[x] Master switch (rules can run)"
                        : "[ ] Master switch (rules can run)",
                null, () -> ValretixStudio.setFlag("tools.auto", !ValretixStudio.flag("tools.auto", false)));
        y += 20;
        button(graphics, x, y, w, on("tools.autoNight", "Night vision in the dark"),
                null, () -> ValretixStudio.setFlag("tools.autoNight", !ValretixStudio.flag("tools.autoNight", false)));
        y += 20;
        button(graphics, x, y, w, on("tools.autoWater", "No-drown underwater"),
                null, () -> ValretixStudio.setFlag("tools.autoWater", !ValretixStudio.flag("tools.autoWater", false)));
        y += 20;
        button(graphics, x, y, w, on("tools.autoFire", "Fire resistance in lava"),
                null, () -> ValretixStudio.setFlag("tools.autoFire", !ValretixStudio.flag("tools.autoFire", false)));
        y += 20;
        button(graphics, x, y, w, on("tools.autoFall", "Slow fall from a long drop"),
                "Slows your fall when falling from a high ground.", () -> ValretixStudio.setFlag("tools.autoFall", !ValretixStudio.flag("tools.autoFall", false)));
        y += 20;
        y = rule(graphics, x, y, w, "tools.autoHeal", "Auto heal when close to death", "Fills up your health when close to death.");
        y = rule(graphics, x, y, w, "tools.autoFeed", "Auto feed when almost starving", "Eats the best food sitting in your hotbar.");
        y = rule(graphics, x, y, w, "tools.autoTotem", "Auto totem at low health", "Automatically moves a totem into your off-hand.");
        y = rule(graphics, x, y, w, "tools.autoArmor", "Auto armor when you have better", "Equips stronger armor from what you carry.");
        y = rule(graphics, x, y, w, "tools.autoTool", "Auto tool for the block", "Switches to the right tool for the block you mine.");
        y = rule(graphics, x, y, w, "tools.autoSword", "Auto sword when attacking", "Puts your best weapon in hand near a hostile mob.");
        y = rule(graphics, x, y, w, "tools.autoEscape", "Escape mode at low health", "Turns speed on when you are hurt and a mob is close.");
        y = rule(graphics, x, y, w, "tools.autoTorch", "Auto torch in the dark", "Places a torch from your hotbar when you mine in the dark.");
        y = rule(graphics, x, y, w, "tools.autoMlg", "Water bucket on a deadly fall", "Places a water bucket from the hotbar on a long fall.");
        y = rule(graphics, x, y, w, "tools.autoShield", "Auto shield against a hit", "Raises a shield when a creeper ignites or a skeleton aims.");
        y = rule(graphics, x, y, w, "tools.autoEspNight", "Mob ESP at night", "Turns mob ESP on at dusk and off at sunrise.");
        // A heading drawn 2 px low that starts the second group of rules, then 14 px for the next
        // row.
        graphics.method_51433(field_22793, "WHILE IT HAPPENS (off again after)", x, y + 2, AstroTheme.TEXT_DIM, false);
        y += 14;
        y = rule(graphics, x, y, w, "tools.autoDeepNight", "Night vision deep underground", "Night Vision while you are deep in a cave or in the Warden's darkness.");
        y = rule(graphics, x, y, w, "tools.autoDeepXray", "X-Ray below Y 0", "X-Ray while you mine in the deep slate layers.");
        y = rule(graphics, x, y, w, "tools.autoSwim", "Ultra Swim while swimming", "Ultra Swim while you swim under water.");
        y = rule(graphics, x, y, w, "tools.autoElytra", "No fall damage while gliding", "Zero Fall Damage while you fly with an elytra.");
        y = rule(graphics, x, y, w, "tools.autoVoid", "Anti-Void when falling into the void", "Anti-Void when you fall below the world.");
        y = rule(graphics, x, y, w, "tools.autoHit", "Highlight mobs when attacked", "Highlight Mobs while a mob is hurting you.");
        y = rule(graphics, x, y, w, "tools.autoBoss", "No knockback near a boss", "Zero Knockback while a Wither, the Ender Dragon or a Warden is near.");
        y = rule(graphics, x, y, w, "tools.autoCrowd", "Mob ESP when outnumbered", "Mob ESP while three or more hostile mobs are around you.");
        y = rule(graphics, x, y, w, "tools.autoNetherFire", "Fire resistance in the Nether", "Fire Resistance whenever you are in the Nether.");
        // The label reflects ValretixAuto.pending(), but the button is registered and calls undo
        // either way.
        button(graphics, x, y, w, ValretixAuto.pending() ? "Undo last"
                : "Nothing to undo", "Undo the last rule that turned a cheat on.", ValretixAuto::undo);
        return y + 16;
    }

    private int presets(class_332 graphics, int x, int y, int w) {
        for (String line : AstroTheme.wrap(field_22793,
                "A preset turns on a group of cheats only when you press Apply.", w)) {
            graphics.method_51433(field_22793, line, x, y, AstroTheme.TEXT_DIM, false);
            y += 11;
        }
        y += 3;
        List<ValretixPresets.Preset> all = ValretixPresets.all();
        int selected = ValretixPresets.index();
        for (int i = 0; i < all.size(); i++) {
            ValretixPresets.Preset preset = all.get(i);
            int row = i;
            String summary = ValretixPresets.summary(preset);
            // A card is drawn and registered only when all 30 px fit inside the clip; rows step 34
            // px, and the card for the selected index is marked.
            if (y >= clipTop && y + 30 <= clipBottom) {
                form.card(graphics, field_22793, x, y, w, 30, preset.name,
                        "Turns on: " + summary, i == selected, summary,
                        () -> ValretixPresets.select(row), tipX, tipY);
            }
            y += 34;
        }
        y += 4;
        button(graphics, x, y, w, "Apply preset",
                "Turn this preset's cheats on. Cheats from the preset you used before turn off.", ValretixPresets::apply);
        y += 20;
        button(graphics, x, y, w, "Save my current cheats as new preset", "Uses the name in the box.", () -> ValretixPresets.create(field.method_1882()));
        y += 20;
        ValretixPresets.Preset current = ValretixPresets.current();
        // Locked only when a current preset exists and its name is built in; this changes labels
        // and tips, while the same ValretixPresets calls run.
        boolean locked = current != null && ValretixPresets.builtin(current.name);
        button(graphics, x, y, w, locked ? "Update this preset (built-in)" : "Update this preset with current cheats",
                locked ? "Built-in presets stay as they are." : "Replace this preset with the cheats that are on now.",
                locked ? (() -> ValretixPresets.update()) : ValretixPresets::update);
        y += 20;
        button(graphics, x, y, w, locked ? "Rename (built-in)" : "Rename", locked ? "Built-in presets stay as they are."
                : "Rename uses the name in the box.", () -> ValretixPresets.rename(field.method_1882()));
        y += 20;
        button(graphics, x, y, w, locked ? "Delete (built-in)" : "Delete",
                locked ? "Built-in presets stay as they are." : "Delete this preset.", ValretixPresets::delete);
        y += 20;
        button(graphics, x, y, w, ValretixPresets.canUndo() ? "Undo last apply" : "Undo last apply",
                "Put the cheats back to how they were before the last Apply.", ValretixPresets::undo);
        return y + 12;
    }

    /**
     * Toggles the flag under key and returns y for the next row, 20 px lower.
     */
    private int rule(class_332 graphics, int x, int y, int w, String key, String label, String tip) {
        button(graphics, x, y, w, on(key, label), tip, () -> ValretixStudio.setFlag(key, !ValretixStudio.flag(key, false)));
        return y + 20;
    }

    /**
     * Prefixes the label with a ticked or empty box from the flag, default false.
     */
    private static String on(String key, String label) {
        return (ValretixStudio.flag(key, false) ? "[x] " : "[ ] ") + label;
    }

    /**
     * Rows not fully inside the clip are neither drawn nor registered, so a half-hidden button
     * cannot be clicked.
     */
    private void button(class_332 graphics, int x, int y, int w, String label, String tip, Runnable action) {
        if (y < clipTop || y + 16 > clipBottom) {
            return;
        }
        form.button(graphics, field_22793, x, y, w, 16, label, tip, action, tipX, tipY);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // Only the primary button is handled; other buttons are still consumed so nothing behind
        // the screen sees them.
        if (button != 0) {
            return true;
        }

        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        // Back and Info are tested before the modal, so they still respond while the modal is
        // open.
        if (hit(mouseX, mouseY, slots.backX, slots.backY, 40, 14)) {
            ValretixUi.slideNext(-1);
            ValretixUi.forgetPage();
            field_22787.method_1507(parent);
            return true;
        }
        if (hit(mouseX, mouseY, slots.infoX, slots.infoY, 40, 14)) {
            ValretixModal.open(field_22785.getString(), help());
            return true;
        }
        if (ValretixModal.click(mouseX, mouseY)) {
            return true;
        }
        // Clicking the visible box focuses it, makes it the screen's focus and forwards the click
        // so it can place the cursor.
        if (field.field_22764 && hit(mouseX, mouseY, field.method_46426(), field.method_46427(),
                field.method_25368(), field.method_25364())) {
            field.method_25365(true);
            method_25395(field);
            field.method_25402(ValretixInput.click(mouseX, mouseY, button), false);
            return true;
        }
        // Any other click drops box focus before the form is tried, so clicking a button also ends
        // editing.
        field.method_25365(false);
        method_25395(null);
        if (form.click(mouseX, mouseY)) {
            return true;
        }
        // Clicks are consumed even when nothing is hit.
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (ValretixModal.blocking()) {
            return true;
        }
        // Each wheel step moves 16 px by its sign alone; e.g. scrollY 3.0 still moves 16.
        // Scrolling is ignored while the modal blocks.
        scroll = class_3532.method_15340(scroll - (int) Math.signum(scrollY) * 16, 0, maxScroll);
        return true;
    }

    /**
     * Any key not listed gets the stopwatch help, matching the title fallback.
     */
    private String help() {
        return switch (section) {
            case "timer" -> "Set up a timer by typing a duration like 2:00 or 3:00, when it starts it will count "
                    + "down on the draggable timer line. Popup will play a bell or the named cheat is toggled.";
            case "todo" -> "Several lists you can make, each with a checkbox for checking what you have already done. "
                    + "Recommended to bind a key for fast open.";
            case "notes" -> "Look at any block, type any note onto it and save it. When looking at that block"
                    + " again, there will be a card that appears. You can change both the size and the distance on this page.";
            case "auto" -> "Turn the master switch on, then tick a rule. Night vision, no-drown, fire resistance, and "
                    + "slow falling are the first four. The rest heal, feed, move a totem, equip armor, pick a "
                    + "tool or sword, turn speed on to escape, place a torch, drop a water bucket, raise a "
                    + "shield, and show mob ESP at night. Undo last reverses the newest one. A notice appears "
                    + "when a rule fires. Nothing runs while cheats are locked.";
            case "presets" -> "While a profile saves your menu, a preset saves only your cheats. Making a preset "
                    + "applies the cheats and turns off the cheats from the previous preset. The cheats "
                    + "you turned on manually always stay on.";
            default -> "Start, stop, lap, and reset. Speedrun keeps the splits and shows them on the draggable stopwatch line.";
        };
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        int scan = event.comp_4796();
        int modifiers = event.comp_4797();
        // 256 is GLFW's Escape code; with the modal open, Escape closes only the modal.
        if (ValretixModal.isOpen() && key == 256) {
            ValretixModal.close();
            return true;
        }
        if (ValretixModal.blocking()) {
            return true;
        }
        // The shared field helper goes first; if it declines while the box has focus, the key is
        // reported unhandled.
        if (ValretixFields.key(this, field, key, scan, modifiers)) {
            return true;
        }
        if (field != null && field.method_25370()) {
            return false;
        }
        // Escape leaves to the parent when menu.escapeBack is on; otherwise it passes null, which
        // leaves this screen without going back to the parent. Other keys return false.
        if (key == 256) {
            field_22787.method_1507(ValretixStudio.flag("menu.escapeBack", false) ? parent : null);
        }
        return key == 256;
    }

    @Override
    public boolean method_25400(class_11905 event) {
        char character = (char) event.comp_4793();
        int modifiers = event.comp_4794();
        // Typed characters reach the box only while it has focus; they are consumed either way.
        if (field.method_25370()) {
            field.method_25400(ValretixInput.character(character, modifiers));
        }
        return true;
    }

    @Override
    public void method_25432() {
        // The modal's state is reached through static calls, so it is closed here rather than left
        // open for the next screen.
        ValretixModal.close();
        super.method_25432();
    }

    /**
     * Half-open box test; e.g. x 10 and w 40 cover 10 through 49.99, so neighbouring areas never
     * both match one point.
     */
    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
