/*
 * Draws one settings screen whose contents depend on a mode string, covering item actions, the
 * bin, target filters, general settings, backup, favourites, profiles, alerts and a rank and
 * permission editor. On every frame renderPage clears the shared form, draws the frame, Back, Info
 * and the search box, then hands off to one page method per mode. Each page method draws its rows
 * and registers clickable buttons with the form. The click handler first lets the form resolve
 * those buttons, then repeats the same layout by hand for the pages that draw plain rows. Search
 * text drives rebuild() for the enchant and potion lists and is read directly by the admin, alerts
 * and filters pages. Two scroll states exist: scroll with barMax for list pages, and
 * settingsScroll with settingsMax for the clipped settings, backup and admin area. Server requests
 * go out through ValretixWorkMessage.send with a verb string and up to two numbers.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valretix.client.alert.ValretixAlert;
import net.valretix.client.alert.ValretixAlertConfig;
import net.valretix.client.alert.ValretixAlertList;
import net.valretix.client.cheat.ValretixPaths;
import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.valretix.client.ui.ValretixForm;
import net.valretix.client.ui.ValretixInput;
import net.valretix.client.ui.ValretixUi;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.ValretixData;
import net.valretix.platform.Services;
import net.valretix.procedures.ValretixCopy;
import net.valretix.procedures.ValretixServer;
import net.valretix.procedures.ValretixServerMode;
import net.valretix.procedures.ValretixTree;
import net.valretix.procedures.ValretixWorlds;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * One settings page. Works from any screen and stacks over any other.
 *
 * <p>Search and scrolling behave the same on every page and the list rendering is
 * shared, so each cheat page only decides what to draw.
 */
