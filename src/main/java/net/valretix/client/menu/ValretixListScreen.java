/*
 * Draws one catalog page as clickable rows in one of two layouts: a fixed-width chrome frame, or a
 * deck frame with category tabs and a board of columns whenever ValretixDeck.active() is true.
 * Each render pass rebuilds the hit areas (slots, deckHits), the visible clip band and maxScroll,
 * and the mouse, wheel and key handlers read those values, so input always acts on what the
 * previous frame drew. Clicking a row goes through press(), which picks a tool, runs a client-side
 * action, or sends a work message. Toggle knobs reflect boolean flags read from the local player's
 * data. Typing into the one shared search field filters rows by label and jumps scroll back to the
 * top.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.valretix.client.ui.ValretixInput;
import net.valretix.client.ui.ValretixPages;
import net.valretix.client.ui.ValretixUi;
import net.valretix.mixin.ValretixScreenFontAccessor;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.ValretixData;
import net.valretix.platform.Services;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * A category page from the catalog.
 *
 * <p>A slim header, then the page's rows - a small icon, the name, and a sliding knob if it's a
 * toggle. A long page gets a filter that searches <i>this page only</i>; a short one is drawn as
 * a grid of cards instead.</p>
 */
public final class ValretixListScreen extends class_437 {

    /**
     * Frame width passed to ValretixChrome.frame on every chrome render and chrome click, so
     * drawing and hit-testing agree on the same geometry; the deck layout ignores it.
     */
    private static final int WIDE = 360;

    /**
     * One row's rectangle as drawn in the last frame, already shifted by the scroll offset, so a
     * click position can be mapped straight back to its catalog row.
     */
    private record Slot(int x, int y, int w, int h, ValretixCatalog.Row row) {}

    /**
     * A clickable deck-frame target; a non-null bindId marks a target that a right-click stars,
     * while a null one only reacts to a left-click.
     */
    private record DeckHit(int x, int y, int w, int h, Runnable action, String bindId) {}

    /**
     * Screen handed back to method_1507 by back(); open() takes it from field_1755 at the moment
     * the page is opened.
     */
    private final class_437 parent;
    private final ValretixCatalog.Page page;
    private final String parentName;
    /**
     * RGB from ValretixUi.categoryRgb(page id), reused for the top stripe, section headers,
     * breadcrumb, scrollbar and row highlights.
     */
    private final int accent;

    /**
     * Cleared and refilled on every render, so between frames the click handlers see exactly the
     * rows of the last drawn frame, including off-screen ones.
     */
    private final List<Slot> slots = new ArrayList<>();
    private class_342 search;
    /**
     * Target scroll offset in pixels; every render and wheel step clamps it to 0..maxScroll, and
     * scrollShown eases toward it for drawing.
     */
    private int scroll;
    private float scrollShown;
    /**
     * Recomputed each frame from the content height; it stays 0 when everything fits, which also
     * stops the scrollbar from being grabbed.
     */
    private int maxScroll;
    /**
     * clipTop and clipBottom bound the band where rows are drawn and clickable; clipBottom starts
     * very large so nothing is excluded before the first render sets it.
     */
    private int clipTop;
    private int clipBottom = 10000;
    /** The scrollbar's x position. */
    private int barX;
    private boolean draggingBar;
    /**
     * Stays -1 until the breadcrumb is first drawn; every click and hover test requires it to be
     * above 0, so the crumb does nothing before then.
     */
    private int crumbRight = -1;
    private int crumbLeft;
    private int crumbY;

    /**
     * Set by paintRow when a row is hovered and reset to null at the start of each chrome render;
     * the hint bar prefers it over the default texts.
     */
    private String hint;

    /** Everything clickable on the current deck frame - tabs, the filter, the rows. */
    private final List<DeckHit> deckHits = new ArrayList<>();
    /**
     * deckHover is whatever is hovered this frame; deckHeld keeps the last non-tab hover, so the
     * info panel still shows it after the pointer leaves.
     */
    private ValretixDeck.Info deckHover;
    private ValretixDeck.Info deckHeld;
    /**
     * Where the deck search box was drawn, kept for deckClick because the field is repositioned
     * every frame.
     */
    private int deckSearchX, deckSearchY, deckSearchW;

    /**
     * Resolves the parent category's display name from the id part before the first dot, for
     * example "food.raw" gives "food"; if no category matches, parentName stays empty and the
     * labels fall back to "Back" and "the menu".
     */
    private ValretixListScreen(class_437 parent, ValretixCatalog.Page page) {
        super(class_2561.method_43470(page.title()));
        this.parent = parent;
        this.page = page;
        this.accent = ValretixUi.categoryRgb(page.id());
        // The breadcrumb's left half reads the real category name, not an id.
        String head = page.id().contains(".") ? page.id().substring(0, page.id().indexOf('.')) : page.id();
        String name = "";
        for (AstroMenuRegistry.Category c : AstroMenuRegistry.categories()) {
            // No break, so if several categories share an id the last one wins.
            if (c.id.equals(head)) name = c.name;
        }
        this.parentName = name;
    }

    /** Open a page by its catalog id. */
    public static void open(String pageId) {
        // Returns quietly when there is no client instance or the id is unknown. Otherwise it sets
        // the slide direction to forward (1, mirrored by -1 in back()), records "list:" plus the
        // id, and opens the page with the current field_1755 as its parent.
        class_310 mc = class_310.method_1551();
        ValretixCatalog.Page page = ValretixCatalog.page(pageId);
        if (mc == null || page == null) return;
        ValretixUi.slideNext(1);
        ValretixUi.rememberPage("list:" + pageId);
        mc.method_1507(new ValretixListScreen(mc.field_1755, page));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        class_327 custom = AstroFonts.menuFont();
        if (custom != null)
            ((ValretixScreenFontAccessor) (Object) this).valretix$setFont(custom);
        // The filter's small and compact, like the rest of the chrome. It's only shown when
        // the page actually has enough rows to need it - see method_25394().
        this.search = new class_342(this.field_22793, 0, 0, 120, 14, class_2561.method_43470("Search"));
        this.search.method_1880(32);
        this.search.method_1858(false);
        this.search.method_1868(AstroTheme.TEXT);
        Services.PLATFORM.noTextShadow(this.search);
        this.search.method_47404(class_2561.method_43470("Search this page  (just start typing)"));
        // Registered once as a child here; its position, width and visibility are set again on
        // every frame by whichever layout draws it.
        this.method_37063(this.search);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** A page short enough to show as a grid of cards instead of a list. */
    private boolean cards() {
        int items = 0;
        for (ValretixCatalog.Row row : page.rows()) {
            if (row.kind() != ValretixCatalog.Kind.HEADER) items++;
        }
        return items <= 8;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ValretixUi.blurBehind(partialTick);
        ValretixUi.tickFrame();

        // The deck layout takes over the whole frame and returns early, so none of the chrome
        // state below (crumb bounds, chrome clip band, hint) is updated on this path.
        if (ValretixDeck.active()) {
            renderDeck(graphics, mouseX, mouseY, partialTick);
            return;
        }

        AstroTheme.beginScreen(this);
        ValretixUi.beginSlide(graphics, this);
        ValretixChrome.Frame frame = ValretixChrome.frame(this, WIDE);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        AstroTheme.drawPanel(graphics, frame.x, frame.y, frame.w, frame.h, null);
        AstroTheme.fillRounded(graphics, frame.x + 2, frame.y + 2, frame.w - 4, 2, 1,
                ValretixUi.argb(accent, 176));

        boolean modal = ValretixModal.blocking();
        // Both hover tests are switched off while a modal blocks, so Back and Info don't light up
        // under a dialog.
        boolean hotBack = !modal && hit(mouseX, mouseY, slots.backX, slots.backY, 40, 14);
        boolean hotInfo = !modal && hit(mouseX, mouseY, slots.infoX, slots.infoY, 40, 14);
        // Plain words, no box.
        ValretixChrome.paintPlain(graphics, slots.backX, slots.backY, 40, 14, "\u2039 Back",
                hotBack ? AstroTheme.EDGE_HOT | 0xFF000000 : AstroTheme.TEXT);
        ValretixChrome.paintPlain(graphics, slots.infoX, slots.infoY, 40, 14, "Info",
                hotInfo ? AstroTheme.EDGE_HOT | 0xFF000000 : AstroTheme.TEXT);
        // Where you are. The first half clicks back to the category this came from.
        crumbY = slots.titleY + 2;
        int titleX = frame.x + frame.w / 2;
        // crumbOn is computed from crumbRight of the previous frame, because breadcrumb() only
        // returns the new right edge after drawing; on the very first frame crumbRight is -1 and
        // nothing is hot.
        crumbLeft = parentName.isEmpty() ? 0 : ValretixUi.crumbLeft(this.field_22793, titleX, parentName, page.title());
        boolean crumbOn = !modal && crumbRight > 0
                && hit(mouseX, mouseY, crumbLeft, crumbY - 2, crumbRight - crumbLeft, 12);
        crumbRight = ValretixUi.breadcrumb(graphics, this.field_22793, titleX, crumbY, parentName,
                page.title(), accent, crumbOn);

        // The body is inset 12 px on the left and 14 px on the right (26 px in total), and starts
        // 28 px below the frame top, under the title.
        int bodyX = frame.x + 12;
        int bodyW = frame.w - 26;
        int top = frame.y + 28;

        // Only a long page gets a filter. A short one is already scannable, and a box sitting
        // on it is just clutter.
        boolean grid = cards();
        // This visibility flag also gates typing in method_25400, so on a grid page keystrokes are
        // never routed into the hidden filter.
        search.field_22764 = !grid;
        if (!grid) {
            search.method_46421(bodyX + 2);
            search.method_46419(top + 3);
            search.method_25358(bodyW - 4);
            AstroTheme.drawTextField(graphics, bodyX, top, bodyW, 16, search.method_25370());
            search.method_25394(graphics, mouseX, mouseY, partialTick);
            // The filter takes 22 px: a 16 px box plus a 6 px gap before the first row.
            top += 22;
        }
        this.clipTop = top;
        // The bottom 18 px stay outside the clip band and hold the hint bar.
        this.clipBottom = slots.bottom - 18;
        this.hint = null;
        this.slots.clear();

        // Moves 35% of the remaining distance each frame: with scrollShown 0 and scroll 100 it
        // draws at 35, then 57.75, then about 72.5. With animations off it jumps straight to the
        // target.
        scrollShown = ValretixUi.animations() ? scrollShown + (scroll - scrollShown) * 0.35f : scroll;
        int drawn = Math.round(scrollShown);

        graphics.method_44379(frame.x + 4, clipTop, frame.x + frame.w - 4, clipBottom);
        // Content is drawn shifted up by the rounded scroll. Both helpers return the y just below
        // their last row, still in shifted coordinates.
        int y = grid
                ? cards(graphics, bodyX, top - drawn, bodyW, mouseX, mouseY, modal)
                : rows(graphics, bodyX, top - drawn, bodyW, mouseX, mouseY, modal);
        graphics.method_44380();

        // Adding drawn back undoes the shift: if the content ends at unshifted y 400 and
        // clipBottom is 300, maxScroll is 100. Clamping on the next line pulls scroll back when a
        // filter shortens the content.
        this.maxScroll = Math.max(0, y + drawn - clipBottom);
        scroll = class_3532.method_15340(scroll, 0, maxScroll);

        // A scroll that moves produces a bar you can grab.
        barX = frame.x + frame.w - 9;
        // The grab zone is 8 px wide, from barX-2 to barX+6, matching the test in method_25402.
        boolean barHot = !modal && mouseX >= barX - 2 && mouseX < barX + 6
                && mouseY >= clipTop && mouseY < clipBottom;
        ValretixUi.scrollbar(graphics, barX, clipTop, clipBottom - clipTop,
                scroll, maxScroll, barHot || draggingBar, accent);

        // Priority order: a hovered row's hint, then the Back and Info texts, then the default for
        // the current layout.
        String bar = hint;
        if (bar == null) {
            bar = hotBack ? "Back to " + (parentName.isEmpty() ? "the menu" : parentName)
                    : hotInfo ? "What this page does"
                    : grid ? "Click to run. Right-click to star."
                    : "Click to run. Shift-click for a stack. Right-click to star.";
        }
        ValretixUi.hintBar(graphics, this.field_22793, bodyX, slots.bottom - 14, bodyW + 4, bar, accent);

        ValretixUi.endSlide(graphics);

        // The modal is drawn last, after endSlide, so it sits over the whole frame.
        if (ValretixModal.isOpen()) {
            ValretixModal.render(graphics, this.field_22793, frame.x, frame.y, frame.w, frame.h, mouseX, mouseY);
        }
    }

    // ---- the deck frame ----

    /** The deck-frame page a category belongs to: "food" pages are Items, "entity" pages are World. */
    private String hubPage() {
        // Takes the id part before the first dot and maps it to a deck tab: "food…" goes to
        // "items", "entity…" to "world", and anything else uses the head unchanged.
        String head = page.id().contains(".")
                ? page.id().substring(0, page.id().indexOf('.')) : page.id();
        return switch (head) {
            case "food" -> "items";
            case "entity" -> "world";
            default -> head;
        };
    }

    private void renderDeck(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Per-frame reset: deckHits, slots and the hover are rebuilt below from what this frame
        // draws.
        deckHits.clear();
        slots.clear();
        deckHover = null;
        boolean modal = ValretixModal.blocking();
        // Every target the deck helpers register lands in deckHits in drawing order, and deckClick
        // runs the first match, so targets registered earlier win where they overlap.
        ValretixDeck.Hits hits = (x, y, w, h, act, bind) ->
                deckHits.add(new DeckHit(x, y, w, h, act, bind));

        ValretixDeck.Rect deck = ValretixDeck.area(this.field_22789, this.field_22790);
        String activePage = hubPage();
        ValretixDeck.backdrop(graphics, deck);
        int tabsX = ValretixDeck.brand(graphics, deck, ValretixUi.categoryRgb(activePage));
        // The filter sits at the top of the content area, next to the search.
        int favW = ValretixDeck.filterWidth();
        // The search box gives up the filter width plus a 6 px gap, unless the deck is full and
        // has either no rail or a right-hand rail. With a 40 px filter, for example, it loses 46
        // px.
        int searchW = ValretixDeck.searchW(deck, tabsX) - (ValretixDeck.full() && (!ValretixDeck.rail(deck) || ValretixDeck.railRight(deck)) ? 0 : (favW > 0 ? favW + 6 : 0));
        // The search box is right-aligned 8 px from the deck edge, and the filter sits to its left
        // with a 6 px gap; with no filter (favW 0), favX equals searchX.
        int searchX = deck.x() + deck.w() - 8 - searchW;
        int favX = searchX - (favW > 0 ? 6 + favW : 0);
        ValretixDeck.filter(graphics, favX, deck.y() + 4, mouseX, mouseY, modal, hits);

        // One tab for each category that is not hidden and that the current mode shows, each
        // carrying the count of its toggle entries that are switched on.
        List<ValretixDeck.Tab> pages = new ArrayList<>();
        for (AstroMenuRegistry.Category c : AstroMenuRegistry.categories()) {
            if (c.hidden || !ValretixMode.showsPage(c.id)) continue;
            int on = 0;
            for (AstroMenuRegistry.Entry e : c.entries) {
                if (e.kind == AstroMenuRegistry.Kind.TOGGLE && e.on()) on++;
            }
            String id = c.id;
            pages.add(new ValretixDeck.Tab(id, c.name, ValretixUi.categoryRgb(id), on,
                    () -> {
                        AstroMenuMemory.set(id);
                        ValretixUi.forgetPage();
                        AstroHubScreen.open(id);
                    },
                    ValretixPages.of(id).info()));
        }
        var hotTab = ValretixDeck.nav(graphics, deck, tabsX, favX - 8, pages, activePage, mouseX, mouseY, modal, hits);
        if (ValretixDeck.filterHot) deckHover = ValretixDeck.filterInfo();
        // Runs after the filter check, so a hovered tab overrides the filter's info.
        if (hotTab != null) deckHover = new ValretixDeck.Info(hotTab.name(), "Page", hotTab.about(), hotTab.rgb(), null, null, null, false);
        // This page's own search. Always visible.
        search.field_22764 = true;
        deckSearchX = searchX;
        deckSearchY = deck.y() + 4;
        deckSearchW = searchW;
        ValretixDeck.field(graphics, searchX, deck.y() + 4, searchW, 14, search.method_25370(), accent);
        search.method_46421(searchX + 4);
        search.method_46419(deck.y() + 7);
        search.method_25358(searchW - 8);
        search.method_47404(class_2561.method_43470("Search this page"));
        search.method_25394(graphics, mouseX, mouseY, partialTick);

        // Breadcrumb.
        int crumbY = deck.y() + 22 + 7;
        int basisX = ValretixDeck.boardX(deck);
        var font = ValretixDeck.font();
        String back = "\u2039 " + (parentName.isEmpty() ? "Back" : parentName);
        boolean hotBack = !modal && mouseX >= basisX - 2 && mouseX < basisX + font.method_1727(back) + 4
                && mouseY >= crumbY - 3 && mouseY < crumbY + 11;
        ValretixDeck.text(graphics, back, basisX, crumbY, hotBack ? ValretixUi.argb(accent, 255) : ValretixDeck.DIM);
        // The hit area runs from 2 px left of the text to 4 px past it and is registered with a
        // null bindId, so a right-click on it stars nothing. basisX then moves 10 px past the
        // label, to where the title starts.
        hits.add(basisX - 2, crumbY - 3, font.method_1727(back) + 6, 14, this::back, null);
        basisX += font.method_1727(back) + 10;

        // heading() draws the title and its help link, and returns the height it took.
        String help = page.help();
        int headL = ValretixDeck.boardX(deck);
        int headR = ValretixDeck.contentRight(deck) - 10;
        // The board starts directly below however many lines the heading used.
        int y = crumbY + ValretixDeck.heading(graphics, basisX, headL, headR, crumbY, page.title(),
                help, ValretixDeck.headingLines(deck), () -> ValretixModal.open(page.title(), help), hits);

        // ---- Everything below this is one deck-wide board of columns.
        clipTop = y;
        clipBottom = ValretixDeck.boardBottom(deck);
        int boardX = ValretixDeck.boardX(deck);
        int boardW = ValretixDeck.boardW(deck);

        // Group the rows by their section header, then lay the groups out on the board.
        String query = search.method_1882().trim().toLowerCase(Locale.ROOT);
        List<String> sectionIds = new ArrayList<>();
        List<List<ValretixCatalog.Row>> sections = new ArrayList<>();
        for (ValretixCatalog.Row row : page.rows()) {
            if (row.kind() == ValretixCatalog.Kind.HEADER) {
                sectionIds.add(row.label());
                sections.add(new ArrayList<>());
                continue;
            }
            if (sections.isEmpty()) {
                sectionIds.add(page.title());
                sections.add(new ArrayList<>());
            }
            if (!query.isEmpty() && !row.label().toLowerCase(Locale.ROOT).contains(query)) continue;
            sections.get(sections.size() - 1).add(row);
        }

        scrollShown = ValretixUi.animations() ? scrollShown + (scroll - scrollShown) * 0.35f : scroll;
        int drawn = Math.round(scrollShown);
        ValretixDeck.Board board = new ValretixDeck.Board(boardX, y, boardW);
        graphics.method_44379(deck.x(), y, ValretixDeck.contentRight(deck), clipBottom);
        boolean any = false;
        // any stays false only when every section is empty, which triggers the "No Results" line.
        for (int s = 0; s < sections.size(); s++) {
            List<ValretixCatalog.Row> list = sections.get(s);
            if (list.isEmpty()) continue;
            any = true;
            int on = 0;
            for (ValretixCatalog.Row r : list) {
                if (r.kind() == ValretixCatalog.Kind.TOGGLE && on(r.flag())) on++;
            }
            // The board places a column for n rows and returns its x and y. The column is only
            // painted when its height (a 14 px header plus 16 px per row, so 62 px for three rows)
            // overlaps the visible band.
            int[] place = board.place(list.size());
            int colX = place[0];
            int colY = place[1] - drawn;
            if (colY + 14 + list.size() * 16 > y && colY < clipBottom) {
                ValretixDeck.column(graphics, colX, colY, board.colW, list.size(),
                        sectionIds.get(s), on > 0 ? on + " on" : null, accent);
            }
            colY += 14;
            for (ValretixCatalog.Row row : list) {
                // The slot is recorded even when the row is scrolled out of view; in this layout
                // clicks go through deckHits, which ValretixDeck.row fills.
                slots.add(new Slot(colX, colY, board.colW, 16, row));
                // state is 1 or 0 for a toggle and -1 for an action; action rows get a "Give" or
                // "Run" label, while toggles get none.
                int state = row.kind() == ValretixCatalog.Kind.TOGGLE ? (on(row.flag()) ? 1 : 0) : -1;
                String label = state >= 0 ? null : (row.stack() ? "Give" : "Run");
                boolean hot = ValretixDeck.row(graphics, colX, colY, board.colW, row.label(),
                        row.item(), ValretixFavs.has(row.key()), new ValretixDeck.Right(state, null, label),
                        accent, false, false, ValretixUi.flashLevel(row.key()), 0f, mouseX, mouseY,
                        y, clipBottom, modal,
                        () -> press(row), row.key(), hits);
                // row() reports whether the pointer is over the row; a hovered row fills the info
                // panel, using its own tip when it has one.
                if (hot) {
                    String about = row.tip() != null ? row.tip()
                            : state >= 0
                                    ? "Click to switch it on or off. It stays on until you switch it off."
                                    : (row.stack() ? "Click to get one. Shift-click for a full stack." : "Click to run it once.");
                    deckHover = new ValretixDeck.Info(row.label(), page.title() + " / " + sectionIds.get(s),
                            about, accent, null, row.key(), null, false);
                }
                colY += 16;
            }
        }

        if (!any) ValretixDeck.text(graphics, "No Results For \"" + query + "\".", boardX, y + 4, ValretixDeck.DIM);
        graphics.method_44380();

        // maxScroll is the board height minus the visible height, 0 when everything fits.
        maxScroll = Math.max(0, board.height() - (clipBottom - y));
        scroll = class_3532.method_15340(scroll, 0, maxScroll);
        // The bar sits 6 px inside the content's right edge; deckClick grabs it from barX-3 to
        // barX+5.
        barX = ValretixDeck.contentRight(deck) - 6;
        ValretixDeck.scrollbar(graphics, barX, y, clipBottom - y, scroll, maxScroll, accent);

        // A page-tab hover doesn't replace the held info.
        if (deckHover != null && hotTab == null) deckHeld = deckHover;
        ValretixDeck.Info info = deckHover != null ? deckHover
                : (deckHeld != null ? deckHeld
                : new ValretixDeck.Info(page.title(), parentName.isEmpty() ? "List" : parentName, help, accent, null, null, null, false));
        // The first callback looks up the registry entry "panic" and runs its action only if it
        // exists; the second hands null to method_1507, the same call Escape makes.
        ValretixDeck.deck(graphics, deck, info, mouseX, mouseY, modal,
                () -> {
                    AstroMenuRegistry.Entry panic = AstroMenuRegistry.byId("panic");
                    if (panic != null) {
                        panic.action.run();
                        ValretixSounds.click();
                    }
                },
                () -> this.field_22787.method_1507(null),
                hits);
        if (ValretixModal.isOpen()) ValretixModal.render(graphics, this.field_22793, deck.x(), deck.y(), deck.w(), deck.h(), mouseX, mouseY);
    }

    /**
     * Always returns true, so every click is consumed. The order of checks is: input block, modal,
     * right-click starring, other buttons ignored, search focus, scrollbar grab, then targets.
     */
    private boolean deckClick(double mouseX, double mouseY, int button) {
        if (AstroTheme.blocksInput()) return true;
        if (ValretixModal.click(mouseX, mouseY)) return true;
        if (button == 1) {
            for (DeckHit hit : deckHits) {
                if (hit.bindId() != null && hit(mouseX, mouseY, hit.x(), hit.y(), hit.w(), hit.h())) {
                    ValretixFavs.toggle(hit.bindId());
                    ValretixUi.flash(hit.bindId());
                    return true;
                }
            }
            // A right-click that misses every starrable target still counts as handled and does
            // nothing.
            return true;
        }
        if (button != 0) return true;

        if (hit(mouseX, mouseY, deckSearchX, deckSearchY, deckSearchW, 14)) {
            search.method_25365(true);
            method_25395(search);
            return true;
        }
        // Any left-click outside the search box takes focus away from it before the other checks
        // run.
        search.method_25365(false);
        method_25395(null);

        if (maxScroll > 0 && mouseX >= barX - 3 && mouseX < barX + 5
                && mouseY >= clipTop && mouseY < clipBottom) {
            draggingBar = true;
            dragTo(mouseY);
            return true;
        }

        // Iterates over a copy, so an action that changes deckHits cannot break the loop.
        for (DeckHit hit : new ArrayList<>(deckHits)) {
            if (hit(mouseX, mouseY, hit.x(), hit.y(), hit.w(), hit.h())) {
                hit.action().run();
                return true;
            }
        }
        return true;
    }

    /**
     * The column count depends on width: 320 px or more gives 3 columns, 200 px or more gives 2,
     * otherwise 1. For w = 330 that is 3 columns of (330-8)/3 = 107 px. Rows are 20 px tall and
     * each line of rows advances 23 px.
     */
    private int rows(class_332 graphics, int x, int y, int w, int mouseX, int mouseY, boolean modal) {
        String query = search.method_1882().trim().toLowerCase(Locale.ROOT);
        // Wider bodies fit more columns.
        int columns = w >= 320 ? 3 : (w >= 200 ? 2 : 1);
        int gap = 4;
        int columnW = (w - gap * (columns - 1)) / columns;
        int column = 0;
        for (ValretixCatalog.Row row : page.rows()) {
            if (row.kind() == ValretixCatalog.Kind.HEADER) {
                // While filtering, headers are skipped entirely, so matches from different
                // sections pack together.
                if (!query.isEmpty()) continue;
                // A header first closes a partly filled line of rows, so every section starts in
                // column 0.
                if (column != 0) { y += 23; column = 0; }
                y += 3;
                if (y + 10 > clipTop && y < clipBottom) {
                    AstroTheme.fillRounded(graphics, x, y + 1, 3, 8, 1, ValretixUi.argb(accent, 255));
                    graphics.method_51433(this.field_22793, row.label().toUpperCase(Locale.ROOT),
                            x + 7, y + 1, ValretixUi.argb(accent, 255), false);
                }
                y += 13;
                continue;
            }
            if (!query.isEmpty() && !row.label().toLowerCase(Locale.ROOT).contains(query)) continue;

            int rx = x + column * (columnW + gap);
            paintRow(graphics, rx, y, columnW, 20, row, mouseX, mouseY, modal, false);
            if (++column >= columns) { column = 0; y += 23; }
        }
        if (column != 0) y += 23;
        return y + 2;
    }

    /**
     * The same rows as {@link #rows}, drawn as cards instead - for a page small enough that a
     * list is a waste of the space.
     */
    private int cards(class_332 graphics, int x, int y, int w, int mouseX, int mouseY, boolean modal) {
        // The column count is w/76, clamped to 2..4: w = 334 gives 4 columns of (334-18)/4 = 79
        // px. No text filter is applied here, because the chrome render hides the search box on
        // grid pages.
        int columns = Math.max(2, Math.min(4, w / 76));
        int gap = 6;
        int columnW = (w - gap * (columns - 1)) / columns;
        int card = 44;
        int column = 0;
        for (ValretixCatalog.Row row : page.rows()) {
            if (row.kind() == ValretixCatalog.Kind.HEADER) {
                if (column != 0) { y += card + gap; column = 0; }
                y += 2;
                if (y + 10 > clipTop && y < clipBottom) {
                    AstroTheme.fillRounded(graphics, x, y + 1, 3, 8, 1, ValretixUi.argb(accent, 255));
                    graphics.method_51433(this.field_22793, row.label().toUpperCase(Locale.ROOT),
                            x + 7, y + 1, ValretixUi.argb(accent, 255), false);
                }
                y += 13;
                continue;
            }
            int rx = x + column * (columnW + gap);
            paintRow(graphics, rx, y, columnW, card, row, mouseX, mouseY, modal, true);
            if (++column >= columns) { column = 0; y += card + gap; }
        }
        if (column != 0) y += card + gap;
        return y;
    }

    private void paintRow(class_332 graphics, int x, int y, int w, int h, ValretixCatalog.Row row,
                          int mouseX, int mouseY, boolean modal, boolean card) {
        // The slot is added before the visibility cull, so off-screen rows stay in the list; the
        // click handlers drop them by checking the clip band.
        slots.add(new Slot(x, y, w, h, row));
        if (y + h < clipTop || y > clipBottom) return;
        // Also requires the pointer to be inside the clip band, so a partly clipped row doesn't
        // react where it isn't visible.
        boolean hot = !modal && hit(mouseX, mouseY, x, y, w, h)
                && mouseY >= clipTop && mouseY < clipBottom;
        float flash = ValretixUi.flashLevel(row.key());
        // For toggles the knob eases toward 1 when the flag is on and toward 0 when it is off; -1
        // tells row() and card() to draw no knob.
        float knob = row.kind() == ValretixCatalog.Kind.TOGGLE
                ? ValretixUi.ease(row.key(), on(row.flag()) ? 1f : 0f) : -1f;
        boolean star = ValretixFavs.has(row.key());
        if (card) {
            ValretixUi.card(graphics, this.field_22793, x, y, w, h, row.label(), row.item(), hot, flash, knob, star, accent);
        } else {
            ValretixUi.row(graphics, this.field_22793, x, y, w, h, row.label(), row.item(), hot, flash, knob, star, accent);
        }
        // The hint uses the knob's eased position, not the flag itself, so while it slides past
        // 0.5 the wording flips from "on" to "off".
        if (hot) hint = row.tip() != null ? row.tip() :
                (row.kind() == ValretixCatalog.Kind.TOGGLE
                        ? "Click to switch " + (knob > 0.5f ? "off" : "on") + ". Stays on until you switch it off."
                        : "Click to run. Right-click to star.");
    }

    /**
     * A row with no action does nothing. The "pick:" prefix stores the rest as the chosen tool
     * plus the row label, then returns to the parent. The "client:" prefix runs locally. Anything
     * else is sent to the server as an "act" message.
     */
    private void press(ValretixCatalog.Row row) {
        String action = row.action();
        if (action == null) return;
        if (action.startsWith("pick:")) {
            ValretixTools.setCheat(action.substring(5));
            ValretixTools.setPickedName(row.label());
            ValretixSounds.click();
            back();
            return;
        }
        if (action.startsWith("client:")) {
            // Handled on the client; nothing is sent to the server.
            ValretixUi.flash(row.key());
            ValretixTools.clientAction(action.substring("client:".length()));
            ValretixSounds.click();
            return;
        }
        // Only stack rows honour Shift: an action A is sent as "A:64".
        if (row.stack() && ValretixInput.shiftDown()) action = action + ":64";
        ValretixUi.flash(row.key());
        ValretixWorkMessage.send("act", action, 0, 0);
        ValretixSounds.click();
    }

    /**
     * Returns false when the key is null or there is no local player; otherwise it reads the flag
     * from the player's data, defaulting to false.
     */
    private static boolean on(String key) {
        class_1657 p = class_310.method_1551().field_1724;
        return key != null && p != null
                && ValretixData.of(p).method_68566(key, false);
    }

    /**
     * Undoes open(): closes any modal, slides backwards (-1), forgets the remembered page, and
     * restores the parent.
     */
    private void back() {
        ValretixModal.close();
        ValretixUi.slideNext(-1);

        ValretixUi.forgetPage();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        if (ValretixDeck.active()) return deckClick(mouseX, mouseY, button);
        if (AstroTheme.blocksInput()) return true;
        if (ValretixModal.click(mouseX, mouseY)) return true;
        ValretixChrome.Frame frame = ValretixChrome.frame(this, WIDE);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);

        // A right-click stars or unstars the row under the pointer, but only inside the clip band,
        // then shows a toast for the new state.
        if (button == 1) {
            for (Slot slot : this.slots) {
                if (hit(mouseX, mouseY, slot.x, slot.y, slot.w, slot.h)
                        && mouseY >= clipTop && mouseY < clipBottom) {
                    ValretixFavs.toggle(slot.row.key());
                    ValretixUi.flash(slot.row.key());
                    ValretixToast.show(ValretixFavs.has(slot.row.key())
                            ? "Starred " + slot.row.label() + "."
                            : "Unstarred " + slot.row.label() + ".");
                    return true;
                }
            }
            return true;
        }
        if (button != 0) return true;

        // The Back button and the breadcrumb's first half both go back.
        if (hit(mouseX, mouseY, slots.backX, slots.backY, 40, 14)
                || (crumbRight > 0 && hit(mouseX, mouseY, crumbLeft, crumbY - 2, crumbRight - crumbLeft, 12))) {
            back();
            return true;
        }
        if (hit(mouseX, mouseY, slots.infoX, slots.infoY, 40, 14)) {
            ValretixModal.open(page.title(), page.help());
            return true;
        }
        // The hit box is padded 2 px on each side and 3 px above the field's own bounds, matching
        // the 16 px box drawn around it.
        if (search.field_22764 && hit(mouseX, mouseY, search.method_46426() - 2, search.method_46427() - 3, search.method_25368() + 4, 16)) {
            search.method_25365(true);
            method_25395(search);
            return true;
        }
        search.method_25365(false);
        method_25395(null);

        // Grab the bar and drag it.
        if (maxScroll > 0 && mouseX >= barX - 2 && mouseX < barX + 6
                && mouseY >= clipTop && mouseY < clipBottom) {
            draggingBar = true;
            dragTo(mouseY);
            return true;
        }

        // Clicks above or below the band are ignored, so rows scrolled under the header or the
        // hint bar cannot fire.
        if (mouseY < clipTop || mouseY >= clipBottom) return true;

        for (Slot slot : this.slots) {
            if (hit(mouseX, mouseY, slot.x, slot.y, slot.w, slot.h)) {
                press(slot.row);
                return true;
            }
        }
        return true;
    }