public class ValretixPage extends class_437 {
    /**
     * Colours for the rename page; picked holds an index into this array there, and the chosen
     * entry is sent as the colour number with the rename request.
     */
    private static final int[] COLORS = {0, 0xAA, 0xAA00, 0xAAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0x555555,
            0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    /**
     * DARK and LIGHT are index lists into COLORS (0 to 7 and 8 to 14), so the two sets together
     * cover all fifteen entries once and the Dark or Light toggle only changes which swatches are
     * drawn.
     */
    private static final int[] DARK = {0, 1, 2, 3, 4, 5, 6, 7};
    private static final int[] LIGHT = {8, 9, 10, 11, 12, 13, 14};
    /**
     * TIMES and TIME_LABELS are parallel: duration indexes both, so the label on the button always
     * belongs to the number sent with Give, and duration cycles through them with a modulo on
     * TIMES.length.
     */
    private static final int[] TIMES = {1800, 3600, 9600};
    private static final String[] TIME_LABELS = {"1:30", "3:00", "8:00"};

    /**
     * Screen that was current when this page opened; Back always returns to it, and Escape returns
     * to it only when the escapeBack flag is on.
     */
    private final class_437 parent;
    /**
     * Chooses the title, the page method, the click branch, the info text and which scroll state
     * is used.
     */
    private final String mode;
    /**
     * One text box shared by every page: a search box on list pages, the name box on rename and
     * profiles, and the add box on the filters page, which positions it itself.
     */
    private class_342 field;
    /**
     * Pixel offset for the list, alerts, favourites and profiles pages; each of those draw methods
     * clamps it to 0..barMax, and the wheel and bar drag write it.
     */
    private int scroll;
    // Settings has more rows than the screen is tall, so it scrolls. Clicks are
    // mapped back through this offset.
    private int settingsScroll;
    /**
     * settingsMax is the content overflow below the clip, recomputed after each draw; settingsTop
     * and settingsBottom store the clip edges so clicks outside them can be ignored.
     */
    private int settingsMax;
    private int settingsTop;
    private int settingsBottom;
    /**
     * A row index into ids on the enchant and potion pages, but a COLORS index on the rename page.
     */
    private int picked;
    /**
     * Enchant level, kept between 1 and 10 by the minus and plus clicks.
     */
    private int level = 1;
    /**
     * Index into TIMES, starting on the middle entry.
     */
    private int duration = 1;
    /**
     * Zero-based potion strength, cycled 0..3 by clicks and shown as one higher on its button.
     */
    private int amplifier;
    /**
     * Which colour set the rename page shows: true for DARK, false for LIGHT.
     */
    private boolean dark = true;
    /**
     * While true, ordinary rows stop highlighting, page clicks, the wheel and drags are swallowed,
     * only rows labelled Confirm light up, and Escape clears it.
     */
    private boolean confirm;
    /**
     * Does three jobs: the player-data key of the target list on the filters page, the effect
     * bucket on the potion page, and the level tab on the alerts page; method_25426 switches it
     * for potion and alerts.
     */
    private String filterKind = "astroEspFilter";
    /**
     * ids and labels are parallel lists filled by rebuild(); position i in one matches position i
     * in the other, and list() draws labels while the clicks send ids.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    /**
     * Scrollbar geometry written by whichever list page drew last and read by the click and drag
     * handlers, so a press on the bar always matches what is on screen.
     */
    private int barX;
    private int barTop;
    private int barTrack;
    private int barMax;
    /**
     * Set by a press on the scrollbar and cleared on any release, so drag events keep scrolling
     * while the button is held.
     */
    private boolean dragging;
    /**
     * Selected row on the profiles page; clamped each frame when the profile list gets shorter.
     */
    private int profilePick;
    /**
     * Buttons are registered again on every frame, so form.click only knows the buttons of the
     * most recent draw.
     */
    private final ValretixForm form = new ValretixForm();

    /**
     * The title is fixed from the mode when the screen is built, and renderPage shows it as the
     * last part of the breadcrumb.
     */
    public ValretixPage(class_437 parent, String mode) {
        super(class_2561.method_43470(titleOf(mode)));
        this.parent = parent;
        this.mode = mode;
    }

    public String mode() {
        return mode;
    }

    /** Opens a page over whatever is current, only from the real client. */
    public static void open(String mode) {
        if (!Services.PLATFORM.isClient()) {
            return;
        }
        // Records a forward slide and remembers the page before swapping screens; the current
        // screen becomes the new page's parent, so pages stack and Back unwinds them one at a
        // time.
        class_310 minecraft = class_310.method_1551();
        if (minecraft != null) {
            ValretixUi.slideNext(1);
            ValretixUi.rememberPage("page:" + mode);
            minecraft.method_1507(new ValretixPage(minecraft.field_1755, mode));
        }
    }

    /**
     * Unknown modes fall back to the menu name; modalTitle uses the same labels for the info box.
     */
    private static String titleOf(String mode) {
        return switch (mode) {
            case "enchant" -> "Enchant";
            case "rename" -> "Rename";
            case "repair" -> "Repair";
            case "potion" -> "Potions";
            case "trash" -> "Bin";
            case "filters" -> "Targets";
            case "settings" -> "General";
            case "backup" -> "Profiles & backup";
            case "fav" -> "Favourites";
            case "profiles" -> "Profiles";
            case "alerts" -> "Alerts";
            case "admin" -> "Admin";
            default -> "Valretix";
        };
    }

    @Override
    protected void method_25426() {
        // The contents are requested each time the page is set up. Until the answer arrives,
        // ValretixBin.known() is false and the page says it is loading.
        if ("trash".equals(mode)) {
            // Ask the server for the bin's contents.
            ValretixWorkMessage.send("trashsync", "", 0, 0);
        }
        // The box starts at the origin with a placeholder size; renderPage or filters() moves and
        // widens it on every frame before it is drawn.
        field = new class_342(field_22793, 0, 0, 140, 14, class_2561.method_43470("Text"));
        field.method_1880(32);
        field.method_1858(false);
        field.method_1868(AstroTheme.TEXT);
        // Placeholder text by mode; renderPage overrides it on the admin and profiles pages.
        field.method_47404(class_2561.method_43470(switch (mode) {
            case "filters" -> "zombie, creeper";
            case "enchant", "potion" -> "Search this list";
            case "rename" -> "Item name";
            default -> "";
        }));
        // Registered as a child so focus and key input can reach it.
        method_37063(field);
        // Must happen before rebuild(): the potion list keeps only effects whose bucket equals
        // filterKind, and with the default filters key no effect would match, so the list would
        // start empty.
        if ("potion".equals(mode)) {
            filterKind = "positive";
        }
        if ("alerts".equals(mode)) {
            filterKind = "critical";
        }
        // Fills the enchant or potion list for the first frame; other modes leave ids and labels
        // empty.
        rebuild();
    }

    private void rebuild() {
        ids.clear();
        labels.clear();
        // A missing box counts as an empty query, and an empty query keeps every entry.
        String query = field == null ? "" : field.method_1882().trim().toLowerCase(Locale.ROOT);
        // Enchantments come from the registries of the player's world, so with no player the list
        // stays empty.
        if ("enchant".equals(mode) && field_22787.field_1724 != null) {
            field_22787.field_1724.method_56673().method_30530(class_7924.field_41265).method_42017().forEach(holder -> {
                String id = holder.method_40237().method_29177().toString();
                String name = holder.comp_349().comp_2686().getString();
                // Matches on the display name or the full id, so typing either a part of the shown
                // name or a part of the namespaced id finds the entry.
                if (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query) || id.contains(query)) {
                    ids.add(id);
                    labels.add(name);
                }
            });
        } else if ("potion".equals(mode)) {
            class_7923.field_41174.method_42017().forEach(holder -> {
                class_1291 effect = holder.comp_349();
                String path = holder.method_40237().method_29177().method_12832();
                // Any effect whose id path contains "water" or "dolphin" goes to the water bucket
                // even if it is beneficial, for example water_breathing; every other effect is
                // sorted by its beneficial flag.
                String bucket = path.contains("water") || path.contains("dolphin") ? "water"
                        : effect.method_5573() ? "positive" : "negative";
                if (!bucket.equals(filterKind)) {
                    return;
                }
                String id = holder.method_40237().method_29177().toString();
                String name = effect.method_5560().getString();
                // Unlike the enchant list, potion search only looks at the display name, not the
                // id.
                if (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query)) {
                    ids.add(id);
                    labels.add(name);
                }
            });
        }
        // picked drops to 0 whenever the rebuilt list no longer reaches it. An empty list still
        // leaves picked at 0, which is why the Enchant and Give clicks also check picked <
        // ids.size(). On the rename page picked is a COLORS index, not a list position, so it stays.
        if (picked >= ids.size() && !"rename".equals(mode)) {
            picked = 0;
        }
    }

    /**
     * Overrides the default background so nothing is drawn behind the panel here.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Intentionally blank: the menu draws its own panel.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Blur and frame tick run outside the slide, so they are not shifted by the slide
        // animation.
        ValretixUi.blurBehind(partialTick);
        ValretixUi.tickFrame();
        ValretixUi.beginSlide(graphics, this);
        // The finally block keeps endSlide paired with beginSlide even if a page method throws, so
        // the slide state cannot be left open for the next frame.
        try {
            renderPage(graphics, mouseX, mouseY, partialTick);
        } finally {
            ValretixUi.endSlide(graphics);
        }
        // The tooltip is flushed after the slide ends, so it is drawn at the real mouse position
        // on top of the page.
        ValretixForm.flushTip(graphics, field_22793, mouseX, mouseY);
    }

    private void renderPage(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Clearing first means the form holds only the buttons drawn in this frame; a button not
        // drawn this frame cannot be clicked.
        form.clear();
        AstroTheme.beginScreen(this);
        // The click handler asks ValretixChrome for the same frame and slots, so Back, Info and
        // the page rows are hit-tested where they were drawn.
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        int panelW = frame.w;
        int panelH = frame.h;
        int px = frame.x;
        int py = frame.y;
        AstroTheme.drawPanel(graphics, px, py, panelW, panelH, null);

        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        // Back button.
        ValretixChrome.paintPlain(graphics, slots.backX, slots.backY, 40, 14, "Back");
        // The middle shows where you are: hub, then this page.
        String current = field_22785.getString();
        ValretixUi.breadcrumb(graphics, field_22793,
                frame.x + frame.w / 2, slots.titleY,
                ValretixUi.currentCategoryName(), current,
                ValretixUi.currentAccent(), false);

        // Info button.
        ValretixChrome.paintPlain(graphics, slots.infoX, slots.infoY, 40, 14, "Info");

        // The search box comes first on pages that use it.
        int y = py + 28;
        // The admin page only shows a search box to staff, since only staff get the player list it
        // filters.
        boolean searchy = "enchant".equals(mode) || "potion".equals(mode)
                || "rename".equals(mode) || "profiles".equals(mode)
                || "alerts".equals(mode) || ("admin".equals(mode) && ValretixServerClient.staff());
        if (searchy) {
            if ("admin".equals(mode)) {
                field.method_47404(class_2561.method_43470("Search players by name"));
            }
            field.field_22764 = true;
            // The profiles page puts a caption above the box and pushes the box down 12 pixels for
            // it.
            if ("profiles".equals(mode)) {
                graphics.method_51433(field_22793, "Profile name", px + 12, y, AstroTheme.TEXT_DIM, false);
                y += 12;
                field.method_47404(class_2561.method_43470("Type a profile name"));
            }
            // The box spans the panel with 12 pixels of padding on each side and is drawn through
            // the theme before its own render.
            field.method_46421(px + 12);
            field.method_46419(y);
            field.method_25358(panelW - 24);
            AstroTheme.drawTextField(graphics, field.method_46426(), field.method_46427(), field.method_25368(), 14,
                    field.method_25370());
            field.method_25394(graphics, mouseX, mouseY, partialTick);
            y += 18;
        } else if (field != null && !"filters".equals(mode)) {
            field.field_22764 = false;
        }

        switch (mode) {
            case "enchant" -> y = enchant(graphics, px, y, panelW, panelH, mouseX, mouseY);
            case "rename" -> y = rename(graphics, px, y, panelW, mouseX, mouseY);
            case "repair" -> repair(graphics, px, y, panelW, mouseX, mouseY);
            case "potion" -> potions(graphics, px, y, panelW, panelH, mouseX, mouseY);
            case "trash" -> trash(graphics, px, y, panelW, mouseX, mouseY);
            case "filters" -> filters(graphics, px, y, panelW, mouseX, mouseY);
            case "settings", "backup", "admin" -> {
                // These three pages share one clipped, scrolled area running from the current y to
                // 6 pixels above the panel bottom.
                int top = y;
                int bottom = py + panelH - 6;
                settingsTop = top;
                settingsBottom = bottom;
                // Scissor to the clip, then move the drawing up by settingsScroll; the page
                // methods draw as if unscrolled.
                graphics.method_44379(px, top, px + panelW, bottom);
                graphics.method_51448().pushMatrix();
                graphics.method_51448().translate(0.0F, -settingsScroll);
                // Inside the clip the mouse is moved into content coordinates, for example 10
                // pixels below the top with scroll 40 becomes 50; outside it is set to -1000 so no
                // row hovers.
                int shifted = mouseY >= top && mouseY < bottom ? mouseY + settingsScroll : -1000;
                // Each page method returns the y just below its last row, which gives the content
                // height.
                int endY = "admin".equals(mode) ? admin(graphics, px, top, panelW, mouseX, shifted)
                        : "backup".equals(mode)
                        ? backup(graphics, px, top, panelW, mouseX, shifted)
                        : settings(graphics, px, top, panelW, mouseX, shifted);
                graphics.method_51448().popMatrix();
                graphics.method_44380();
                // Overflow past the clip bottom becomes the scroll limit; clamping after the draw
                // pulls the scroll back when content shrinks, such as when the admin tab changes.
                settingsMax = Math.max(0, endY - bottom);
                settingsScroll = class_3532.method_15340(settingsScroll, 0, settingsMax);
                if (settingsMax > 0) {
                    int track = bottom - top;
                    // Thumb length is track squared over track plus overflow, at least 12; for
                    // example a 200 pixel track with 100 of overflow gives a thumb of 133.
                    int thumb = Math.max(12, track * track / (track + settingsMax));
                    // The thumb moves over the spare track in proportion to the scroll: with that
                    // example and scroll 50, the top sits 67 * 50 / 100 = 33 pixels down.
                    int thumbTop = top + (track - thumb) * settingsScroll / settingsMax;
                    graphics.method_25294(px + panelW - 5, thumbTop, px + panelW - 3, thumbTop + thumb,
                            AstroTheme.EDGE_HOT | 0xFF000000);
                }
            }
            case "fav" -> favourites(graphics, px, y, panelW, panelH, mouseX, mouseY);
            case "profiles" -> profiles(graphics, px, y, panelW, mouseX, mouseY);
            case "alerts" -> alerts(graphics, px, y, panelW, panelH, mouseX, mouseY);
            default -> {
            }
        }

        // The info box sits above everything else.
        if (ValretixModal.isOpen()) {
            ValretixModal.render(graphics, field_22793, px, py, panelW, panelH, mouseX, mouseY);
        }

    }

    private int enchant(class_332 graphics, int px, int y, int panelW, int panelH, int mouseX, int mouseY) {
        // The four controls use base-width offsets passed through sx and sw, so they shrink on
        // narrow panels; the click handler uses the same offsets.
        row(graphics, sx(px, panelW, 12), y, sw(panelW, 70), "Level " + level, mouseX, mouseY);
        row(graphics, sx(px, panelW, 88), y, sw(panelW, 24), "-", mouseX, mouseY);
        row(graphics, sx(px, panelW, 116), y, sw(panelW, 24), "+", mouseX, mouseY);
        row(graphics, sx(px, panelW, 148), y, sw(panelW, 70), "Enchant", mouseX, mouseY);

        y += 22;
        // The list starts 22 pixels below the button row, the same place pickList is told the rows
        // begin, and its height is the panel height minus 86, at least 16.
        return list(graphics, px, y, panelW, Math.max(16, panelH - 86), mouseX, mouseY);
    }

    private int rename(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        row(graphics, px + 12, y, 80, dark ? "Dark colours" : "Light colours", mouseX, mouseY);
        row(graphics, px + 100, y, 70, "Rename", mouseX, mouseY);

        y += 22;
        // Swatches are drawn 14 pixels square on an 18 pixel stride; the hover test and the click
        // test use a 16 pixel box.
        int[] set = dark ? DARK : LIGHT;
        int x = px + 12;
        for (int index : set) {
            int colour = COLORS[index];
            // A swatch is highlighted when it is the picked colour or under the mouse, so the
            // choice stays visible after the mouse moves away.
            boolean hot = picked == index || mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
            graphics.method_25294(x, y, x + 14, y + 14, 0xFF000000 | colour);
            if (hot) {
                graphics.method_25294(x - 1, y - 1, x + 15, y + 15, 0x88FFFFFF);
            }
            x += 18;
        }

        y += 20;
        String typed = field.method_1882().isEmpty() ? "Preview" : field.method_1882();
        // picked is clamped before indexing, so a value outside COLORS, for example 20, reads the
        // last entry instead of failing.
        int chosen = COLORS[class_3532.method_15340(picked, 0, COLORS.length - 1)];
        // The preview uses the typed name, or "Preview" when the box is empty, styled and drawn in
        // the chosen colour.
        class_5250 preview = class_2561.method_43470(typed).method_27696(class_2583.field_24360.method_36139(chosen));
        graphics.method_51439(field_22793, preview, px + 12, y, chosen, false);
        return y + 16;
    }

    private void repair(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        // Uses the main-hand item, or an empty stack with no player, so the page can always be
        // drawn.
        class_1799 held = field_22787.field_1724 == null ? class_1799.field_8037
                : field_22787.field_1724.method_6047();
        String name = held.method_7960() ? "Hold an item" : held.method_7964().getString();
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, name, panelW - 24), px + 12, y, AstroTheme.TEXT,
                false);
        y += 16;
        // The buttons sit 16 pixels below the item name, which is the offset the click handler
        // tests.
        row(graphics, px + 12, y, 90, "Repair", mouseX, mouseY);
        // The button label follows the held item's current mark on every frame, so it switches
        // once the server change reaches the item.
        boolean on = ValretixServer.unbreakable(held);
        int tint = on ? 0xFF5EE07A : AstroTheme.TEXT;
        row(graphics, px + 110, y, 100, on ? "Unbreakable" : "Breakable", mouseX, mouseY, tint);
        y += 28;
        // Each note is wrapped to the panel width at 11 pixels per line, with one extra pixel
        // between notes.
        for (String note : new String[]{"The effect is a mark that is stored on the item.",
                "The effect ceases only with the item. Unless turned off."}) {
            for (String row : AstroTheme.wrap(field_22793, note, panelW - 24)) {
                graphics.method_51433(field_22793, row, px + 12, y, AstroTheme.TEXT_DIM, false);
                y += 11;
            }
            y++;
        }
    }

    private void potions(class_332 graphics, int px, int y, int panelW, int panelH, int mouseX, int mouseY) {
        // Each tab sets the bucket and rebuilds, so the list only shows effects of the chosen kind
        // and the search still applies.
        y = form.share(graphics, field_22793, px + 12, y, panelW - 24,
                new String[]{"Good", "Bad", "Water"}, null, new Runnable[]{
                    () -> {
                        filterKind = "positive";
                        rebuild();
                    },
                    () -> {
                        filterKind = "negative";
                        rebuild();
                    },
                    () -> {
                        filterKind = "water";
                        rebuild();
                    }
                }, mouseX, mouseY);
        row(graphics, px + 12, y, 40, TIME_LABELS[duration], mouseX, mouseY);
        row(graphics, px + 56, y, 50, "Amp " + (amplifier + 1), mouseX, mouseY);
        // Give sends the picked effect id with the TIMES entry and the amplifier; the click
        // handler guards it with picked < ids.size() for an empty list.
        row(graphics, px + 112, y, 50, "Give", mouseX, mouseY);
        y += 22;
        // The list is 20 pixels shorter than on the enchant page because the tab row sits above
        // the controls.
        list(graphics, px, y, panelW, Math.max(16, panelH - 106), mouseX, mouseY);
    }

    // Slot rectangles are kept so a click knows which item is under it.
    private final List<int[]> binSlots = new ArrayList<>();
    /**
     * Two-click guard for emptying the bin: the first click stores the time, a second click within
     * 3000 ms sends trashclear and resets it to 0, and the label shows the armed state meanwhile.
     */
    private long emptyArmedAt;
    private boolean adminCheats; // Admin page: ranks tab first, cheats tab second.

    private void trash(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        int x = px + 12;
        int w = panelW - 24;
        boolean armed = System.currentTimeMillis() - emptyArmedAt < 3000L;
        // Two buttons share the width with a 4 pixel gap; for w = 200 both get 98 pixels.
        int half = (w - 4) / 2;
        form.button(graphics, field_22793, x, y, half, 16, "Bin held item",
                "Puts your held item inside the bin.",
                () -> ValretixWorkMessage.send("trashput", "", 0, 0), mouseX, mouseY);
        form.button(graphics, field_22793, x + half + 4, y, w - half - 4,
                16, armed ? "> Click again" : "Empty bin",
                "Deletes every item inside the bin forever. Asks for a confirmation click.", () -> {
            if (System.currentTimeMillis() - emptyArmedAt < 3000L) {
                emptyArmedAt = 0L;
                ValretixWorkMessage.send("trashclear", "", 0, 0);
            } else {
                emptyArmedAt = System.currentTimeMillis();
            }
        }, mouseX, mouseY);
        y += 24;

        List<class_1799> items = ValretixBin.items();
        // The bin always shows 18 slots of 20 pixels with 2 pixel gaps, in up to 9 columns: w =
        // 200 gives 9 columns and 2 rows, w = 100 gives 4 columns and 5 rows.
        int slots = 18;
        int size = 20;
        int columns = Math.max(1, Math.min(9, (w + 2) / (size + 2)));
        // Centred, so the grid does not hug the left edge.
        int gridW = columns * (size + 2) - 2;
        int left = x + (w - gridW) / 2;
        binSlots.clear();
        class_1799 hovered = class_1799.field_8037;
        int accent = ValretixUi.currentAccent();
        // Slots past the known items are drawn empty, and items past the 18th are not drawn.
        for (int i = 0; i < slots; i++) {
            int sx = left + (i % columns) * (size + 2);
            int sy = y + (i / columns) * (size + 2);
            class_1799 stack = i < items.size() ? items.get(i) : class_1799.field_8037;
            boolean hot = !stack.method_7960() && mouseX >= sx && mouseX < sx + size
                    && mouseY >= sy && mouseY < sy + size;
            AstroTheme.fillRounded(graphics, sx, sy, size, size, 4,
                    hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
            if (hot) {
                AstroTheme.fillRounded(graphics, sx, sy + size - 2, size, 2, 1,
                        ValretixUi.argb(accent, 255));
            }
            if (!stack.method_7960()) {
                graphics.method_51427(stack, sx + 2, sy + 2);
                graphics.method_51431(field_22793, stack, sx + 2, sy + 2);
                // Only filled slots get a hit rectangle. The fifth value is the slot index sent
                // with trashtake, which is also the position in ValretixBin.items().
                binSlots.add(new int[]{sx, sy, size, size, i});
            }
            if (hot) {
                hovered = stack;
            }
        }
        // Advances by the number of grid rows, the ceiling of 18 over the column count, plus a 6
        // pixel margin.
        y += ((slots + columns - 1) / columns) * (size + 2) + 6;

        // Status line precedence: the hovered item, then loading, then empty, then the slot count.
        String line;
        if (!hovered.method_7960()) {
            line = hovered.method_7964().getString()
                    + (hovered.method_7947() > 1 ? "  x" + hovered.method_7947() : "") + "  \u00b7  click to take back";
        } else if (!ValretixBin.known()) {
            line = "Loading the bin...";
        } else if (items.isEmpty()) {
            line = "The bin is empty. Hold an item and press Bin held item.";
        } else {
            line = items.size() + " of " + slots + " slots used. Point at an item to see it.";
        }
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, line, w), x, y, AstroTheme.TEXT_DIM, false);
    }

    // The rank ("rank:N") or player id whose permissions the cheats tree edits.
    private String adminTargetId = "rank:2";

    /**
     * Keeps peers whose name contains the lowercased search text in peers() order; an empty box
     * keeps every peer.
     */
    private List<ValretixServerClient.Peer> matching() {
        String query = field == null ? "" : field.method_1882().trim().toLowerCase(Locale.ROOT);
        List<ValretixServerClient.Peer> out = new ArrayList<>();
        for (ValretixServerClient.Peer peer : ValretixServerClient.peers()) {
            if (!query.isEmpty() && !peer.name().toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            out.add(peer);
        }
        return out;
    }

    private int admin(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        int x = px + 12;
        int w = panelW - 24;
        String[] names = ValretixServerMode.NAMES;
        // Outside server mode the page shows two lines and returns, so no rank buttons are built.
        if (!ValretixServerClient.serverMode()) {
            graphics.method_51433(field_22793, "This is a single player or LAN world.", x, y, AstroTheme.TEXT, false);
            graphics.method_51433(field_22793, "Ranks and the admin panel are for online servers.", x, y + 12,
                    AstroTheme.TEXT_DIM, false);
            return y + 24;
        }
        int mine = ValretixServerClient.rank();
        // The player's own rank indexes NAMES directly here, while peer ranks below are clamped to
        // 1..5 first.
        graphics.method_51433(field_22793, "Online server. Your rank: " + names[mine] + ".", x, y, AstroTheme.TEXT,
                false);
        y += 14;

        // A ranks tab and a cheats tab, only for rank 4 and up. Everyone else
        // sees just the ranks.
        boolean editor = mine >= 4;
        if (editor) {
            y = form.share(graphics, field_22793, x, y, w,
                    new String[]{(adminCheats ? "" : "> ") + "Ranks", (adminCheats ? "> " : "") + "Cheats"},
                    new String[]{"Who has which rank.", "Which cheats a rank or a player may use."},
                    new Runnable[]{() -> adminCheats = false, () -> adminCheats = true}, mouseX, mouseY);
            y += 4;
        }
        if (editor && adminCheats) {
            return adminCheatTree(graphics, x, y, w, mine, mouseX, mouseY);
        }

        y = section(graphics, x, y, "Ranks");
        // grantCap limits how high this player may raise anyone, and is checked on top of
        // canSetRank for the plus button.
        int cap = ValretixServerMode.grantCap(mine);
        List<ValretixServerClient.Peer> peers = matching();
        // The message tells apart an empty server from a search that matched nobody.
        if (peers.isEmpty()) {
            graphics.method_51433(field_22793, ValretixServerClient.peers().isEmpty()
                    ? "Nobody else has joined yet." : "No player matches the search.",
                    x, y, AstroTheme.TEXT_DIM, false);
            return y + 12;
        }
        // Compared with each peer id so the player's own row never gets minus or plus buttons.
        String self = field_22787.field_1724 == null ? "" : field_22787.field_1724.method_5667().toString();
        int small = 22;
        for (ValretixServerClient.Peer peer : peers) {
            AstroTheme.fillRounded(graphics, x, y, w, 16, 5, AstroTheme.BUTTON_FILL);
            graphics.method_51433(field_22793, AstroTheme.fit(field_22793, peer.name(), w / 2), x + 8, y + 4,
                    AstroTheme.TEXT, false);
            // The higher ranks are drawn in their own colour so the tiers read at a glance.
            String rank = names[class_3532.method_15340(peer.rank(), 1, 5)];
            // The rank name is right-aligned just left of the two 22 pixel buttons; for w = 300 it
            // ends 54 pixels before the row's right edge.
            int valueRight = x + w - small * 2 - 10;
            graphics.method_51433(field_22793, rank, valueRight - field_22793.method_1727(rank), y + 4,
                    peer.rank() >= 4 ? 0xFFE8C35A : AstroTheme.TEXT_DIM, false);
            boolean me = peer.id().equals(self);
            // Each button appears only when the move is allowed, so a hidden button means the
            // change is not possible from this rank.
            boolean down = !me && ValretixServerMode.canSetRank(mine, peer.rank(), peer.rank() - 1);
            boolean up = !me && peer.rank() + 1 <= cap
                    && ValretixServerMode.canSetRank(mine, peer.rank(), peer.rank() + 1);
            if (down) {
                // The lambda captures this frame's peer and rank, so a click asks for exactly one
                // step from the rank that was shown.
                form.button(graphics, field_22793, x + w - small * 2 - 4, y, small, 16, "-",
                        "Lower to " + names[peer.rank() - 1] + ".",
                        () -> ValretixWorkMessage.send("rank", peer.id(), peer.rank() - 1, 0),
                        mouseX, mouseY);
            }
            if (up) {
                form.button(graphics, field_22793, x + w - small, y, small, 16, "+",
                        "Raise to " + names[peer.rank() + 1] + ".",
                        () -> ValretixWorkMessage.send("rank", peer.id(), peer.rank() + 1, 0),
                        mouseX, mouseY);
            }
            y += 20;
        }
        return y;
    }

    /** The cheats tree, shown from the same search and list as the ranks. */
    private int adminCheatTree(class_332 graphics, int x, int y, int w, int mine, int mouseX, int mouseY) {
        String[] names = ValretixServerMode.NAMES;

        // Rank selector: one tab per rank you may edit.
        List<String> ranks = new ArrayList<>();
        // Only ranks 1 to 4 are offered, and only those canEditPerms allows for this player's rank
        // become tabs.
        for (int rank = 1; rank <= 4; rank++) {
            if (ValretixServerMode.canEditPerms(mine, "rank:" + rank, 0)) {
                ranks.add("rank:" + rank);
            }
        }
        String[] labels = new String[ranks.size()];
        Runnable[] picks = new Runnable[ranks.size()];
        for (int i = 0; i < ranks.size(); i++) {
            String id = ranks.get(i);
            // The number follows the five characters of "rank:"; rank 1 is labelled "No perms",
            // and the current target gets "> ".
            int rank = Integer.parseInt(id.substring(5));
            labels[i] = (id.equals(adminTargetId) ? "> " : "") + (rank == 1 ? "No perms" : names[rank]);
            picks[i] = () -> adminTargetId = id;
        }
        y = section(graphics, x, y, "Edit a rank");
        y = form.share(graphics, field_22793, x, y, w, labels, null, picks, mouseX, mouseY);

        // One player, picked above by search.
        y = section(graphics, x, y + 4, "Or one player");
        // The text is only trimmed here because matching() does its own lowercasing.
        String query = field == null ? "" : field.method_1882().trim();
        if (!query.isEmpty()) {
            int shown = 0;
            for (ValretixServerClient.Peer peer : matching()) {
                // Only players below this player's rank are listed, and shown caps the list at six
                // rows: the check breaks on the seventh match.
                if (peer.rank() >= mine) {
                    continue;
                }
                if (shown++ >= 6) {
                    break;
                }
                boolean picked = peer.id().equals(adminTargetId);
                y = form.line(graphics, field_22793, x, y, w,
                        (picked ? "> " : "") + peer.name() + "  ("
                                + names[class_3532.method_15340(peer.rank(), 1, 5)] + ")",
                        "Edit what " + peer.name() + " may use. Their own settings beat their rank's.",
                        () -> adminTargetId = peer.id(), mouseX, mouseY);
            }
            if (shown == 0) {
                graphics.method_51433(field_22793, "No player below your rank matches.", x, y,
                        AstroTheme.TEXT_DISABLED, false);
                y += 14;
            }
        } else {
            graphics.method_51433(field_22793,
                    AstroTheme.fit(field_22793, "Type a name in the search box above to find a player.", w),
                    x, y, AstroTheme.TEXT_DISABLED, false);
            y += 14;
        }

        String target = adminTargetId;
        // The heading names a rank or a player; a player who is no longer in peers() shows as "?".
        String title = target.startsWith("rank:")
                ? "Rank: " + names[class_3532.method_15340(Integer.parseInt(target.substring(5)), 1, 5)]
                : "Player: " + peerName(target);
        y = section(graphics, x, y + 4, "Editing " + title);
        for (String line : AstroTheme.wrap(field_22793,
                "Click a row to switch it: allowed, blocked, or same as above. Nothing set anywhere means blocked. Staff can always open the menu.", w)) {
            graphics.method_51433(field_22793, line, x, y, AstroTheme.TEXT_DISABLED, false);
            y += 11;
        }
        y += 2;
        // The tree nodes are menu:open, then page:<page> at depth 0, section:<page>/<section> at
        // depth 1, and cheat:<id> at depth 2, all edited for the same target.
        y = permRow(graphics, x, y, w, 0, "Open the menu", target, "menu:open", mouseX, mouseY);
        for (String[] page : TREE_PAGES) {
            y = permRow(graphics, x, y, w, 0, page[1], target, "page:" + page[0], mouseX, mouseY);
            String lastSection = null;
            // A row is page id, section name and cheat id; rows of other pages are skipped, so
            // each page collects its own rows in ROWS order.
            for (String[] row : ValretixTree.ROWS) {
                if (!row[0].equals(page[0])) {
                    continue;
                }
                // A section row is printed each time row[1] changes. ValretixTree.ROWS must keep a
                // page's rows of one section together, or that header repeats.
                if (!row[1].equals(lastSection)) {
                    lastSection = row[1];
                    y = permRow(graphics, x, y, w, 1, row[1], target, "section:" + row[0] + "/" + row[1], mouseX, mouseY);
                }
                // Uses the cheat's registry name when one exists, otherwise the raw id.
                AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(row[2]);
                y = permRow(graphics, x, y, w, 2, entry == null ? row[2] : entry.name, target,
                        "cheat:" + row[2], mouseX, mouseY);
            }
            y += 4;
        }
        return y;
    }

    /**
     * Linear lookup of a name by id among the known peers, with "?" when none matches.
     */
    private String peerName(String id) {
        for (ValretixServerClient.Peer peer : ValretixServerClient.peers()) {
            if (peer.id().equals(id)) {
                return peer.name();
            }
        }
        return "?";
    }

    /** Top-level pages of the permission tree: id and label. */
    private static final String[][] TREE_PAGES = {
            {"player", "Player"}, {"combat", "Combat"}, {"world", "World"},
            {"visuals", "Visuals"}, {"items", "Items"}, {"tools", "Tools"}};

    /**
     * States are 0 unset, 1 allowed and 2 blocked; a click sends the next state in that cycle, so
     * blocked goes back to unset, shown as "same as above".
     */
    private int permRow(class_332 graphics, int x, int y, int w, int depth, String label,
                        String target, String node, int mouseX, int mouseY) {
        int state = ValretixServerClient.perm(target, node);
        int indent = depth * 12;
        int next = (state + 1) % 3; // unset, allow, deny
        // The button is drawn with no label and the text is drawn over it, so the whole row is
        // clickable while the status sits at the right.
        form.button(graphics, field_22793, x, y, w, 14, "",
                next == 1 ? "Click: allowed" : next == 2 ? "Click: blocked" : "Click: same as above",
                () -> ValretixWorkMessage.send("perm", target + "|" + node, next, 0),
                mouseX, mouseY);
        int color = depth == 0 ? AstroTheme.TEXT : depth == 1 ? AstroTheme.TEXT_DIM : AstroTheme.TEXT;
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793,
                depth == 0 ? label.toUpperCase(Locale.ROOT) : label, w - indent - 70),
                x + 4 + indent, y + 3, color, false);
        String box = state == 1 ? "Allowed" : state == 2 ? "Blocked" : "-";
        int boxColor = state == 1 ? 0xFF5EE07A : state == 2 ? 0xFFFF6B6B : AstroTheme.TEXT_DISABLED;
        graphics.method_51433(field_22793, box, x + w - 6 - field_22793.method_1727(box), y + 3, boxColor, false);
        return y + 15;
    }

    /**
     * Half the screen height plus half the panel height minus 10; for a height of 240 and a 200
     * panel this is 210.
     */
    private int py(int panelH) {
        return field_22790 / 2 + panelH / 2 - 10;
    }

    // Quick picks: the label shown and the token stored.
    private static final String[][] MOB_GROUPS = {
            {"Hostile", "#hostile"}, {"Animals", "#animals"}, {"Players", "#players"},
            {"Villagers & golems", "#villagers"}, {"Bosses", "#bosses"}
    };
    /**
     * Item groups are plain words, so filters() needs isGroup to keep them out of the list of
     * typed names.
     */
    private static final String[][] ITEM_GROUPS = {
            {"Diamond", "diamond"}, {"Netherite", "netherite"}, {"Emerald", "emerald"},
            {"Gold", "gold"}, {"Iron", "iron"}, {"Totem", "totem"}
    };

    /**
     * Same two-click guard as the bin, used by Reset everything: the second click within 3000 ms
     * runs the reset.
     */
    private long resetArmedAt;

    private void filters(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        int x = px + 12;
        int w = panelW - 24;
        String kind = filterKind;
        // Exactly one of these tab flags matches the current list key, and it marks the active tab
        // with "> ".
        boolean esp = "astroEspFilter".equals(kind);
        boolean items = "astroItemFilter".equals(kind);
        boolean lines = "astroTracerFilter".equals(kind);
        boolean kill = "astroKillFilter".equals(kind);
        boolean aura = "astroAuraFilter".equals(kind);
        boolean paths = "paths".equals(kind);

        // Below 330 pixels the tabs use short labels so six fit in one shared row.
        boolean narrow = w < 330;
        y = form.share(graphics, field_22793, x, y, w, new String[]{
                    (esp ? "> " : "") + (narrow ? "Mobs" : "Entity ESP"),
                    (items ? "> " : "") + (narrow ? "Items" : "Item ESP"),
                    (lines ? "> " : "") + (narrow ? "Lines" : "Tracers"),
                    (kill ? "> " : "") + (narrow ? "Kill" : "Auto kill"),
                    (aura ? "> " : "") + (narrow ? "Aura" : "Kill aura"),
                    (paths ? "> " : "") + "Paths"
                }, new String[]{"Outlines around mobs and players.", "Outlines around dropped items.",
                    "Lines from you to mobs and players.", "Kills what matches around you.",
                    "What the kill aura hits, how fast and how far.",
                    "Trajectories: enemy paths, the radius and the colours."}, new Runnable[]{
                    () -> pickTargets("astroEspFilter"),
                    () -> pickTargets("astroItemFilter"),
                    () -> pickTargets("astroTracerFilter"),
                    () -> pickTargets("astroKillFilter"),
                    () -> pickTargets("astroAuraFilter"),
                    () -> pickTargets("paths")
                }, mouseX, mouseY);
        y += 4;

        // The Paths tab has no target list, so it returns before the list section is drawn.
        if (paths) {
            pathsTab(graphics, x, y, w, mouseX, mouseY);
            return;
        }

        y = section(graphics, x, y, "Switch");
        // The aura tab shows its two switches and two stepped values; the kill tab shows its three
        // switches; the other tabs show the cheat's own switch and the distance row.
        if (aura) {
            y = flagLine(graphics, x, y, w, "Kill aura", "astroAura",
                    "Hits what this tab picks, as fast and as far as set below.",
                    () -> ValretixWorkMessage.send("act", "toggle:aura", 0, 0),
                    mouseX, mouseY);
            y = flagLine(graphics, x, y, w, "Light kill aura (no settings)", "astroAuraLight",
                    "Hits the nearest hostile mob within 4.5 blocks at a normal pace.",
                    () -> ValretixWorkMessage.send("act", "toggle:auralight", 0, 0),
                    mouseX, mouseY);
            y = stepRow(graphics, x, y, w, "Clicks per second", ValretixDeck.AURA_CPS,
                    mouseX, mouseY);
            y = stepRow(graphics, x, y, w, "Reach (how far it finds mobs)",
                    ValretixDeck.AURA_REACH, mouseX, mouseY);
        } else if (kill) {
            y = flagLine(graphics, x, y, w, "Auto kill", "astroAutoKill",
                    "Kills what this tab picks within 16 blocks. Your own pets are always safe.",
                    () -> ValretixWorkMessage.send("autokill", "", 0, 0), mouseX, mouseY);
            y = flagLine(graphics, x, y, w, "Also wild animals (when no targets are picked)",
                    "astroKillAnimals",
                    "With an empty list Auto kill takes hostile mobs. This adds animals nobody owns or named.",
                    () -> ValretixWorkMessage.send("act", "toggle:killanimals", 0, 0), mouseX, mouseY);
            y = flagLine(graphics, x, y, w, "Auto tame", "astroAutoTame",
                    "Tames wolves, cats, horses and others near you.",
                    () -> ValretixWorkMessage.send("autotame", "", 0, 0), mouseX, mouseY);
        } else {
            // The ESP, item ESP and tracer tabs each map to one registry cheat, whose line is
            // skipped when the registry has no such entry.
            String id = esp ? "esp" : items ? "iesp" : "tracers";
            AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
            if (entry != null) {
                y = form.line(graphics, field_22793, x, y, w, (entry.on() ? "[x] " : "[ ] ") + entry.name,
                        entry.tooltip, entry.action, mouseX, mouseY);
            }
            // The distance row uses the same layout as stepRow but goes through bumpRange, which
            // stores the value in player data.
            int range = espRange();
            int small = 22;
            AstroTheme.fillRounded(graphics, x, y, w, 16, 5, AstroTheme.BUTTON_FILL);
            graphics.method_51433(field_22793, "Distance", x + 8, y + 4, AstroTheme.TEXT_DIM, false);
            String value = range + " blocks";
            int valueRight = x + w - small * 2 - 10;
            graphics.method_51433(field_22793, value, valueRight - field_22793.method_1727(value), y + 4,
                    AstroTheme.TEXT, false);
            form.button(graphics, field_22793, x + w - small * 2 - 4, y, small, 16, "-", "16 blocks nearer.",
                    () -> bumpRange(-16), mouseX, mouseY);
            form.button(graphics, field_22793, x + w - small, y, small, 16, "+", "16 blocks farther.",
                    () -> bumpRange(16), mouseX, mouseY);
            y += 20;
        }
        // The list is read from player data on every frame, so a flip or save shows on the next
        // frame.
        List<String> tokens = targetTokens();
        y = section(graphics, x, y + 4, items ? "Quick picks" : "Groups");
        // Only the item tab uses item groups; the kill and aura tabs use the mob groups.
        String[][] groups = items ? ITEM_GROUPS : MOB_GROUPS;
        y = chips(graphics, x, y, w, groups, tokens, mouseX, mouseY);

        // Free-typed names, added with the Add button.
        y = section(graphics, x, y + 4, "Your own names");
        // The shared box is placed inside this row; its placeholder switches between item and mob
        // examples.
        field.field_22764 = true;
        int addW = 56;
        field.method_46421(x + 4);
        field.method_46419(y + 3);
        field.method_25358(w - addW - 12);
        field.method_47404(class_2561.method_43470(items ? "item name, like elytra" : "mob name, like creeper or zombie"));
        AstroTheme.drawTextField(graphics, x, y, w - addW - 6, 16, field.method_25370());
        field.method_25394(graphics, mouseX, mouseY, 0.0F);
        form.button(graphics, field_22793, x + w - addW, y, addW, 16, "Add",
                "Adds the words in the box. Commas or spaces separate several.",
                this::addTypedTargets, mouseX, mouseY);
        y += 22;
        List<String> own = new ArrayList<>();
        // Typed names are the tokens that are neither '#' groups nor item group words; on a mob
        // tab "diamond" counts as a typed name, while on the item tab it is shown as a chip.
        for (String token : tokens) {
            if (!token.startsWith("#") && !isGroup(groups, token)) {
                own.add(token);
            }
        }
        int cx = x;
        for (String token : own) {
            String label = token + "   x";
            int cw = field_22793.method_1727(label) + 14;
            if (cx + cw > x + w) {
                cx = x;
                y += 20;
            }
            // Captured per chip so each remove button flips only its own token.
            String remove = token;
            form.button(graphics, field_22793, cx, y, cw, 16, "> " + label, "Click to remove " + token + ".",
                    () -> flipTarget(remove), mouseX, mouseY);
            cx += cw + 4;
        }
        // Moves down only when at least one typed-name chip was drawn.
        if (!own.isEmpty()) {
            y += 20;
        }

        // An empty list is described as everything for the ESP tabs and as hostile mobs for kill
        // aura and auto kill, with wild animals added when that flag is on.
        String summary = tokens.isEmpty()
                ? (aura ? "Hits: hostile mobs (nothing chosen)."
                : kill ? "Picks: hostile mobs" + (flagOn("astroKillAnimals") ? " and wild animals" : "") + " (nothing chosen)."
                : "Shows: everything (nothing chosen).")
                : ((aura ? "Hits: " : kill ? "Picks: " : "Shows: ") + describe(tokens, groups) + ".");
        // Clear all only exists when the list has tokens, and the summary is shortened to leave
        // room for it.
        int clearW = tokens.isEmpty() ? 0 : field_22793.method_1727("Clear all") + 20;
        if (clearW > 0) {
            form.button(graphics, field_22793, x + w - clearW, y, clearW, 16, "Clear all",
                    "Empty this tab's list.", () -> saveTargets(List.of()), mouseX, mouseY);
        }
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, summary, w - clearW - 8), x, y + 4,
                AstroTheme.TEXT_DIM, false);
    }

    /** One -/+ row for any value, the kill aura's numbers included. */
    private int stepRow(class_332 graphics, int x, int y, int w, String label,
                        ValretixDeck.Value value, int mouseX, int mouseY) {
        // The value text is right-aligned just left of the two 22 pixel buttons, and the buttons
        // call step(-1) and step(1), leaving limits to the value.
        int small = 22;
        AstroTheme.fillRounded(graphics, x, y, w, 16, 5, AstroTheme.BUTTON_FILL);
        graphics.method_51433(field_22793, label, x + 8, y + 4, AstroTheme.TEXT_DIM, false);
        String shown = value.shown();
        int valueRight = x + w - small * 2 - 10;
        graphics.method_51433(field_22793, shown, valueRight - field_22793.method_1727(shown), y + 4, AstroTheme.TEXT,
                false);
        form.button(graphics, field_22793, x + w - small * 2 - 4, y, small, 16, "-", "Less.",
                () -> value.step(-1), mouseX, mouseY);
        form.button(graphics, field_22793, x + w - small, y, small, 16, "+", "More.",
                () -> value.step(1), mouseX, mouseY);
        return y + 20;
    }

    /** The Paths tab: the trajectories switch, the enemy radius and the colours. */
    private void pathsTab(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        // The tab does not use the shared box, so it is hidden while this tab is shown.
        if (field != null) {
            field.field_22764 = false;
        }
        y = section(graphics, x, y, "Switch");
        AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId("trajectories");
        if (entry != null) {
            y = form.line(graphics, field_22793, x, y, w, (entry.on() ? "[x] " : "[ ] ") + entry.name,
                    entry.tooltip, entry.action, mouseX, mouseY);
        }
        y = form.line(graphics, field_22793, x, y, w,
                (ValretixPaths.enemies() ? "[x] " : "[ ] ")
                        + "Show enemy trajectories too",
                "The flight path of everything others shoot or throw at you: skeleton arrows, pearls, tridents, fireballs.",
                () -> ValretixStudio.setFlag("traj.enemies", !ValretixPaths.enemies()), mouseX, mouseY);
        y = stepRow(graphics, x, y, w, "Enemy radius",
                new ValretixDeck.Value() {
                    @Override
                    public String shown() {
                        return ValretixPaths.radius() + " blocks";
                    }

                    @Override
                    public void step(int direction) {
                        // Radius moves in 16 block steps between 16 and 128; from 120 a step up
                        // gives 128.
                        ValretixStudio.setNum("traj.radius",
                                class_3532.method_15340(ValretixPaths.radius() + direction * 16, 16, 128));
                    }
                }, mouseX, mouseY);

        y = section(graphics, x, y + 4, "Colours");
        String own = ValretixPaths.COLOR_NAMES[ValretixPaths.ownColor()];
        String enemy = ValretixPaths.COLOR_NAMES[ValretixPaths.enemyColor()];
        // Each click moves to the next colour and wraps to the first after the last.
        y = form.line(graphics, field_22793, x, y, w, "Your paths: " + own + "  \u203A",
                "Click for the next colour.", () -> ValretixStudio.setNum(
                        "traj.own", (ValretixPaths.ownColor() + 1) % ValretixPaths.COLORS.length), mouseX, mouseY);
        y = form.line(graphics, field_22793, x, y, w, "Enemy paths: " + enemy + "  \u203A",
                "Click for the next colour.", () -> ValretixStudio.setNum(
                        "traj.enemy", (ValretixPaths.enemyColor() + 1) % ValretixPaths.COLORS.length), mouseX, mouseY);
        // Swatches so the colour is visible, not just named.
        int sw = 14;
        // The swatches are placed relative to the y after both colour lines, so they reach back up
        // beside those two lines.
        graphics.method_25294(x + w - sw - 4, y - 38, x + w - 4, y - 26,
                0xFF000000 | ValretixPaths.COLORS[ValretixPaths.ownColor()]);
        graphics.method_25294(x + w - sw - 4, y - 18, x + w - 4, y - 6,
                0xFF000000 | ValretixPaths.COLORS[ValretixPaths.enemyColor()]);
    }

    /** Switches which list the page edits and clears the box. */
    private void pickTargets(String kind) {
        // The box is cleared so text typed for one list is not added to another.
        filterKind = kind;
        if (field != null) {
            field.method_1852("");
        }
    }

    /** Clickable group chips: a quick pick that adds or drops a whole group. */
    private int chips(class_332 graphics, int x, int y, int w, String[][] groups,
                      List<String> tokens, int mouseX, int mouseY) {
        // Chips flow left to right and wrap like the typed-name chips; a picked group is marked
        // with "> " and a click adds or drops its token.
        int cx = x;
        for (String[] group : groups) {
            boolean on = tokens.contains(group[1]);
            int cw = field_22793.method_1727(group[0]) + 20;
            if (cx + cw > x + w) {
                cx = x;
                y += 20;
            }
            // "> " marks a picked group.
            String word = group[1];
            form.button(graphics, field_22793, cx, y, cw, 16,
                    (on ? "> " : "") + group[0],
                    on ? "Click to drop " + group[0] + "." : "Click to add " + group[0] + ".",
                    () -> flipTarget(word), mouseX, mouseY);
            cx += cw + 4;
        }
        return y + 20;
    }

    /**
     * True when the token is one of the given groups' stored tokens.
     */
    private boolean isGroup(String[][] groups, String token) {
        for (String[] group : groups) {
            if (group[1].equals(token)) {
                return true;
            }
        }
        return false;
    }

    /** Plain words for the list, groups included. */
    private String describe(List<String> tokens, String[][] groups) {
        List<String> names = new ArrayList<>();
        for (String token : tokens) {
            String shown = token;
            for (String[] group : groups) {
                if (group[1].equals(token)) {
                    shown = group[0].toLowerCase(Locale.ROOT);
                }
            }
            names.add(shown);
        }
        return String.join(", ", names);
    }

    /**
     * Splits the stored text on commas and whitespace, lowercases and drops empties and
     * duplicates, keeping first order: "Zombie, zombie creeper" gives zombie then creeper. No
     * player gives an empty list.
     */
    private List<String> targetTokens() {
        List<String> out = new ArrayList<>();
        if (field_22787 == null || field_22787.field_1724 == null) {
            return out;
        }
        String text = ValretixData.of(field_22787.field_1724).method_68564(filterKind, "");
        for (String part : text.split("[,\\s]+")) {
            String token = part.trim().toLowerCase(Locale.ROOT);
            if (!token.isEmpty() && !out.contains(token)) {
                out.add(token);
            }
        }
        return out;
    }

    /**
     * Removes the token when present, otherwise appends it, then saves the whole list.
     */
    private void flipTarget(String token) {
        List<String> now = targetTokens();
        if (!now.remove(token)) {
            now.add(token);
        }
        saveTargets(now);
    }

    private void addTypedTargets() {
        if (field == null) {
            return;
        }
        List<String> now = targetTokens();
        for (String part : field.method_1882().split("[,\\s]+")) {
            // '#' is stripped so a typed word can never become a group token: "#Hostile, skeleton"
            // adds hostile and skeleton as plain names.
            String token = part.trim().toLowerCase(Locale.ROOT).replace("#", "");
            if (!token.isEmpty() && !now.contains(token)) {
                now.add(token);
            }
        }
        field.method_1852("");
        saveTargets(now);
    }

    /**
     * Stored comma-joined under the current list key in player data, and sent to the server with
     * the same key as "key:text".
     */
    private void saveTargets(List<String> tokens) {
        String text = String.join(",", tokens);
        if (field_22787 != null && field_22787.field_1724 != null) {
            ValretixData.of(field_22787.field_1724).method_10582(filterKind, text);
        }
        // Send the new list to the server too.
        ValretixWorkMessage.send("filter", filterKind + ":" + text, 0, 0);
    }

    /**
     * False when there is no player, so flag lines then show unchecked.
     */
    private boolean flagOn(String flag) {
        return field_22787 != null && field_22787.field_1724 != null
                && ValretixData.of(field_22787.field_1724).method_68566(flag, false);
    }

    private int flagLine(class_332 graphics, int x, int y, int w, String label, String flag,
                         String tip, Runnable action, int mouseX, int mouseY) {
        return form.line(graphics, field_22793, x, y, w, (flagOn(flag) ? "[x] " : "[ ] ") + label, tip,
                action, mouseX, mouseY);
    }

    /**
     * A stored value of zero or below means unset and reads as 128, the same default bumpRange
     * uses.
     */
    private int espRange() {
        if (field_22787 == null || field_22787.field_1724 == null) {
            return 128;
        }
        int now = ValretixData.of(field_22787.field_1724).method_68083("astroEspRange", 0);
        return now <= 0 ? 128 : now;
    }

    private int settings(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        int inner = panelW - 24;
        // Two columns only when the inner width reaches 360; panelW 400 gives an inner width of
        // 376 and columns of 181.
        boolean two = inner >= 360;
        int gap = 14;
        int colW = two ? (inner - gap) / 2 : inner;
        int leftX = px + 12;
        int rightX = two ? leftX + colW + gap : leftX;
        boolean simple = ValretixMode.simple();
        boolean armed = System.currentTimeMillis() - resetArmedAt < 3000L;

        int ly = section(graphics, leftX, y, "Menu");
        ly = form.share(graphics, field_22793, leftX, ly, colW, new String[]{
                    (simple ? "> " : "") + "Simple",
                    (simple ? "" : "> ") + "Advanced"
                }, new String[]{
                    "Main cheats only. Sliders and rare buttons are tucked away; search still finds them.",
                    "Everything: every cheat, Tools, sliders, alerts and HUD editing."
                }, new Runnable[]{
                    () -> ValretixMode.set(true),
                    () -> ValretixMode.set(false)
                }, mouseX, mouseY);
        ly = toggle(graphics, leftX, ly, colW, "Escape goes back a page", "menu.escapeBack",
                "Off: Escape closes the menu. On: Escape returns to the page before.", mouseX, mouseY);
        ly = form.line(graphics, field_22793, leftX, ly, colW, "Replay the tour",
                "Replay the showcase of the individual menus.", ValretixTour::replay, mouseX, mouseY);

        ly = section(graphics, leftX, ly + 6, "World");
        ly = form.line(graphics, field_22793, leftX, ly, colW,
                (ValretixWorlds.enabled() ? "[x] " : "[ ] ") + "Remember cheats per world",
                "Each single-player world keeps its own cheats. Never runs on a dedicated server.",
                () -> {
                    ValretixWorlds.flipShown();
                    ValretixWorkMessage.send("remember", "", 0, 0);
                }, mouseX, mouseY);
        ly = note(graphics, leftX, ly - 2, colW,
                "Single-player only. Off until you turn it on.");

        // With two columns the right column starts level with the left one; otherwise it follows
        // below the left column.
        int ry = two ? y : ly + 6;
        ry = section(graphics, rightX, ry, "Advanced");
        ry = form.line(graphics, field_22793, rightX, ry, colW,
                (ValretixDebug.on() ? "[x] " : "[ ] ") + "Show menu timing",
                "Shows how long the menu took to build and draw. Only for debugging.",
                ValretixDebug::toggle, mouseX, mouseY);
        // The taller column sets the content height the clipped scroll uses.
        return Math.max(ly, ry) + 4;
    }

    /** Profiles, backup and reset. */
    private int backup(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        int x = px + 12;
        // The column is capped at 360 pixels so lines stay readable on wide panels.
        int w = Math.min(panelW - 24, 360);
        boolean armed = System.currentTimeMillis() - resetArmedAt < 3000L;
        y = section(graphics, x, y, "Profiles");
        y = form.line(graphics, field_22793, x, y, w, "Profiles  \u203A",
                "Save and switch whole menu setups: theme, HUD, values and keys.",
                () -> open("profiles"), mouseX, mouseY);
        y = note(graphics, x, y - 2, w, "Profiles never switch cheats on or off.");
        y = section(graphics, x, y + 6, "Backup");
        y = form.line(graphics, field_22793, x, y, w, "Back up settings now",
                "Copies every Valretix file into a dated backup folder.",
                ValretixFiles::backup, mouseX, mouseY);
        y = section(graphics, x, y + 14, "Reset");
        y = form.line(graphics, field_22793, x, y, w,
                armed ? "> Click again to reset everything" : "Reset everything",
                "Puts every Valretix setting back to default. Asks for a second click.", () -> {
            // Runs the reset only on a second click within 3000 ms of the first; any later click
            // arms it again.
            if (System.currentTimeMillis() - resetArmedAt < 3000L) {
                resetArmedAt = 0L;
                ValretixFiles.reset();
            } else {
                resetArmedAt = System.currentTimeMillis();
            }
        }, mouseX, mouseY);
        y = note(graphics, x, y - 2, w, "Puts everything back to default. Asks for a second click.");
        return y + 4;
    }

    /**
     * The click reads the flag again before writing, so it flips the current value rather than the
     * one drawn.
     */
    private int toggle(class_332 graphics, int x, int y, int w, String label, String flag,
                       String tip, int mouseX, int mouseY) {
        boolean on = ValretixStudio.flag(flag, false);
        return form.line(graphics, field_22793, x, y, w, (on ? "[x] " : "[ ] ") + label, tip,
                () -> ValretixStudio.setFlag(flag, !ValretixStudio.flag(flag, false)), mouseX, mouseY);
    }

    /**
     * Section header of 13 pixels: an accent dot, then the upper-case title.
     */
    private int section(class_332 graphics, int x, int y, String title) {
        // Accent dot, then the title in capitals.
        int accent = ValretixUi.currentAccent();
        AstroTheme.fillRounded(graphics, x, y + 2, 4, 4, 2,
                ValretixUi.argb(accent, 255));
        graphics.method_51433(field_22793, title.toUpperCase(Locale.ROOT), x + 8, y, AstroTheme.TEXT_DIM, false);
        return y + 13;
    }

    /** A dim explanation line under a control. */
    private int note(class_332 graphics, int x, int y, int w, String text) {
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, text, w), x + 2, y, AstroTheme.TEXT_DISABLED,
                false);
        return y + 12;
    }

    private void alerts(class_332 graphics, int px, int y, int panelW, int panelH, int mouseX, int mouseY) {
        y = form.share(graphics, field_22793, px + 12, y, panelW - 24,
                new String[]{"Critical", "Warning", "Notice"}, null, new Runnable[]{
                    () -> pickAlert("critical"),
                    () -> pickAlert("warning"),
                    () -> pickAlert("notice")
                }, mouseX, mouseY);
        // The level tab maps to a level, with critical when filterKind matches neither of the
        // other two.
        ValretixAlert.Level level = "warning".equals(filterKind) ? ValretixAlert.Level.WARNING
                : "notice".equals(filterKind) ? ValretixAlert.Level.NOTICE : ValretixAlert.Level.CRITICAL;
        row(graphics, px + 12, y, 90, ValretixAlertConfig.levelOn(level) ? "Level on" : "Level off",
                mouseX, mouseY);
        row(graphics, px + 108, y, 90, ValretixAlertConfig.soundOn(level) ? "Sound on" : "Sound off",
                mouseX, mouseY);
        y += 20;

        // Rows are filtered by level and by title text through alertVisible, the same test
        // toggleAlert uses.
        String query = field.method_1882().trim().toLowerCase(Locale.ROOT);
        // Count the visible rows first so the list can scroll past the panel.
        int matched = 0;
        for (ValretixAlert alert : ValretixAlertList.ALL) {
            if (!alertVisible(alert, query)) {
                continue;
            }
            matched++;
        }
        // The view is the panel height minus 110, at least 36; five matches of 18 pixels in a 60
        // pixel view give barMax 30.
        int view = Math.max(36, panelH - 110);
        barMax = Math.max(0, matched * 18 - view);
        scroll = class_3532.method_15340(scroll, 0, barMax);
        barX = px + panelW - 6;
        barTop = y;
        barTrack = view;
        graphics.method_44379(px, y, px + panelW, y + view);
        int index = 0;
        for (ValretixAlert alert : ValretixAlertList.ALL) {
            if (!alertVisible(alert, query)) {
                continue;
            }
            // Rows 18 pixels apart, shifted by the scroll; rows fully outside the view are skipped
            // and the scissor trims the partly visible ones.
            int rowY = y + index * 18 - scroll;
            index++;
            if (rowY < y - 18 || rowY > y + view) {
                continue;
            }
            // Colour shows the level, with a darker shade when the alert is switched off.
            int colour = switch (alert.level) {
                case CRITICAL -> alert.enabled ? 0xFFE24B4B : 0xFF8A3A3A;
                case WARNING -> alert.enabled ? 0xFFE07A3A : 0xFF8A5A30;
                default -> alert.enabled ? 0xFF5EE07A : 0xFF3E6A48;
            };
            row(graphics, px + 12, rowY, panelW - 30, alert.title, mouseX, mouseY, colour);
        }
        graphics.method_44380();
        if (barMax > 0) {
            // Thumb length is view squared over content height, at least 12, and its offset
            // follows the scroll the same way as the other bars.
            int barH = Math.max(12, view * view / (matched * 18));
            int barY = y + (view - barH) * scroll / barMax;
            graphics.method_25294(barX, y, barX + 3, y + view, 0x22FFFFFF);
            graphics.method_25294(barX, barY, barX + 3, barY + barH, 0x8CFFFFFF);
        }
    }

    /**
     * A filterKind that names none of the three levels filters by search text only.
     */
    private boolean alertVisible(ValretixAlert alert, String query) {
        if (filterKind.equals("critical") && alert.level != ValretixAlert.Level.CRITICAL) {
            return false;
        }
        if (filterKind.equals("warning") && alert.level != ValretixAlert.Level.WARNING) {
            return false;
        }
        if (filterKind.equals("notice") && alert.level != ValretixAlert.Level.NOTICE) {
            return false;
        }
        // Search narrows the same list the user clicks, not a parallel one.
        return query.isEmpty() || alert.title.toLowerCase(Locale.ROOT).contains(query);
    }

    private void profiles(class_332 graphics, int px, int y, int panelW, int mouseX, int mouseY) {
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        graphics.method_51433(field_22793, "Active: " + ValretixProfiles.active(), px + 12, y, AstroTheme.TEXT, false);
        y += 12;
        graphics.method_51433(field_22793, "Switching saves the profile you are leaving.", px + 12, y,
                AstroTheme.TEXT_DIM, false);
        y += 14;
        // Everything below the search stays inside the panel, so a long list
        // scrolls instead of drawing over Back and Info.
        int clipTop = y;
        // The list is clipped from below the captions down to the bottom slot, so a long list
        // scrolls instead of covering Back and Info.
        int clipBottom = slots.bottom;
        barX = frame.x + frame.w - 8;
        barTop = clipTop;
        barTrack = Math.max(20, clipBottom - clipTop);
        graphics.method_44379(frame.x + 4, clipTop, frame.x + frame.w - 10, clipBottom);
        int listY = y - scroll;

        List<String> names = ValretixProfiles.names();
        // Keeps the selection on a real row when profiles were deleted; with no profiles it
        // becomes 0.
        if (profilePick >= names.size()) {
            profilePick = Math.max(0, names.size() - 1);
        }
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            int row = i;
            // The active profile's "* " takes precedence over the selection's "> ".
            String mark = name.equals(ValretixProfiles.active()) ? "* " : i == profilePick ? "> " : "";
            profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom,
                    mark + name + " \u2014 " + ValretixProfiles.summary(name), ValretixProfiles.summary(name),
                    () -> profilePick = row, mouseX, mouseY);
            listY += 20;
        }
        listY += 4;
        // Captured by the buttons below at draw time, so a click acts on the profile selected in
        // that frame; with no profiles it is an empty name.
        String picked = names.isEmpty() ? "" : names.get(profilePick);
        boolean builtin = ValretixProfiles.builtin(picked);
        profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom,
                "Switch to this profile", "Saves the profile you are leaving, then loads this one.",
                () -> ValretixProfiles.loadName(picked), mouseX, mouseY);
        listY += 20;
        profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom,
                "New profile from current setup", "Uses the name in the box.", this::createProfile, mouseX, mouseY);
        listY += 20;
        profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom,
                builtin ? "Save into this profile (built-in)" : "Save current setup into this profile",
                builtin ? "Built-in profiles stay as they are." : "Writes your current theme, HUD, keys, and settings into this profile.",
                () -> ValretixProfiles.saveInto(picked), mouseX, mouseY);
        listY += 20;
        profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom,
                builtin ? "Rename (built-in)" : "Rename", builtin ? "Built-in profiles stay as they are."
                        : "Rename uses the name in the box.", () -> ValretixProfiles.renameOf(picked, field.method_1882()),
                mouseX, mouseY);
        listY += 20;
        profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom, "Duplicate",
                "Copy this profile under the name in the box.",
                () -> ValretixProfiles.duplicateOf(picked,
                        field.method_1882().isBlank() ? picked + " copy" : field.method_1882()),
                mouseX, mouseY);
        listY += 20;
        profileButton(graphics, px + 12, listY, panelW - 28, clipTop, clipBottom,
                builtin ? "Delete (built-in)" : "Delete", builtin ? "Built-in profiles stay as they are." : "Delete this profile.",
                () -> ValretixProfiles.deleteName(picked), mouseX, mouseY);
        listY += 20;
        graphics.method_44380();

        // listY already includes -scroll, so adding it back gives the unscrolled content height
        // below the captions.
        int content = listY + scroll - y;
        // Overflow past the clip is the scroll limit, and the view is at least 20 pixels like
        // barTrack.
        barMax = Math.max(0, content - Math.max(20, clipBottom - clipTop));
        scroll = class_3532.method_15340(scroll, 0, barMax);
        if (barMax > 0) {
            int view = barTrack;
            int barH = Math.max(12, view * view / (view + barMax));
            int barY = barTop + (view - barH) * scroll / barMax;
            graphics.method_25294(barX, barTop, barX + 3, barTop + view, 0x22FFFFFF);
            graphics.method_25294(barX, barY, barX + 3, barY + barH, 0x8CFFFFFF);
        }
    }

    /**
     * A wide button that disappears instead of drawing over the back arrow or the
     * search box while the list is scrolled.
     */
    private void profileButton(class_332 graphics, int x, int y, int w, int clipTop, int clipBottom,
                               String label, String tip, Runnable action, int mouseX, int mouseY) {
        // Only buttons fully inside the clip are drawn; partly hidden ones are not registered with
        // the form either, so they cannot be clicked.
        if (y < clipTop || y + 16 > clipBottom) {
            return;
        }
        form.button(graphics, field_22793, x, y, w, 16, label, tip, action, mouseX, mouseY);
    }

    private void favourites(class_332 graphics, int px, int y, int panelW, int panelH, int mouseX, int mouseY) {
        List<AstroMenuRegistry.Entry> rows = ValretixFavs.entries();
        // Rows 20 pixels apart in a view of the panel height minus 50; the click handler uses the
        // same rows and barTrack to find the clicked entry.
        int view = panelH - 50;
        int total = rows.size() * 20;
        barMax = Math.max(0, total - view);
        scroll = class_3532.method_15340(scroll, 0, barMax);
        barX = px + panelW - 6;
        barTop = y;
        barTrack = view;
        int index = 0;
        for (AstroMenuRegistry.Entry entry : rows) {
            int rowY = y + index * 20 - scroll;
            index++;
            if (rowY < y || rowY > y + view) {
                continue;
            }
            row(graphics, px + 12, rowY, panelW - 30, entry.name, mouseX, mouseY);
        }
        // With no favourites the hint is drawn where the first row would be.
        if (rows.isEmpty()) {
            graphics.method_51433(field_22793, "Star a cheat from its row.", px + 12, y, AstroTheme.TEXT_DIM, false);
        }
    }

    private int list(class_332 graphics, int px, int y, int panelW, int view, int mouseX, int mouseY) {
        // Rows 16 pixels apart; 30 labels make 480 pixels, and with a 200 pixel view barMax is
        // 280.
        int total = labels.size() * 16;
        barMax = Math.max(0, total - view);
        scroll = class_3532.method_15340(scroll, 0, barMax);
        barX = px + panelW - 6;
        barTop = y;
        barTrack = view;
        for (int i = 0; i < labels.size(); i++) {
            int rowY = y + i * 16 - scroll;
            // Rows from 4 pixels above the top to the view bottom are drawn; there is no scissor
            // here.
            if (rowY < y - 4 || rowY > y + view) {
                continue;
            }
            // The picked row is drawn green so the selection stays visible.
            int colour = i == picked ? 0xFF5EE07A : AstroTheme.TEXT;
            graphics.method_51433(field_22793, AstroTheme.fit(field_22793, labels.get(i), panelW - 36), px + 12,
                    rowY, colour, false);
        }
        if (barMax > 0) {
            // Thumb length is view squared over content height: 200 * 200 / 480 gives 83.
            int barH = Math.max(12, view * view / total);
            int barY = y + (view - barH) * scroll / barMax;
            graphics.method_25294(barX, y, barX + 3, y + view, 0x22FFFFFF);
            graphics.method_25294(barX, barY, barX + 3, barY + barH, 0x8CFFFFFF);
        }
        // Returns the list bottom so callers can lay out below it.
        return y + view;
    }

    /**
     * Plain row in the default text colour.
     */
    private void row(class_332 graphics, int x, int y, int w, String label, int mouseX, int mouseY) {
        row(graphics, x, y, w, label, mouseX, mouseY, AstroTheme.TEXT);
    }

    private void row(class_332 graphics, int x, int y, int w, String label, int mouseX, int mouseY, int colour) {
        // Hovered rows get the hot edge; while confirm is set only rows labelled Confirm can light
        // up.
        boolean hot = !confirm && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 16;
        if (confirm && label.startsWith("Confirm")) {
            hot = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 16;
        }
        AstroTheme.fillRounded(graphics, x, y, w, 16, 4,
                AstroTheme.scaleAlpha(hot ? AstroTheme.EDGE_HOT : AstroTheme.EDGE));
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, label, w - 8), x + 4, y + 4, colour, false);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mx = event.comp_4798();
        double my = event.comp_4799();
        int button = event.method_74245();
        // Clicks are handled in order: input blocker, info box, non-left buttons, Back, Info,
        // scrollbar, text box, then the page itself; every path returns true.
        if (AstroTheme.blocksInput()) {
            return true;
        }
        // An info box gets the click first; everything behind it is inert.
        if (ValretixModal.click(mx, my)) {
            return true;
        }
        if (button != 0) {
            return true;
        }
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        int panelW = frame.w;
        int px = frame.x;
        int py = frame.y;

        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        // Back and Info use the same slots they were drawn in.
        if (mx >= slots.backX && mx < slots.backX + 40 && my >= slots.backY && my < slots.backY + 14) {
            // Back runs the slide backwards, forgets this page and shows the parent screen.
            ValretixUi.slideNext(-1);
            ValretixUi.forgetPage();
            field_22787.method_1507(parent);
            return true;
        }
        if (mx >= slots.infoX && mx < slots.infoX + 40 && my >= slots.infoY && my < slots.infoY + 14) {
            // usesModal always returns true, so Info opens the info box for this mode.
            if (usesModal()) {
                ValretixModal.open(modalTitle(), modalBody());
            } else if (field_22787.field_1724 != null) {
                ValretixNote.show(ValretixCopy.line(infoKey()));
            }
            return true;
        }
        // The scrollbar is draggable, so a long list can be grabbed directly.
        if (barMax > 0 && mx >= barX && mx < barX + 3 && my >= barTop && my < barTop + barTrack) {
            dragging = true;
            drag(my);
            return true;
        }
        // A click in the visible box focuses it; any other click removes its focus before the page
        // handles it.
        if (field != null && field.field_22764 && field.method_25402(
                ValretixInput.click(mx, my, button), false)) {
            method_25395(field);
            field.method_25365(true);
            return true;
        }
        if (field != null) {
            field.method_25365(false);
        }

        // Scrolled pages only take clicks inside their clip, shifted by the scroll.
        if ("settings".equals(mode) || "backup".equals(mode) || "admin".equals(mode)) {
            // Clicks outside the clipped area are ignored, and the rest are moved into content
            // coordinates the same way the draw moved the mouse.
            if (my < settingsTop || my >= settingsBottom) {
                return true;
            }
            my += settingsScroll;
        }
        // Same content top as renderPage: 28 pixels down, plus 18 when the box is showing.
        int y = py + 28 + (field != null && field.field_22764 ? 18 : 0);
        if (confirm) {
            return true;
        }
        // Form buttons registered in the last frame take the click first; the branches below
        // handle the hand-drawn rows.
        if (form.click(mx, my)) {
            return true;
        }
        if ("enchant".equals(mode)) {
            // Minus and plus keep the level in 1..10.
            if (hit(mx, my, sx(px, panelW, 88), y, sw(panelW, 24))) {
                level = Math.max(1, level - 1);
            } else if (hit(mx, my, sx(px, panelW, 116), y, sw(panelW, 24))) {
                level = Math.min(10, level + 1);
            } else if (hit(mx, my, sx(px, panelW, 148), y, sw(panelW, 70)) && picked < ids.size()) {
                ValretixWorkMessage.send("enchant", ids.get(picked), level, 0);
            } else {
                // Any other click may select a list row; the list begins 22 pixels below the
                // button row, as drawn.
                pickList(my, y + 22);
            }
        } else if ("rename".equals(mode)) {
            if (hit(mx, my, px + 12, y, 80)) {
                dark = !dark;
            } else if (hit(mx, my, px + 100, y, 70)) {
                // Sends the box text with the chosen colour, clamped like the preview.
                ValretixWorkMessage.send("rename", field.method_1882(),
                        COLORS[class_3532.method_15340(picked, 0, COLORS.length - 1)], 0);
            } else {
                int[] set = dark ? DARK : LIGHT;
                int x = px + 12;
                for (int index : set) {
                    // Swatch hits use the same 18 pixel stride and a 16 pixel box 22 pixels below
                    // the button row, matching the draw.
                    if (mx >= x && mx < x + 16 && my >= y + 22 && my < y + 38) {
                        picked = index;
                    }
                    x += 18;
                }
            }
        } else if ("repair".equals(mode)) {
            // Both buttons sit 16 pixels below the item name, as drawn.
            if (hit(mx, my, px + 12, y + 16, 90)) {
                ValretixWorkMessage.send("repair", "", 0, 0);
            } else if (hit(mx, my, px + 110, y + 16, 100)) {
                ValretixWorkMessage.send("unbreak", "", 0, 0);
            }
        } else if ("potion".equals(mode)) {
            if (hit(mx, my, px + 12, y + 20, 40)) {
                // The duration wraps, so from the last entry a click goes back to the first; the
                // amplifier wraps after 3.
                duration = (duration + 1) % TIMES.length;
            } else if (hit(mx, my, px + 56, y + 20, 50)) {
                amplifier = (amplifier + 1) % 4;
            } else if (hit(mx, my, px + 112, y + 20, 50) && picked < ids.size()) {
                ValretixWorkMessage.send("potion", ids.get(picked),
                        TIMES[duration], amplifier);
            } else {
                pickList(my, y + 42);
            }
            // Rebuilding after every click keeps picked within the list.
            rebuild();
        } else if ("trash".equals(mode)) {
            for (int[] slot : binSlots) {
                if (mx >= slot[0] && mx < slot[0] + slot[2] && my >= slot[1] && my < slot[1] + slot[3]) {
                    // The slot index travels as the first number of trashtake, with an empty text
                    // payload.
                    ValretixWorkMessage.send("trashtake", "", slot[4], 0);
                    break;
                }
            }
        } else if ("alerts".equals(mode)) {
            if (hit(mx, my, px + 12, y + 20, 90)) {
                ValretixAlertConfig.toggleLevel(alertLevel());
            } else if (hit(mx, my, px + 108, y + 20, 90)) {
                ValretixAlertConfig.toggleSound(alertLevel());
            } else {
                // Alert rows start 40 pixels below the content top: the level tabs and the Level
                // and Sound row are above them.
                toggleAlert(my, y + 40);
            }
        } else if ("fav".equals(mode)) {
            // Same 20-pixel rows as favourites(). Negative rows, rows past the end and rows that
            // favourites() did not draw (above y or below y + view) are ignored.
            int row = (int) Math.floor((my - y + scroll) / 20.0);
            int rowY = y + row * 20 - scroll;
            List<AstroMenuRegistry.Entry> rows = ValretixFavs.entries();
            if (row >= 0 && row < rows.size() && rowY >= y && rowY <= y + barTrack) {
                runFav(rows.get(row));
            }
        }
        return true;
    }

    private void pickAlert(String kind) {
        // The scroll is reset because the new level shows a different list.
        filterKind = kind;
        scroll = 0;
    }

    private void createProfile() {
        // A blank name shows a hint, but only with a player present; otherwise a blank name does
        // nothing.
        if (field.method_1882().isBlank() && field_22787.field_1724 != null) {
            ValretixToast.show("Type a name first.");
        } else if (!field.method_1882().isBlank()) {
            ValretixProfiles.create(field.method_1882());
        }
    }

    private void renameProfile() {
        if (field.method_1882().isBlank() && field_22787.field_1724 != null) {
            ValretixToast.show("Type a name first.");
        } else if (!field.method_1882().isBlank()) {
            ValretixProfiles.rename(field.method_1882());
        }
    }

    private void copyProfile() {
        // An empty box copies the active profile under its name plus " copy".
        ValretixProfiles.duplicate(field.method_1882().isEmpty() ? ValretixProfiles.active() + " copy" : field.method_1882());
    }

    /**
     * Same mapping as the draw uses, so the Level and Sound buttons change the level being shown.
     */
    private ValretixAlert.Level alertLevel() {
        if ("warning".equals(filterKind)) {
            return ValretixAlert.Level.WARNING;
        }
        if ("notice".equals(filterKind)) {
            return ValretixAlert.Level.NOTICE;
        }
        return ValretixAlert.Level.CRITICAL;
    }

    private void toggleAlert(double mouseY, int top) {
        String query = field.method_1882().trim().toLowerCase(Locale.ROOT);
        // Rows are 18 pixels and counted among visible alerts only, in the same order the draw
        // uses. Example: 45 pixels below top with scroll 0 is index 2. Only clicks inside the
        // clipped view (barTrack tall, as alerts() drew it) reach a row.
        int index = (int) ((mouseY - top + scroll) / 18.0);
        if (index < 0 || mouseY < top || mouseY >= top + barTrack) {
            return;
        }
        // Counts only visible alerts until reaching the clicked index, flips that alert and saves;
        // an index past the last alert changes nothing.
        int seen = 0;
        for (ValretixAlert alert : ValretixAlertList.ALL) {
            if (!alertVisible(alert, query)) {
                continue;
            }
            if (seen == index) {
                alert.enabled = !alert.enabled;
                ValretixAlertConfig.save();
                return;
            }
            seen++;
        }
    }

    /** Steps the ESP distance, kept between 16 and 256 blocks. */
    private void bumpRange(int delta) {
        if (field_22787.field_1724 == null) {
            return;
        }
        int now = ValretixData.of(field_22787.field_1724).method_68083("astroEspRange", 0);
        // Unset counts as 128 like espRange, then the step is clamped: 128 - 16 gives 112, 16 - 16
        // stays 16.
        if (now <= 0) {
            now = 128;
        }
        now = class_3532.method_15340(now + delta, 16, 256);
        // Written to player data, where espRange reads it, and mirrored to the studio value.
        ValretixData.of(field_22787.field_1724).method_10569("astroEspRange", now);
        ValretixStudio.setNum("value.esp", now);
        ValretixToast.show("ESP distance " + now + ".");
    }

    private void runFav(AstroMenuRegistry.Entry entry) {
        // Any error from the action is caught, so a failing favourite cannot escape the click
        // handler; the notice only shows with a player present.
        try {
            entry.action.run();
        } catch (Throwable error) {
            if (field_22787.field_1724 != null) {
                ValretixToast.show(entry.name + " was stopped after an error.");
            }
        }
    }

    private void pickList(double mouseY, int top) {
        if (mouseY < top) {
            return;
        }
        // 16 pixel rows shifted by the scroll: 40 pixels below the top with scroll 16 gives row 3.
        int index = (int) ((mouseY - top + scroll) / 16.0);
        // A row below the view (barTrack tall) is not drawn by list(), so it is not picked.
        if (index >= 0 && index < ids.size() && index * 16 - scroll <= barTrack) {
            picked = index;
        }
    }

    // Button layouts are laid out for an inner width of 216 and scale down
    // proportionally when the panel is narrower.
    private static final int BASE_WIDTH = 216;

    /** A frame-anchored x for base-width layouts. */
    private int sx(int px, int panelW, int baseOffset) {
        // The inner width never drops below 48; at 216 or more the base offsets are used as they
        // are.
        int inner = Math.max(48, panelW - 24);
        if (inner >= BASE_WIDTH) {
            return px + baseOffset;
        }
        // Narrower panels scale the offset: an inner width of 156 moves offset 148 to 106.
        return px + baseOffset * inner / BASE_WIDTH;
    }

    /** A frame-fitted width that never pokes past the right padding. */
    private int sw(int panelW, int baseWidth) {
        // Wide panels keep the base width, capped at the inner width.
        int inner = Math.max(48, panelW - 24);
        if (inner >= BASE_WIDTH) {
            return Math.min(baseWidth, inner);
        }
        // Narrow panels scale the width but never below 18: 24 at an inner width of 156 gives 17,
        // raised to 18.
        return Math.max(18, baseWidth * inner / BASE_WIDTH);
    }

    private boolean hit(double mx, double my, int x, int y, int w) {
        // Half-open box 16 pixels tall, the row height used by row() and the buttons.
        return mx >= x && mx < x + w && my >= y && my < y + 16;
    }

    /** Every page explains its buttons from an info box, one look for all. */
    private boolean usesModal() {
        return true;
    }

    private String modalTitle() {
        // Same labels as titleOf, with "Info" for unknown modes.
        return switch (mode) {
            case "potion" -> "Potions";
            case "filters" -> "Targets";
            case "alerts" -> "Alerts";
            case "profiles" -> "Profiles";
            case "enchant" -> "Enchant";
            case "rename" -> "Rename";
            case "repair" -> "Repair";
            case "trash" -> "Bin";
            case "settings" -> "General";
            case "backup" -> "Profiles & backup";
            case "fav" -> "Favourites";
            case "admin" -> "Admin";
            default -> "Info";
        };
    }

    /** Help text for the info box. */
    private String modalBody() {
        // Help text by mode, shown when Info is clicked.
        return switch (mode) {
            case "enchant" -> "Search the list for any enchant, set the level up to level 10, then press Enchant. It then applies it to the item you were holding.";
            case "rename" -> "Type the new name, pick a colour, then press Rename. Light colours and Dark colours switch the set.";
            case "repair" -> "Hold the item before you click anything. Repair will restore the durability of the held item. Unbreakable will put a mark on it that will make it unbreakable.";
            case "potion" -> "Pick a good or bad effect or just plain water. Choose the time and strength (amp). Click an effect from the list. Press Give to apply it. Search narrows down the list.";
            case "trash" -> "A place that acts as a backpack and a trash can. You can store items here to get later. If you ever want to clear or delete everything like a trash can, simply empty the bin. Asks for a confirmation click.";
            case "filters" -> "Each section/tab is a feature with its own filter settings: Entity ESP, Item ESP, Tracers, Auto Kill/Tame. Click the group you want to filter/look for like Hostile Mobs or Players to add them and click it again to drop/remove them. You can also type your own names to look for certain mobs. An empty list always means everything. Nearer and Farther change how far the ESP and Tracer sees.";
            case "settings" -> "Menu: Simple or Advanced, what Escape does, and the tour. World: keep cheats per single-player world. Advanced: menu timing for finding slow spots.";
            case "backup" -> "Profiles: switch whole setups. Backup: copies every Valretix file into a dated folder. Reset everything puts every setting back to default and asks for a second click.";
            case "profiles" -> "A profile saves your setup. The themes, accent, HUD positions, cheat values, settings, and keybinds you chose. Switching saves the profile you are leaving, then loads up the one you are moving to. A profile isn't a preset so it doesn't affect cheats in any way. It does not save waypoints or block notes. Those stay with the world.";
            case "fav" -> "Star a cheat from its row in the hub. Click a name here to run it.";
            case "alerts" -> "Alerts watch the world and warn you of things before it hurts you. Organized from most dangerous to least. Critical, Warning, Notice. Customize the alerts by disabling sounds or simply clicking on one to turn it off.";
            case "admin" -> "Server Mode. The owner is set once in the server console with \"valretix owner <name>\". Ranks: No permissions, Moderator, Admin, Co-owner, Owner. The Owner can give any rank up to Co-owner, a Co-owner up to Admin, an Admin only Moderator. Nobody can change someone of the same or a higher rank.";
            default -> "This page explains the buttons behind it.";
        };
    }

    @Override
    public void method_25432() {
        // ValretixModal's state is reached through static calls, so it is closed here to keep an
        // open box from showing over the next screen.
        if (ValretixModal.isOpen()) {
            ValretixModal.close();
        }
        super.method_25432();
    }

    /**
     * Every mode returns the same key, read only when the info box is not used.
     */
    private String infoKey() {
        return switch (mode) {
            case "enchant" -> "how";
            case "potion" -> "how";
            default -> "how";
        };
    }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        // A modal or a pending confirm owns the wheel.
        if (ValretixModal.blocking() || confirm) {
            return true;
        }
        if ("settings".equals(mode) || "backup".equals(mode) || "admin".equals(mode)) {
            // One wheel notch moves 16 pixels; the settings pages use their own scroll and limit.
            settingsScroll = (int) class_3532.method_15350(settingsScroll - scrollY * 16.0, 0.0, settingsMax);
            return true;
        }
        // Other pages use the shared scroll, clamped to the last drawn list's limit.
        scroll = (int) class_3532.method_15350(scroll - scrollY * 16.0, 0.0, Math.max(0, barMax));
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double diffX, double diffY) {
        double mx = event.comp_4798();
        double my = event.comp_4799();
        int button = event.method_74245();
        // A modal or a pending confirm owns the mouse, so a drag does not scroll
        // the page behind it.
        if (ValretixModal.blocking() || confirm) {
            return true;
        }
        // While the bar is held, moves follow the pointer instead of going to children.
        if (dragging) {
            drag(my);
            return true;
        }
        return super.method_25403(ValretixInput.click(mx, my, button), diffX, diffY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        double mx = event.comp_4798();
        double my = event.comp_4799();
        int button = event.method_74245();
        // Any release ends a bar drag, whichever button was pressed.
        dragging = false;
        return super.method_25406(ValretixInput.click(mx, my, button));
    }

    private void drag(double my) {
        // The travel is the track minus 12 pixels of minimum thumb length; with a 200 pixel track
        // starting at 100, a pointer at 194 gives 94 / 188 = 0.5, half of barMax.
        int travel = Math.max(1, barTrack - 12);
        float t = (float) ((my - barTop) / travel);
        scroll = Math.round(class_3532.method_15363(t, 0.0F, 1.0F) * barMax);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        int scan = event.comp_4796();
        int modifiers = event.comp_4797();
        // Escape closes a modal before it closes the page behind it.
        if (ValretixModal.isOpen() && key == 256) {
            ValretixModal.close();
            return true;
        }
        if (ValretixModal.blocking()) {
            return true;
        }
        if (confirm) {
            if (key == 256) {
                confirm = false;
            }
            return true;
        }
        if (field != null && field.method_25370()) {
            // Escape in a focused box only removes its focus and keeps the page open.
            if (key == 256) {
                field.method_25365(false);
                return true;
            }
            // Each key the box takes rebuilds the lists, so enchant and potion results follow the
            // search as it is edited.
            if (field.method_25404(ValretixInput.key(key, scan, modifiers))) {
                rebuild();
                return true;
            }
        }
        if (key == 256) {
            // Escape returns to the page before or closes the menu, as set in General.
            field_22787.method_1507(ValretixStudio.flag("menu.escapeBack", false)
                    ? parent : null);
            return true;
        }
        return super.method_25404(ValretixInput.key(key, scan, modifiers));
    }

    @Override
    public boolean method_25400(class_11905 event) {
        char character = (char) event.comp_4793();
        int modifiers = event.comp_4794();
        if (ValretixModal.blocking()) {
            return true;
        }
        // Typed characters also rebuild the lists when the box takes them.
        if (field != null && field.method_25370()
                && field.method_25400(ValretixInput.character(character, modifiers))) {
            rebuild();
            return true;
        }
        return super.method_25400(ValretixInput.character(character, modifiers));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private static final class_124 UNUSED = class_124.field_1068;
    private static final class_2960 UNUSED_ID = class_2960.method_60656("air");
}