    /**
     * Maps the pointer's position in the band linearly onto 0..maxScroll. With a band from 100 to
     * 300 and maxScroll 400, a pointer at 250 gives t 0.75 and scroll 300. Math.max(1, span)
     * avoids dividing by zero when the band collapses.
     */
    private void dragTo(double mouseY) {
        int span = clipBottom - clipTop;
        float t = (float) ((mouseY - clipTop) / Math.max(1, span));
        scroll = class_3532.method_15340(Math.round(t * maxScroll), 0, maxScroll);
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // While the bar is held, every drag event moves it, even when the pointer leaves the bar's
        // column.
        if (draggingBar) {
            dragTo(mouseY);
            return true;
        }

        return super.method_25403(ValretixInput.click(mouseX, mouseY, button), dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // Release always ends a bar drag, whichever button was released.
        draggingBar = false;
        return super.method_25406(ValretixInput.click(mouseX, mouseY, button));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (ValretixModal.blocking()) return true;
        if (ValretixDeck.active() && ValretixDeck.wheelTabs(mouseX, mouseY, scrollY)) return true;
        // Each wheel step moves a fixed 24 px whatever its magnitude, because only the sign of
        // scrollY counts: scrollY 1 takes 24 off scroll. In the deck layout, wheel movement over
        // the tabs is handled first.
        scroll = class_3532.method_15340(scroll - ((int) Math.signum(scrollY) * 24), 0, maxScroll);
        return true;
    }

    // Typing filters. Backspace steps back; Escape closes the menu unless set to step back.
    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        int scan = event.comp_4796();
        int modifiers = event.comp_4797();
        // Escape first closes an open modal, before the search field or the screen itself sees it.
        if (ValretixModal.isOpen() && key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
            ValretixModal.close();
            return true;
        }
        if (search.method_25370()) {
            if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                search.method_25365(false);
                method_25395(null);
                return true;
            }
            // Any key reaching the focused filter resets scroll to 0, so the new matches start at
            // the top.
            scroll = 0;
            return search.method_25404(ValretixInput.key(key, scan, modifiers));
        }
        // Backspace only goes back when the filter isn't focused; a focused filter receives it
        // above.
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE) {
            back();
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
            // Escape closes the menu, unless the "menu.escapeBack" flag makes it step back.
            if (ValretixStudio.flag("menu.escapeBack", false)) back();
            else this.field_22787.method_1507(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Any printable character above a space focuses a visible filter by itself, so typing on a
        // long page starts filtering without a click first.
        char character = (char) event.comp_4793();
        int modifiers = event.comp_4794();
        if (!search.field_22764) return false;
        if (!search.method_25370() && character > ' ') {
            search.method_25365(true);
            method_25395(search);
        }
        if (search.method_25370()) {
            scroll = 0;
            return search.method_25400(ValretixInput.character(character, modifiers));
        }
        return false;
    }

    @Override
    public void method_25432() {
        super.method_25432();
    }

    /**
     * Half-open rectangle test: x = 10 with w = 40 accepts 10 ≤ mx < 50, so adjacent boxes never
     * both match on their shared edge.
     */
    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
