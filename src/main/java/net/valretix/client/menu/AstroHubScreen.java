package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.valretix.client.cheat.AstroWaypoints;
import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.valretix.client.ui.ValretixFields;
import net.valretix.client.ui.ValretixInput;
import net.valretix.client.ui.ValretixLayout;
import net.valretix.client.ui.ValretixMotion;
import net.valretix.client.ui.ValretixNav;
import net.valretix.client.ui.ValretixPages;
import net.valretix.client.ui.ValretixScreen;
import net.valretix.client.ui.ValretixSearch;
import net.valretix.client.ui.ValretixUi;
import net.valretix.client.xray.AstroXRay;
import net.valretix.network.ValretixAccess;
import net.valretix.platform.Services;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;

/**
 * The one menu. A sidebar of pages on the left, the page's cheats on the
 * right, or the deck layout when that is active. The colour follows the page
 * so the menu shows what it is in.
 */
public class AstroHubScreen extends ValretixScreen {

    private static final int SIDEBAR = 118;
    private static final int RAIL = 30;
    // The sidebar's open width right now. In compact mode it folds to a thin
    // rail until the mouse comes near it.
    private int sideW = SIDEBAR;
    private float sideOpen = 1f;
    private int homeHeight;

    private int sectionHeight;

    private int pagesHeight;

    private boolean quickOpen;
    private static final int ROW = 22;

    private static final int HIT_CAP = 420;

    private final Hit[] hits = new Hit[HIT_CAP];
    private final Runnable[] picks = new Runnable[16];
    private int hitCount;
    private class_342 oreFilter;
    private class_342 pointName;
    private class_342 searchBox;
    private boolean draggingBar;
    private boolean modal;
    private boolean captureHits = true;
    private int barX;
    private int barW;
    private int barTop;
    private int barHeight;
    private int barMax;
    private int barTrack;
    private int selected;
    private int scroll;

    private float scrollShown;
    private int searchPick;
    private boolean searchMoved;
    private boolean searchShown;
    private String rowKey = "\0";
    private List<AstroMenuRegistry.Entry> rowCache = List.of();
    // The sidebar's own scroll, used when the pages do not fit at a readable
    // pitch.
    private int sideScroll;
    private int sideMax;
    private int sideLeft;
    private int sideRight;
    private int sideTopBox;
    private int sideBottomBox;
    private long switchNanos;
    private int switchFrom = 1;
    private final float[] sideHover = new float[16];
    private final float[] sideSelect = new float[16];
    // Hover and knob animation state, one slot per row index.
    private final float[] rowHover = new float[96];
    private final float[] rowKnob = new float[96];
    private long hoverClock;
    // What the row under the cursor wants to say about itself, drawn once at
    // the end so the next row cannot paint over it.
    private String tip;
    private ValretixDeck.Info deckHover;
    private ValretixDeck.Info deckHeld;
    private ValretixDeck.Value wheelValue;
    private boolean deckSearching;

    static AstroHubScreen current;

    public AstroHubScreen() {
        super(class_2561.method_43470("Valretix"));
        for (int i = 0; i < picks.length; i++) {
            int index = i;
            picks[i] = () -> select(index);
        }
    }

    /** Open the menu on a page, unless the server has locked the menu. */
    public static void open(String category) {
        String lock = ValretixServerClient.menuLock();
        if (lock != null) {
            ValretixToast.show(lock);
            return;
        }
        if (category != null && !category.isEmpty()) {
            AstroMenuMemory.set(category);
        }
        var minecraft = class_310.method_1551();
        if (minecraft == null || minecraft.field_1724 == null) {
            return;
        }
        AstroMenuMemory.applyClient(minecraft.field_1724);
        boolean named = category != null && !category.isEmpty();
        if (minecraft.field_1755 instanceof AstroHubScreen hub) {
            // A second command just moves the open menu to the new page.
            if (named) {
                hub.select(AstroMenuMemory.index());
                hub.quickOpen = true;
            }
            return;
        }
        AstroHubScreen hub = new AstroHubScreen();
        hub.quickOpen = named;
        minecraft.method_1507(hub);
    }

    public static void open() {
        open(null);
    }

    /** Register something another panel has just drawn as clickable. */
    public static void click(int x, int y, int w, int h, Runnable action) {
        if (current != null) {
            current.addHit(x, y, w, h, action);
        }
    }

    /** Let an open panel leave a line under the cursor. */
    public static void offerTip(String text) {
        if (current != null && text != null && !text.isEmpty()) {
            current.tip = text;
        }
    }

    /** Empty the waypoint name box if the menu is open. */
    public static void clearWaypointName() {
        if (current != null && current.pointName != null) {
            current.pointName.method_1852("");
        }
    }

    /** While one of these boxes has focus, it owns the keyboard. */
    public boolean blocksHotkeys() {
        return (pointName != null && pointName.method_25370())
                || (oreFilter != null && oreFilter.method_25370())
                || (searchBox != null && searchBox.method_25370());
    }

    @Override
    protected void method_25426() {
        ValretixScalePrompt.onMenuOpen();
        long built = System.nanoTime();
        super.method_25426();
        selected = AstroMenuMemory.index();
        ValretixUi.forgetPage();
        // Resize rebuilds init, so the frame colours belong to the new frame.
        AstroTheme.beginScreen(this);

        oreFilter = new class_342(field_22793, 0, 0, 120, 14, class_2561.method_43470("Ore"));
        oreFilter.method_1880(32);
        oreFilter.method_1858(false);
        oreFilter.method_1868(AstroTheme.TEXT);
        oreFilter.method_1860(AstroTheme.TEXT_DIM);
        oreFilter.method_47404(class_2561.method_43470("Type your block here:"));
        oreFilter.method_1852(AstroXRay.filter());
        oreFilter.method_1863(AstroXRay::setFilter);
        method_25429(oreFilter);

        pointName = new class_342(field_22793, 0, 0, 120, 18, class_2561.method_43470("Name of your waypoint here:"));
        pointName.method_1880(24);
        pointName.method_1858(false);
        pointName.method_1868(AstroTheme.TEXT);
        pointName.method_47404(class_2561.method_43470("Name of your waypoint here:"));
        pointName.method_1852(AstroWaypoints.typed());
        pointName.method_1863(AstroWaypoints::type);
        method_25429(pointName);

        searchBox = new class_342(field_22793, 0, 0, 120, 14, class_2561.method_43470("Search"));
        searchBox.method_1880(32);
        searchBox.method_1858(false);
        searchBox.method_1868(AstroTheme.TEXT);
        searchBox.method_47404(class_2561.method_43470("Search cheats"));
        method_25429(searchBox);
        ValretixSounds.open();
        ValretixDebug.built(System.nanoTime() - built);
    }

    @Override
    public void method_25432() {
        // Remember the page so the next open lands on it.
        remember();
        if (current == this) {
            current = null;
        }
        super.method_25432();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Blur the scene behind the menu, then draw the panel on top of it.
        // The finally keeps the pose stack balanced if drawing throws.
        ValretixUi.blurBehind(partialTick);
        ValretixUi.tickFrame();
        ValretixUi.beginSlide(graphics, this);
        AstroTheme.beginScreen(this);
        // The whole menu slides with the theme's open animation.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0, AstroTheme.slideOffset());
        try {
        if (ValretixDeck.active()) {
            renderDeck(graphics, mouseX, mouseY, partialTick);
        } else {
            renderHub(graphics, mouseX, mouseY, partialTick);
        }
        } finally {
            graphics.method_51448().popMatrix();
            ValretixUi.endSlide(graphics);
        }
        ValretixScalePrompt.render(graphics, field_22789, field_22790, mouseX, mouseY);
    }

    private void renderHub(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        long t = System.nanoTime();
        current = this;
        hitCount = 0;
        boolean onboarding = ValretixTour.active();
        modal = onboarding || ValretixBinds.conflict() != null;
        captureHits = !modal;
        tip = null;
        float dt = frameDt();
        var frame = ValretixLayout.hub(field_22789, field_22790);
        int w = frame.w();
        int h = frame.h();
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;

        var categories = AstroMenuRegistry.categories();
        String pin = ValretixOnboarding.focusCategory();
        if (pin != null && (selected >= categories.size()
                || !pin.equals(categories.get(selected).id))) {
            selectId(pin);
        }
        if (selected >= categories.size()) {
            selected = 0;
        }
        var category = categories.get(selected);
        int accent = ValretixUi.categoryRgb(category.id);

        // One frame for everything, with a thin accent line along the top.
        ValretixUi.glowOn();
        AstroTheme.drawPanel(graphics, x, y, w, h, null);
        AstroTheme.fillRounded(graphics, x + 2, y + 2, w - 4, 2, 1, ValretixUi.argb(accent, 192));

        // Compact folds the sidebar to a rail. It is on for phones or by flag.
        boolean compact = ValretixStudio.flag("ui.compact", false) || ValretixLayout.size() == 2;
        // The rail opens while the mouse is over its column.
        boolean nearRail = !modal
                && mouseX >= x && mouseX < x + this.sideW + 4
                && mouseY >= y + 20 && mouseY < y + h;
        sideOpen = compact
                ? ValretixMotion.towards(sideOpen, nearRail ? 1f : 0f, dt)
                : 1f;
        // Phones get no sidebar; the page picker stands in for it.
        boolean phoneNav = ValretixLayout.size() == 2;
        this.sideW = phoneNav ? 0 : Math.round(RAIL + (SIDEBAR - RAIL) * sideOpen);
        int sideW = this.sideW;

        // The name sits in the top band.
        int tx = x + 10;
        AstroTheme.fillRounded(graphics, tx, y + 9, 6, 6, 3, ValretixUi.argb(accent, 255));
        graphics.method_51433(field_22793, "Valretix", tx + 11, y + 8, AstroTheme.TEXT, false);
        int afterTitle = tx + 11 + field_22793.method_1727("Valretix") + 6;
        String profileName = ValretixProfiles.active();
        if (!compact && afterTitle + field_22793.method_1727(profileName) < x + sideW - 4) {
            graphics.method_51433(field_22793, profileName, afterTitle, y + 8, AstroTheme.TEXT_DIM, false);
        }
        afterTitle = Math.max(afterTitle, x + sideW + 8);
        String toggle = AstroKeybinds.hintFor("menu");
        if (toggle == null || toggle.isEmpty()) {
            toggle = "K";
        }
        int keyW = field_22793.method_1727(toggle);
        graphics.method_51433(field_22793, toggle, x + w - 8 - keyW, y + 8, AstroTheme.TEXT_DIM, false);

        int infoX = x + w - 8 - keyW - 8 - 34;
        // Waypoints has no Info button.
        boolean help = !"waypoints".equals(category.id);
        if (help) {
            boolean infoHot = !modal
                    && mouseX >= infoX && mouseX < infoX + 34
                    && mouseY >= y + 5 && mouseY < y + 19;
            ValretixChrome.paintPlain(graphics, infoX, y + 5, 34, 14, "Info",
                    infoHot ? AstroTheme.EDGE_HOT | 0xFF000000 : AstroTheme.TEXT);
            boolean phoneHome = ValretixLayout.size() == 2 && !quickOpen;
            String infoTitle = phoneHome ? "Quick menu" : category.name;
            String about = phoneHome
                    ? "Pick a page to see its related cheats or use the search bar to find any cheat. Want the full menu with a sidebar? Settings > Layout > Menu size."
                    : ValretixPages.of(category.id).info();
            addHit(infoX, y + 5, 34, 14, () -> ValretixModal.open(infoTitle, about));
            if (infoHot) {
                tip = "What " + infoTitle + " does";
            }
        }

        if (ValretixNav.canBack()) {
            ValretixChrome.paintPlain(graphics, afterTitle, y + 5, 40, 14, "\u2039 Back");
            addHit(afterTitle, y + 5, 40, 14, () -> {
                String prior = ValretixNav.back();
                if (prior == null) {
                    method_25419();
                } else {
                    showCategory(prior);
                }
            });
            afterTitle += 46;
        }

        // Chips for the cheats that are on, between the title and the Info
        // button.
        int rightEdge;
        rightEdge = infoX;
        int controlY = y + 5;
        int strip = rightEdge - 6 - afterTitle;
        paintActive(graphics, afterTitle, controlY, strip, mouseX, mouseY);

        // The page list down the left, below the title.
        int sideTop = y + 26;
        int sideBottom = y + h - 8;
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            var visiblePage = categories.get(i);
            // Hidden pages and pages the current mode hides stay out of the list.
            if (!visiblePage.hidden && ValretixMode.showsPage(visiblePage.id)) {
                shown.add(i);
            }
        }
        String activePage = parentOf(category.id);
        int railPitch = 24;
        int bandHeight = Math.max(1, sideBottom - sideTop);
        int unit = Math.max(1, shown.size());
        int fitPitch = bandHeight / unit;
        // Rows shrink to fit down to 12 px. Below that they stay 14 px and the
        // list scrolls.
        int pitch = fitPitch >= 12 ? Math.min(railPitch, fitPitch) : 14;
        int railH = unit * pitch;
        sideMax = fitPitch >= 12 ? 0 : Math.max(0, railH - bandHeight);
        sideScroll = class_3532.method_15340(sideScroll, 0, sideMax);
        sideLeft = x;
        sideRight = x + sideW;
        sideTopBox = sideTop;
        sideBottomBox = sideBottom;
        int rowH = Math.max(10, pitch - 2);
        graphics.method_44379(x, sideTop, x + sideW, sideBottom);
        // Phones draw no sidebar rows.
        for (int slot = 0; slot < (phoneNav ? 0 : shown.size()); slot++) {
            int i = shown.get(slot);
            var page = categories.get(i);
            int ry = sideTop + slot * pitch - sideScroll;
            // Rows scrolled out of the band are skipped.
            if (ry + rowH <= sideTop || ry >= sideBottom) {
                continue;
            }
            int rgb = ValretixUi.categoryRgb(page.id);
            boolean onPage = page.id.equals(activePage);
            boolean hot = !modal && mouseX >= x + 6 && mouseX < x + sideW
                    && mouseY >= ry && mouseY < ry + rowH;
            // Selection and hover fade in and out instead of jumping.
            float onT = i < sideSelect.length
                    ? (sideSelect[i] = approach(sideSelect[i], onPage ? 1f : 0f, dt)) : (onPage ? 1f : 0f);
            float hotT = i < sideHover.length
                    ? (sideHover[i] = approach(sideHover[i], hot && !onPage ? 1f : 0f, dt)) : (hot ? 1f : 0f);

            // A soft page fill instead of the stock Minecraft selected button.
            int rowX = x + 6;
            int rowW = sideW - 12;
            if (onT > 0.02f) {
                AstroTheme.fillRounded(graphics, rowX, ry, rowW, rowH, 5,
                        ValretixUi.argb(rgb, Math.round((AstroTheme.LIGHT ? 56 : 44) * onT)));
                AstroTheme.fillRounded(graphics, rowX, ry + 3, 2, rowH - 6, 1,
                        ValretixUi.argb(rgb, Math.round(255 * onT)));
            }
            if (hotT > 0.02f) {
                AstroTheme.fillRounded(graphics, rowX, ry, rowW, rowH, 5, ValretixUi.argb(rgb, Math.round(28 * hotT)));
            }
            // The page the guide sends you to glows in its own colour, so the
            // eye lands on it.
            if (onPage && ValretixTour.step >= 0) {
                AstroTheme.glow(graphics, rowX, ry, rowW, rowH, 5, rgb,
                        0.4f + 0.6f * ValretixOnboarding.pulse());
            }

            // The label warms from dim to full text as a row is selected or
            // hovered.
            int labelRgb = AstroTheme.lerp(AstroTheme.TEXT_DIM,
                    AstroTheme.LIGHT ? AstroTheme.TEXT : 0xFFFFFFFF, Math.max(onT, hotT));
            int labelY = ry + Math.max(1, (rowH - 8) / 2);
            if (sideW > 60) {
                graphics.method_51433(field_22793, AstroTheme.fit(field_22793, page.name, rowW - 18),
                        rowX + 10, labelY, labelRgb, false);
            } else {
                // A folded rail shows the first letter and names the page in
                // the hint on hover.
                String icon = page.name.substring(0, 1);
                graphics.method_51433(field_22793, icon, rowX + (rowW - field_22793.method_1727(icon)) / 2,
                        labelY, labelRgb, false);
                if (hot) {
                    tip = page.name;
                }
            }
            if (i < picks.length) {
                addHit(rowX, ry, rowW, rowH, picks[i]);
            }
        }
        graphics.method_44380();

        ValretixNav.show(category.id);
        int contentX = x + sideW + (phoneNav ? 8 : 10);
        int contentY = sideTop;
        int contentW = w - sideW - (phoneNav ? 18 : 22);
        int hintY = sideBottom - 14;
        int listBottom = hintY - 14;

        // One search box for everything. Keys searches its own rows, X-Ray and
        // Waypoints have none to search.
        boolean keysPage = "keys".equals(category.id);
        boolean searchPage = !keysPage && !"xray".equals(category.id)
                && !"waypoints".equals(category.id);
        boolean canFind = searchPage || keysPage;
        if (searchBox != null) {
            searchBox.field_22764 = canFind;
            if (!canFind) {
                searchBox.method_25365(false);
            }
            searchBox.method_47404(class_2561.method_43470(keysPage ? "Search keys" : "Search everything  (just start typing)"));
            if (canFind) {
                searchBox.method_46421(contentX + 2);
                searchBox.method_46419(contentY + 3);
                searchBox.method_25358(Math.max(40, contentW - 4));
                AstroTheme.drawTextField(graphics, contentX, contentY, Math.max(40, contentW), 16,
                        searchBox.method_25370());
                searchBox.method_1868(AstroTheme.TEXT);
                Services.PLATFORM.noTextShadow(searchBox);
                searchBox.method_25394(graphics, mouseX, mouseY, partialTick);
            }
        }
        String find = canFind && searchBox != null
                ? searchBox.method_1882().trim().toLowerCase(Locale.ROOT) : "";
        boolean searchingNow = searchPage && !find.isEmpty();
        // A phone opens on a plain page picker, because a whole cheat page
        // does not fit in what is left. Typing a search shows results instead.
        boolean pickerView = phoneNav && !quickOpen && !searchingNow && !onboarding;
        String trail = searchingNow ? "Search" : pickerView ? "Pages" : category.name;
        int pathY = contentY + 22;
        if (phoneNav && !pickerView && !searchingNow) {
            String back = "\u2039 " + category.name;
            boolean hotBack = !modal
                    && mouseX >= contentX && mouseX < contentX + field_22793.method_1727(back) + 6
                    && mouseY >= pathY - 3 && mouseY < pathY + 11;
            graphics.method_51433(field_22793, back, contentX, pathY,
                    hotBack ? ValretixUi.argb(accent, 255) : AstroTheme.TEXT, false);
            addHit(contentX, pathY - 3, field_22793.method_1727(back) + 6, 14, () -> {
                quickOpen = false;
                scroll = 0;
                scrollShown = 0f;
            });
            if (hotBack) {
                tip = "Back to the page list";
            }
        } else {
            // The title names the page, or Search while searching.
            graphics.method_51433(field_22793, AstroTheme.fit(field_22793, trail, contentW - 60),
                    contentX, pathY, AstroTheme.TEXT, false);
        }
        if (searchingNow) {
            String about = rowCache.size() == 1
                    ? "1 result  \u00b7  Enter switches it"
                    : rowCache.size() + " results  \u00b7  Enter switches the first";
            if (field_22793.method_1727(about) > contentW - 50) {
                about = rowCache.size() + " found";
            }
            graphics.method_51433(field_22793, about, contentX + contentW - field_22793.method_1727(about), pathY,
                    AstroTheme.TEXT_DISABLED, false);
        }
        int breadcrumbBottom = contentY + 38;
        int listTop = breadcrumbBottom;
        boolean xray = "xray".equals(category.id);
        if (xray) {
            oreFilter.field_22764 = true;
            oreFilter.method_46421(contentX);
            oreFilter.method_46419(listTop);
            oreFilter.method_25358(Math.max(40, contentW));
            AstroTheme.drawTextField(graphics, oreFilter.method_46426(), oreFilter.method_46427(),
                    oreFilter.method_25368(), oreFilter.method_25364(), oreFilter.method_25370());
            oreFilter.method_1868(AstroTheme.TEXT);
            Services.PLATFORM.noTextShadow(oreFilter);
            oreFilter.method_25394(graphics, mouseX, mouseY, partialTick);
            if (mouseX >= oreFilter.method_46426() && mouseX < oreFilter.method_46426() + oreFilter.method_25368()
                    && mouseY >= oreFilter.method_46427()
                    && mouseY < oreFilter.method_46427() + oreFilter.method_25364()) {
                tip = "Any block name, not only ores. Leave blank to show every ore.";
            }
            listTop += 20;
        } else if (oreFilter != null) {
            oreFilter.field_22764 = false;
            oreFilter.method_25365(false);
        }
        boolean homePage = !pickerView && "home".equals(category.id) && !searchingNow;
        // Home draws its own rows.
        List<AstroMenuRegistry.Entry> rows = homePage ? List.of()
                : rowsFor(category, searchPage, find);
        boolean keysLayout = !pickerView && "keys".equals(category.id);
        boolean pointsLayout = !pickerView && "waypoints".equals(category.id);
        List<AstroMenuRegistry.Entry> filters = homePage || ValretixLayout.size() == 2
                ? List.of()
                : chips(rows, find, keysLayout, pointsLayout);
        if (!filters.isEmpty()) {
            listTop += 18;
        }

        int visibleH = listBottom - listTop;
        // Settings and Tools show as cards in several columns.
        boolean cards = !searchingNow && ("settings".equals(category.id)
                || "tools".equals(category.id));
        int cols = cards
                ? Math.max(2, Math.min(5, contentW / 90))
                : contentW >= 420 ? 3 : contentW >= 260 ? 2 : 1;
        boolean grouped = !searchingNow && !cards && !category.sections.isEmpty();
        int gap = 6;
        int cellW = (contentW - gap * (cols - 1)) / cols;
        // Cards need two text lines.
        int rowPitch = cards ? 44 + gap : ROW + 4;
        int rowCount = (rows.size() + cols - 1) / cols;
        // This drives the scroll bar. It has to be computed whichever path draws
        // the page, or grouped pages show a bar with nothing to scroll.
        int naturalHeight = pickerView ? pagesHeight : homePage ? homeHeight
                : keysLayout ? AstroKeybinds.contentHeight()
                : pointsLayout ? AstroWaypoints.extraHeight()
                : grouped ? sectionHeight
                : rowCount * rowPitch;
        int maxScroll = Math.max(0, naturalHeight - visibleH);
        scroll = class_3532.method_15340(scroll, 0, maxScroll);

        // Ease the drawn scroll toward the target.
        scrollShown = ValretixMotion.towards(scrollShown, scroll, dt);
        int scrollDrawn = Math.round(scrollShown);
        searchShown = false;

        if (!filters.isEmpty()) {
            paintChips(graphics, filters, listTop - 18, contentX, contentW, mouseX, mouseY);
        }

        // The list is clipped, and slides in from the side after a page switch.
        graphics.method_44379(x + sideW + 4, listTop, x + w - 6, listBottom);
        float s = contentT();
        float ease = ValretixUi.animations() ? (1 - s) * (1 - s) * (1 - s) : 0f;
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(ease * 14f * switchFrom, 0);
        if (keysLayout) {
            AstroKeybinds.filter = find;
            AstroKeybinds.render(graphics, field_22793, contentX, listTop, contentW, listBottom,
                    modal ? -1 : mouseX, modal ? -1 : mouseY, scrollDrawn,
                    class_310.method_1551().field_1724);
        } else if (pointsLayout) {
            if (pointName != null) {
                pointName.field_22764 = true;
            }
            AstroWaypoints.render(graphics, field_22793, contentX, listTop, contentW, listBottom,
                    modal ? -1 : mouseX, modal ? -1 : mouseY, scrollDrawn, pointName, partialTick);
        } else {
            if (pointName != null) {
                pointName.field_22764 = false;
                pointName.method_25365(false);
            }
            if (pickerView) {
                pagesHeight = paintPages(graphics, shown, contentX, listTop - scrollDrawn,
                        contentW, listTop, listBottom, mouseX, mouseY);
            } else if (homePage) {
                homeHeight = paintHome(graphics, contentX, listTop - scrollDrawn, contentW,
                        listTop, listBottom, mouseX, mouseY, dt);
            } else if (grouped) {
                sectionHeight = paintSections(graphics, category, contentX, listTop - scrollDrawn,
                        contentW, cols, gap, cellW, rowPitch, listTop, listBottom, mouseX, mouseY, dt, accent);
            } else {
                for (int i = 0; i < rows.size(); i++) {
                    int col = i % cols;
                    int row = i / cols;
                    int rx = contentX + col * (cellW + gap);
                    int ry = listTop + row * rowPitch - scrollDrawn;
                    if (cards) {
                        if (ry + 44 < listTop || ry >= listBottom) {
                            continue;
                        }
                        paintCard(graphics, rows.get(i), rx, ry, cellW, listTop, listBottom, mouseX, mouseY, accent);
                    } else {
                        // Enter only runs a picked row that is on screen.
                        if (i == searchPick && !find.isEmpty()
                                && ry + ROW >= listTop && ry < listBottom) {
                            searchShown = true;
                        }
                        if (ry + ROW < listTop || ry > listBottom) {
                            continue;
                        }
                        paintEntry(graphics, rows.get(i), i, rx, ry, cellW, listTop, listBottom, mouseX, mouseY,
                                dt, searchingNow ? -1 : accent, i == searchPick && !find.isEmpty());
                    }
                }
            }
            if (rows.isEmpty() && searchingNow) {
                graphics.method_51433(field_22793, "No Results For \"" + find + "\".",
                        contentX, listTop + 4, AstroTheme.TEXT_DIM, false);
            }
        }
        graphics.method_51448().popMatrix();
        graphics.method_44380();

        barMax = maxScroll;
        barX = x + w - 9;
        barW = 6;
        barTop = listTop;
        barTrack = visibleH;
        if (maxScroll > 0) {
            barHeight = Math.max(14, visibleH * visibleH / (visibleH + maxScroll));
            boolean hotBar = mouseX >= barX && mouseX < barX + barW
                    && mouseY >= listTop && mouseY < listBottom;
            ValretixUi.scrollbar(graphics, barX + 1, listTop, visibleH, scroll, maxScroll,
                    hotBar || draggingBar, accent);
        } else {
            barHeight = 0;
        }
        String line = tip;
        if (line == null && pickerView) {
            line = "Pick a page, or just start typing to find any cheat.";
        }
        if (line == null) {
            line = homePage
                    ? "Just start typing to find any cheat. Enter switches the top result."
                    : "Click to switch. Click the dot to star. Right-click to set a key.";
        }
        ValretixUi.hintBar(graphics, field_22793, contentX, hintY, contentW, line, accent);

        if (ValretixModal.isOpen()) {
            ValretixModal.render(graphics, field_22793, x, y, w, h, mouseX, mouseY);
        }
        captureHits = true;
        if (onboarding) {
            // Last of all, and with hit capture back on, so nothing the page
            // left shut off can swallow a click on its own buttons.
            ValretixOnboarding.render(graphics, field_22793, field_22789, field_22790, x, y, w, h,
                    contentX, contentW, mouseX, mouseY,
                    this::addHit);
        }
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0, 0);
        paintConflict(graphics, mouseX, mouseY);
        graphics.method_51448().popMatrix();
        ValretixDebug.drawn(System.nanoTime() - t);
    }

    /** The deck layout: tabs along the top, columns of rows, and an info band. */
    private void renderDeck(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        long t = System.nanoTime();
        current = this;
        hitCount = 0;
        boolean onboarding = ValretixTour.active();
        modal = onboarding || ValretixBinds.conflict() != null;
        captureHits = !modal;
        tip = null;
        deckHover = null;
        wheelValue = null;
        float dt = frameDt();
        ValretixDeck.Rect area = ValretixDeck.area(field_22789, field_22790);
        List<AstroMenuRegistry.Category> categories = AstroMenuRegistry.categories();
        String pin = ValretixOnboarding.focusCategory();
        if (pin != null && (selected >= categories.size()
                || !pin.equals(categories.get(selected).id))) {
            selectId(pin);
        }
        if (selected >= categories.size()) {
            selected = 0;
        }
        var category = categories.get(selected);
        int accent = ValretixUi.categoryRgb(category.id);
        ValretixDeck.backdrop(graphics, area);
        ValretixDeck.Hits sink = this::addHit;
        String activePage = parentOf(category.id);
        int tabsX = ValretixDeck.brand(graphics, area, ValretixUi.categoryRgb(activePage));
        int filterW = ValretixDeck.filterWidth();
        int searchW = ValretixDeck.searchW(area, tabsX) - (ValretixDeck.full()
                && (!ValretixDeck.rail(area) || ValretixDeck.railRight(area)) ? 0 : filterW > 0 ? filterW + 6 : 0);
        int searchX = area.x() + area.w() - 8 - searchW;
        int filterX = searchX - (filterW > 0 ? 6 + filterW : 0);
        ValretixDeck.filter(graphics, filterX, area.y() + 4, mouseX, mouseY, modal, sink);

        // One tab per visible page, carrying how many of its cheats are on.
        List<ValretixDeck.Tab> tabs = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            var page = categories.get(i);
            if (!page.hidden && ValretixMode.showsPage(page.id)) {
                int on = 0;
                for (var entry : page.entries) {
                    if (entry.kind == AstroMenuRegistry.Kind.TOGGLE && entry.on()) {
                        on++;
                    }
                }
                int index = i;
                tabs.add(new ValretixDeck.Tab(page.id, page.name, ValretixUi.categoryRgb(page.id), on, () -> {
                    if (searchBox != null) {
                        searchBox.method_1852("");
                    }
                    select(index);
                    showCategory(categories.get(index).id);
                    quickOpen = true;
                }, ValretixPages.of(page.id).info()));
            }
        }
        ValretixDeck.Tab hotTab = ValretixDeck.nav(graphics, area, tabsX, filterX - 8, tabs, activePage, mouseX, mouseY,
                modal, sink);
        if (ValretixDeck.filterHot) {
            deckHover = ValretixDeck.filterInfo();
        }
        if (hotTab != null) {
            deckHover = new ValretixDeck.Info(hotTab.name(), "Page", hotTab.about(), hotTab.rgb(), null, null, null,
                    false);
        }

        boolean keysPage = "keys".equals(category.id);
        boolean searchPage = !keysPage && !"xray".equals(category.id)
                && !"waypoints".equals(category.id);
        boolean canFind = searchPage || keysPage;
        if (searchBox != null) {
            searchBox.field_22764 = canFind;
            if (!canFind) {
                searchBox.method_25365(false);
            }
            searchBox.method_47404(class_2561.method_43470(keysPage ? "Search keys" : "Search..."));
            if (canFind) {
                ValretixDeck.field(graphics, searchX, area.y() + 4, searchW, 14, searchBox.method_25370(), accent);
                searchBox.method_46421(searchX + 4);
                searchBox.method_46419(area.y() + 7);
                searchBox.method_25358(searchW - 8);
                searchBox.method_1868(ValretixDeck.TEXT);
                searchBox.method_25394(graphics, mouseX, mouseY, partialTick);
            }
        }
        String find = canFind && searchBox != null
                ? searchBox.method_1882().trim().toLowerCase(Locale.ROOT) : "";
        boolean searchingNow = searchPage && !find.isEmpty();
        int crumbY = area.y() + 22 + 7;
        int boardX = ValretixDeck.boardX(area);
        int boardW = ValretixDeck.boardW(area);
        int crumbX = boardX;
        boolean pickerView = ValretixDeck.quick() && !quickOpen && !searchingNow && !onboarding;
        boolean subPage = !activePage.equals(category.id);
        if (ValretixDeck.quick() && !pickerView && !searchingNow && !subPage) {
            String back = "\u2039 Pages";
            boolean hotBack = !modal
                    && mouseX >= crumbX - 2 && mouseX < crumbX + ValretixDeck.font().method_1727(back) + 4
                    && mouseY >= crumbY - 3 && mouseY < crumbY + 11;
            ValretixDeck.text(graphics, back, crumbX, crumbY, hotBack ? ValretixUi.argb(accent, 255) : ValretixDeck.DIM);
            addHit(crumbX - 2, crumbY - 3, ValretixDeck.font().method_1727(back) + 6, 14, () -> {
                quickOpen = false;
                scroll = 0;
                scrollShown = 0f;
            });
            crumbX += ValretixDeck.font().method_1727(back) + 10;
        }
        if (subPage && !searchingNow) {
            // A sub-page links back to the page that lights up for it.
            AstroMenuRegistry.Category parent = null;
            for (var page : categories) {
                if (page.id.equals(activePage)) {
                    parent = page;
                }
            }
            String back = "\u2039 " + (parent == null ? "Back" : parent.name);
            boolean hotBack = !modal
                    && mouseX >= crumbX && mouseX < crumbX + field_22793.method_1727(back) + 4
                    && mouseY >= crumbY - 3 && mouseY < crumbY + 11;
            ValretixDeck.text(graphics, back, crumbX, crumbY, hotBack ? ValretixUi.argb(accent, 255) : ValretixDeck.DIM);
            addHit(crumbX - 2, crumbY - 3, field_22793.method_1727(back) + 6, 14, () -> showCategory(activePage));
            crumbX += ValretixDeck.font().method_1727(back) + 10;
        }
        String title = searchingNow ? "Search" : pickerView ? "Pages" : category.name;
        String about = searchingNow
                ? rowCache.size() == 1 ? "1 result. Enter switches it."
                        : rowCache.size() + " results. Enter switches the first."
                : pickerView ? "Pick a page, or just start typing to find any cheat."
                        : ValretixPages.of(category.id).info();
        int headLeft = boardX;
        int headRight = ValretixDeck.contentRight(area) - 10;
        String aboutTitle = title;
        int headH = ValretixDeck.heading(graphics, crumbX, headLeft, headRight, crumbY, title, about,
                ValretixDeck.headingLines(area), () -> ValretixModal.open(aboutTitle, about), sink);
        int boardTop = crumbY + headH;
        int boardBottom = ValretixDeck.boardBottom(area);
        Math.max(10, boardBottom - boardTop);
        boolean keysLayout = "keys".equals(category.id);
        boolean pointsLayout = "waypoints".equals(category.id);
        boolean xray = "xray".equals(category.id);
        int listTop = boardTop;
        if (xray) {
            int fieldW = Math.min(boardW, 320);
            oreFilter.field_22764 = true;
            ValretixDeck.field(graphics, boardX, listTop, fieldW, 14, oreFilter.method_25370(), accent);
            oreFilter.method_46421(boardX + 4);
            oreFilter.method_46419(listTop + 3);
            oreFilter.method_25358(fieldW - 8);
            oreFilter.method_1868(ValretixDeck.TEXT);
            oreFilter.method_25394(graphics, mouseX, mouseY, partialTick);
            if (mouseX >= boardX && mouseX < boardX + fieldW && mouseY >= listTop && mouseY < listTop + 14) {
                deckHover = new ValretixDeck.Info("Block", "X-Ray",
                        "Any block name, not only ores. Leave blank to show every ore.", accent, null, null, null,
                        false);
            }
            listTop += 20;
        } else if (oreFilter != null) {
            oreFilter.field_22764 = false;
            oreFilter.method_25365(false);
        }
        List<AstroMenuRegistry.Entry> rows = "home".equals(category.id) && !searchingNow ? List.of()
                : rowsFor(category, searchPage, find);
        int scrollDrawn = Math.round(scrollShown);
        graphics.method_44379(area.x(), listTop, ValretixDeck.contentRight(area), boardBottom);
        float s = contentT();
        float ease = ValretixUi.animations() ? (1 - s) * (1 - s) * (1 - s) : 0f;
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(ease * 14f * switchFrom, 0);
        searchShown = false;
        int naturalHeight;
        if (!keysLayout && !pointsLayout) {
            if (pointName != null) {
                pointName.field_22764 = false;
                pointName.method_25365(false);
            }
            ValretixDeck.Board board = !pickerView && !searchingNow && !"home".equals(category.id)
                    && !category.sections.isEmpty()
                    ? new ValretixDeck.Board(boardX, listTop, boardW, category.sections.size())
                    : new ValretixDeck.Board(boardX, listTop, boardW);
            if (pickerView) {
                deckPages(graphics, board, tabs, scrollDrawn, listTop, boardBottom, mouseX, mouseY);
            } else if (searchingNow) {
                deckSearch(graphics, board, rows, scrollDrawn, listTop, boardBottom, mouseX, mouseY);
            } else if ("home".equals(category.id)) {
                deckHome(graphics, board, scrollDrawn, listTop, boardBottom, mouseX, mouseY);
            } else if (!category.sections.isEmpty()) {
                for (var section : category.sections) {
                    deckSection(graphics, board, section.title(), accent, category.name, section.entries(),
                            scrollDrawn, listTop, boardBottom, mouseX, mouseY, -1);
                }
            } else {
                deckSection(graphics, board, category.name, accent, category.name, category.entries, scrollDrawn,
                        listTop, boardBottom, mouseX, mouseY, -1);
            }
            naturalHeight = board.height();
            if (searchingNow && rows.isEmpty()) {
                ValretixDeck.text(graphics, "No Results For \"" + find + "\".", boardX, listTop + 4, ValretixDeck.DIM);
            }
        } else {
            int panelW = Math.min(boardW, 480);
            if (keysLayout) {
                AstroKeybinds.filter = find;
                AstroKeybinds.render(graphics, field_22793, boardX, listTop, panelW, boardBottom,
                        modal ? -1 : mouseX, modal ? -1 : mouseY, scrollDrawn, class_310.method_1551().field_1724);
                naturalHeight = AstroKeybinds.contentHeight();
            } else {
                if (pointName != null) {
                    pointName.field_22764 = true;
                }
                AstroWaypoints.render(graphics, field_22793, boardX, listTop, panelW, boardBottom,
                        modal ? -1 : mouseX, modal ? -1 : mouseY, scrollDrawn, pointName, partialTick);
                naturalHeight = AstroWaypoints.extraHeight(panelW);
            }
        }
        graphics.method_51448().popMatrix();
        graphics.method_44380();
        int maxScroll = Math.max(0, naturalHeight - (boardBottom - listTop));
        scroll = class_3532.method_15340(scroll, 0, maxScroll);
        scrollShown = ValretixMotion.towards(scrollShown, scroll, dt);
        barMax = maxScroll;
        barX = ValretixDeck.contentRight(area) - 8;
        barW = 6;
        barTop = listTop;
        barTrack = boardBottom - listTop;
        barHeight = maxScroll > 0 ? Math.max(14, barTrack * barTrack / (barTrack + maxScroll)) : 0;
        ValretixDeck.scrollbar(graphics, barX + 2, listTop, barTrack, scroll, maxScroll, accent);

        // The info band keeps the last thing pointed at, unless that was a tab.
        if (deckHover != null && hotTab == null) {
            deckHeld = deckHover;
        }
        ValretixDeck.Info info = deckHover != null ? deckHover : deckHeld;
        if (info == null) {
            String line = tip != null ? tip
                    : searchingNow ? "Enter switches the top result. Arrow keys move through the results."
                    : "Point at anything to read about it here. Right-click a row to star it, Shift + right-click to give it a key. Just start typing to search.";
            info = new ValretixDeck.Info(searchingNow ? "Search" : category.name,
                    searchingNow ? "Everything" : "Page", line, accent, null, null, null, false);
        }
        AstroMenuRegistry.Entry panic = AstroMenuRegistry.byId("panic");
        ValretixDeck.deck(graphics, area, info, mouseX, mouseY, modal, () -> {
            if (panic != null) {
                runEntry(panic);
            }
        }, this::method_25419, sink);
        if (ValretixModal.isOpen()) {
            ValretixModal.render(graphics, field_22793, area.x(), area.y(), area.w(), area.h(), mouseX, mouseY);
        }
        captureHits = true;
        if (onboarding) {
            ValretixOnboarding.render(graphics, field_22793, field_22789, field_22790, area.x(), area.y(), area.w(),
                    area.h(), boardX, boardW, mouseX, mouseY, this::addHit);
        }
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0, 0);
        paintConflict(graphics, mouseX, mouseY);
        graphics.method_51448().popMatrix();
        ValretixDebug.drawn(System.nanoTime() - t);
    }

    /** One deck column of rows under a title. A pickBase of 0 or more marks search results. */
    private void deckSection(class_332 graphics, ValretixDeck.Board board, String title, int rgb, String pageName,
            List<AstroMenuRegistry.Entry> all, int scrollDrawn, int listTop, int listBottom, int mouseX, int mouseY,
            int pickBase) {
        List<AstroMenuRegistry.Entry> shownRows = new ArrayList<>();
        for (var entry : all) {
            if (pickBase < 0 && !deckSearching && ValretixDeck.hidden(entry)) {
                continue;
            }
            shownRows.add(entry);
        }
        if (shownRows.isEmpty()) {
            return;
        }
        int on = 0;
        for (var entry : shownRows) {
            if (entry.kind == AstroMenuRegistry.Kind.TOGGLE && entry.on()) {
                on++;
            }
        }
        int[] at = board.place(shownRows.size());
        int cx = at[0];
        int cy = at[1] - scrollDrawn;
        if (cy + 14 + shownRows.size() * 16 > listTop && cy < listBottom) {
            ValretixDeck.column(graphics, cx, cy, board.colW, shownRows.size(), title, on > 0 ? on + " on" : null, rgb);
        }
        cy += 14;
        for (int i = 0; i < shownRows.size(); i++) {
            var entry = shownRows.get(i);
            int rowRgb = rgb;
            boolean picked = pickBase >= 0 && pickBase + i == searchPick;
            if (picked && cy >= listTop && cy + 16 <= listBottom) {
                searchShown = true;
            }
            deckRow(graphics, entry, cx, cy, board.colW, rowRgb, pageName + " / " + title, picked, listTop,
                    listBottom, mouseX, mouseY);
            cy += 16;
        }
    }

    private void deckRow(class_332 graphics, AstroMenuRegistry.Entry entry, int x, int y, int w, int rgb, String meta,
            boolean picked, int listTop, int listBottom, int mouseX, int mouseY) {
        ValretixDeck.Value value = ValretixDeck.valueOf(entry.id);
        // 1 on, 0 off, 2 opens something, -1 nothing to show.
        int state = entry.kind == AstroMenuRegistry.Kind.TOGGLE ? (entry.on() ? 1 : 0)
                : ValretixDeck.opens(entry) ? 2 : -1;
        ValretixDeck.Right right = new ValretixDeck.Right(state, value, null);
        float pulse = ValretixOnboarding.highlighted(entry.id) ? ValretixOnboarding.pulse() : 0f;
        var clicked = entry;
        boolean hovering = ValretixDeck.row(graphics, x, y, w, entry.name, ValretixFavs.has(entry.id), right, rgb,
                "panic".equals(entry.id), picked, ValretixUi.flashLevel(entry.id), pulse, mouseX, mouseY, listTop,
                listBottom, modal, () -> runEntry(clicked), clicked.id, this::addHit);
        if (hovering || picked && deckHover == null) {
            String key = AstroKeybinds.hintFor(entry.id);
            if (key == null || key.isEmpty()) {
                key = entry.keyHint;
            }
            deckHover = new ValretixDeck.Info(entry.name, meta, entry.tooltip, rgb, key, entry.id, value, false);
            // The wheel steps the value of the row under the cursor.
            if (hovering && value != null) {
                wheelValue = value;
            }
        }
    }

    private void deckPages(class_332 graphics, ValretixDeck.Board board, List<ValretixDeck.Tab> tabs, int scrollDrawn,
            int listTop, int listBottom, int mouseX, int mouseY) {
        int[] at = board.place(tabs.size());
        int cx = at[0];
        int cy = at[1] - scrollDrawn;
        ValretixDeck.column(graphics, cx, cy, board.colW, tabs.size(), "Pages", null, ValretixUi.categoryRgb("home"));
        cy += 14;
        for (var tab : tabs) {
            boolean hovering = ValretixDeck.row(graphics, cx, cy, board.colW, tab.name(), false,
                    new ValretixDeck.Right(2, null, tab.on() > 0 ? tab.on() + " on" : null), tab.rgb(), false, false,
                    0f, 0f, mouseX, mouseY, listTop, listBottom, modal, tab.action(), null, this::addHit);
            if (hovering) {
                deckHover = new ValretixDeck.Info(tab.name(), "Page", tab.about(), tab.rgb(), null, null, null, false);
            }
            cy += 16;
        }
    }

    /** Home in the deck: starred, on now, recent and the world. */
    private void deckHome(class_332 graphics, ValretixDeck.Board board, int scrollDrawn, int listTop, int listBottom,
            int mouseX, int mouseY) {
        var favs = ValretixFavs.entries();
        if (favs.isEmpty()) {
            deckNote(graphics, board, "Starred", 0xFFC94D, "Point at a row and press Star in the band below.",
                    scrollDrawn, listTop, listBottom);
        } else {
            deckSection(graphics, board, "Starred", 0xFFC94D, "Home", favs, scrollDrawn, listTop, listBottom,
                    mouseX, mouseY, -1);
        }
        List<AstroMenuRegistry.Entry> on = new ArrayList<>(AstroMenuRegistry.hudEntries());
        if (on.isEmpty()) {
            deckNote(graphics, board, "On now", 0x5EE07A, "No cheats are on.", scrollDrawn, listTop, listBottom);
        } else {
            deckSection(graphics, board, "On now", 0x5EE07A, "Home", on, scrollDrawn, listTop, listBottom,
                    mouseX, mouseY, -1);
        }
        List<AstroMenuRegistry.Entry> recent = ValretixRecent.strip(AstroMenuRegistry.allToggles(), 6);
        if (!recent.isEmpty()) {
            deckSection(graphics, board, "Recent", ValretixUi.categoryRgb("home"), "Home", recent, scrollDrawn,
                    listTop, listBottom, mouseX, mouseY, -1);
        }
        var minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null) {
            return;
        }
        long time = minecraft.field_1687.method_8532() % 24000L;
        int hour = (int) (((time / 1000L) + 6L) % 24L);
        int minute = (int) ((time % 1000L) * 60L / 1000L);
        String dim = minecraft.field_1687.method_27983().method_29177().method_12832().replace("the_", "")
                .replace('_', ' ');
        // Label, value, and the page it opens.
        String[][] lines = {
                {"Time", String.format(Locale.ROOT, "%02d:%02d", hour, minute), "world.time"},
                {"Weather", minecraft.field_1687.method_8546() ? "Thunder"
                        : minecraft.field_1687.method_8419() ? "Rain" : "Clear", "world.weather"},
                {"Difficulty", minecraft.field_1687.method_8407().method_5463().getString(), "world.difficulty"},
                {"Dimension", dim.isEmpty() ? "?" : Character.toUpperCase(dim.charAt(0)) + dim.substring(1),
                        "world.dimension"}};
        int rgb = 0x4FD18B;
        int[] at = board.place(lines.length);
        int cx = at[0];
        int cy = at[1] - scrollDrawn;
        ValretixDeck.column(graphics, cx, cy, board.colW, lines.length, "World", null, rgb);
        cy += 14;
        for (String[] line : lines) {
            String openPage = line[2];
            boolean hovering = ValretixDeck.row(graphics, cx, cy, board.colW, line[0], false,
                    new ValretixDeck.Right(2, null, line[1]), rgb, false, false, 0f, 0f, mouseX, mouseY, listTop,
                    listBottom, modal, () -> {
                        AstroMenuMemory.set("world");
                        ValretixListScreen.open(openPage);
                    }, null, this::addHit);
            if (hovering) {
                deckHover = new ValretixDeck.Info(line[0], "Home / World",
                        "Opens the " + line[0].toLowerCase(Locale.ROOT) + " controls.", rgb, null, null,
                        null, false);
            }
            cy += 16;
        }
    }

    /** A column holding only a wrapped line of text. */
    private void deckNote(class_332 graphics, ValretixDeck.Board board, String title, int rgb, String text,
            int scrollDrawn, int listTop, int listBottom) {
        List<String> lines = AstroTheme.wrap(ValretixDeck.font(), text, board.colW - 12);
        int rowCount = Math.max(1, (lines.size() * 10 + 8 + 16 - 1) / 16);
        int[] at = board.place(rowCount);
        int cy = at[1] - scrollDrawn;
        ValretixDeck.column(graphics, at[0], cy, board.colW, rowCount, title, null, rgb);
        int ly = cy + 14 + 4;
        for (String line : lines) {
            if (ly + 9 > listTop && ly < listBottom) {
                ValretixDeck.text(graphics, line, at[0] + 6, ly, ValretixDeck.OFF);
            }
            ly += 10;
        }
    }

    private void deckSearch(class_332 graphics, ValretixDeck.Board board, List<AstroMenuRegistry.Entry> found,
            int scrollDrawn, int listTop, int listBottom, int mouseX, int mouseY) {
        // Search shows rows that the deck would otherwise hide.
        deckSearching = true;
        try {
            deckSearchGroups(graphics, board, found, scrollDrawn, listTop, listBottom, mouseX, mouseY);
        } finally {
            deckSearching = false;
        }
    }

    /** Search results, one column per page they come from. */
    private void deckSearchGroups(class_332 graphics, ValretixDeck.Board board, List<AstroMenuRegistry.Entry> found,
            int scrollDrawn, int listTop, int listBottom, int mouseX, int mouseY) {
        Map<String, List<AstroMenuRegistry.Entry>> groups = new LinkedHashMap<>();
        Map<String, Integer> firstIndex = new HashMap<>();
        for (int i = 0; i < found.size(); i++) {
            var entry = found.get(i);
            String page = AstroMenuRegistry.categoryOf(entry);
            if (page.isEmpty()) {
                page = "lists";
            }
            groups.computeIfAbsent(page, k -> new ArrayList<>()).add(entry);
            firstIndex.putIfAbsent(page, i);
        }
        for (Map.Entry<String, List<AstroMenuRegistry.Entry>> group : groups.entrySet()) {
            String id = group.getKey();
            String name = "Lists";
            for (var page : AstroMenuRegistry.categories()) {
                if (page.id.equals(id)) {
                    name = page.name;
                }
            }
            int base = groupBase(found, group.getValue());
            deckSection(graphics, board, name, ValretixUi.categoryRgb(id), name, group.getValue(), scrollDrawn,
                    listTop, listBottom, mouseX, mouseY, base);
        }
    }

    /**
     * Where a group starts in the result list, or -1 if its rows are not one
     * unbroken run there, so arrow picks only line up with contiguous groups.
     */
    private int groupBase(List<AstroMenuRegistry.Entry> found, List<AstroMenuRegistry.Entry> group) {
        int first = found.indexOf(group.get(0));
        for (int i = 0; i < group.size(); i++) {
            if (first + i >= found.size() || found.get(first + i) != group.get(i)) {
                return -1;
            }
        }
        return first;
    }

    /** One cheat row: a star dot on the left, the rest of the row runs it. */
    private void paintEntry(class_332 graphics, AstroMenuRegistry.Entry entry, int i, int x, int y, int cellW,
            int listTop, int listBottom, int mouseX, int mouseY, float dt, int accent, boolean picked) {
        boolean on = entry.on();
        boolean hovering = !modal && (picked || mouseX >= x && mouseX < x + cellW && mouseY >= y && mouseY < y + ROW
                && mouseY >= listTop && mouseY < listBottom);
        float knob = i < rowKnob.length
                ? (rowKnob[i] = approach(rowKnob[i], on ? 1f : 0f, dt)) : (on ? 1f : 0f);
        int rgb = accent >= 0 ? accent : ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(entry));
        String hint = AstroKeybinds.hintFor(entry.id);
        if (hint == null) {
            hint = entry.keyHint;
        }
        if (ValretixOnboarding.highlighted(entry.id)) {
            AstroTheme.glow(graphics, x, y, cellW, ROW, 5, rgb, 0.45f + 0.55f * ValretixOnboarding.pulse());
        }
        ValretixUi.row(graphics, field_22793, x, y, cellW, ROW, entry.name, hint, AstroMenuRegistry.itemOf(entry),
                hovering, ValretixUi.flashLevel(entry.id),
                entry.kind == AstroMenuRegistry.Kind.TOGGLE ? knob : -1f,
                ValretixFavs.has(entry.id), rgb, true);
        if (hovering) {
            tip = mouseX < x + 15
                    ? (ValretixFavs.has(entry.id) ? "Click the dot to unstar " : "Click the dot to star ") + entry.name
                    : entry.tooltip;
        }
        var clicked = entry;
        addHit(x, y, 15, ROW, () -> {
            ValretixFavs.toggle(clicked.id);
            ValretixUi.flash(clicked.id);
        }, clicked.id);
        addHit(x + 15, y, cellW - 15, ROW, () -> runEntry(clicked), clicked.id);
    }

    private int paintPages(class_332 graphics, List<Integer> shown, int x, int y, int w,
            int listTop, int listBottom, int mouseX, int mouseY) {
        // Every page is one full-width row, like a settings list.
        int start = y;
        var all = AstroMenuRegistry.categories();
        for (int index : shown) {
            var page = all.get(index);
            int on = 0;
            for (var entry : page.entries) {
                if (entry.kind == AstroMenuRegistry.Kind.TOGGLE && entry.on()) {
                    on++;
                }
            }
            int rgb = ValretixUi.categoryRgb(page.id);
            boolean hovering = !modal && mouseX >= x && mouseX < x + w
                    && mouseY >= y && mouseY < y + ROW
                    && mouseY >= listTop && mouseY < listBottom;
            if (y + ROW >= listTop && y <= listBottom) {
                // The live count of cheats that are on sits at the right.
                ValretixUi.row(graphics, field_22793, x, y, w, ROW, page.name,
                        on > 0 ? on + " on  \u203a" : "\u203a",
                        null, hovering, 0f, -1f, false, rgb, false);
                AstroTheme.fillRounded(graphics, x, y + 4, 2, ROW - 8, 1,
                        ValretixUi.argb(rgb, 255));
                addHit(x, y, w, ROW, () -> {
                    select(index);
                    quickOpen = true;
                });
            }
            y += ROW + 4;
        }
        return y - start;
    }

    private int paintSections(class_332 graphics, AstroMenuRegistry.Category category, int x, int y, int w,
            int cols, int gap, int cellW, int pitch, int listTop, int listBottom, int mouseX, int mouseY,
            float dt, int accent) {
        int start = y;
        int flat = 0;
        boolean first = true;
        for (var section : category.sections) {
            List<AstroMenuRegistry.Entry> shownInside = new ArrayList<>();
            for (var entry : section.entries()) {
                if (ValretixMode.shows(entry)) {
                    shownInside.add(entry);
                }
            }
            if (shownInside.isEmpty()) {
                continue;
            }
            if (!first) {
                y += 6;
            }
            first = false;
            if (y + 10 > listTop && y < listBottom) {
                AstroTheme.fillRounded(graphics, x, y + 1, 3, 8, 1,
                        ValretixUi.argb(accent, 255));
                graphics.method_51433(field_22793, section.title().toUpperCase(Locale.ROOT),
                        x + 7, y + 1, ValretixUi.argb(accent, 255), false);
                String count = String.valueOf(shownInside.size());
                graphics.method_51433(field_22793, count, x + w - field_22793.method_1727(count), y + 1,
                        AstroTheme.TEXT_DISABLED, false);
            }
            y += 14;
            for (int i = 0; i < shownInside.size(); i++) {
                int cx = x + (i % cols) * (cellW + gap);
                int cy = y + (i / cols) * pitch;
                if (cy + ROW < listTop || cy > listBottom) {
                    flat++;
                    continue;
                }
                paintEntry(graphics, shownInside.get(i), flat, cx, cy, cellW, listTop, listBottom, mouseX, mouseY, dt,
                        accent, false);
                flat++;
            }
            y += ((shownInside.size() + cols - 1) / cols) * pitch;
        }
        return y - start;
    }

    private void paintCard(class_332 graphics, AstroMenuRegistry.Entry entry, int x, int y, int w, int listTop,
            int listBottom, int mouseX, int mouseY, int accent) {
        boolean hovering = !modal && mouseX >= x && mouseX < x + w
                && mouseY >= y && mouseY < y + 44
                && mouseY >= listTop && mouseY < listBottom;
        if (ValretixOnboarding.highlighted(entry.id)) {
            AstroTheme.glow(graphics, x, y, w, 44, 8, accent, 0.45f + 0.55f * ValretixOnboarding.pulse());
        }
        ValretixUi.card(graphics, field_22793, x, y, w, 44, entry.name,
                null, hovering, ValretixUi.flashLevel(entry.id),
                entry.kind == AstroMenuRegistry.Kind.TOGGLE ? (entry.on() ? 1f : 0f) : -1f,
                ValretixFavs.has(entry.id), accent);
        if (hovering) {
            tip = entry.tooltip;
        }
        var clicked = entry;
        addHit(x, y, w, 44, () -> runEntry(clicked), clicked.id);
    }

    /**
     * Chips for the cheats that are on. Clicking a chip switches its cheat off,
     * and a "+n" stands for what does not fit.
     */
    private void paintActive(class_332 graphics, int x, int y, int width, int mouseX, int mouseY) {
        if (width < 40) {
            return;
        }
        List<AstroMenuRegistry.Entry> on = new ArrayList<>(AstroMenuRegistry.hudEntries());
        int right = x + width;
        int at = x;
        for (int i = 0; i < on.size(); i++) {
            var entry = on.get(i);
            int w = field_22793.method_1727(entry.name) + 16;
            int later = on.size() - i;
            String overflow = "+" + later;
            if (at + w > right - (later > 1 ? field_22793.method_1727(overflow) + 6 : 0)) {
                graphics.method_51433(field_22793, overflow, at + 2, y + 3,
                        ValretixUi.argb(ValretixTheme.onRgb(), 255), false);
                return;
            }
            int rgb = ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(entry));
            boolean hotChip = !modal && mouseX >= at && mouseX < at + w
                    && mouseY >= y && mouseY < y + 14;
            AstroTheme.fillRounded(graphics, at, y, w, 14, 7,
                    ValretixUi.argb(rgb, hotChip ? 96 : 44));
            AstroTheme.fillRounded(graphics, at + 4, y + 4, 6, 6, 3,
                    ValretixUi.argb(rgb, 255));
            graphics.method_51433(field_22793, entry.name, at + 12, y + 3, AstroTheme.TEXT, false);
            if (hotChip) {
                tip = "Click to switch " + entry.name + " off";
            }
            var clicked = entry;
            addHit(at, y, w, 14, () -> runEntry(clicked));
            at += w + 4;
        }
    }

    /**
     * Home: what is starred, what is on, the world, and recently switched
     * cheats.
     */
    private int paintHome(class_332 graphics, int x, int y, int w, int listTop, int listBottom,
                          int mouseX, int mouseY, float dt) {
        int start = y;
        int accent = ValretixUi.categoryRgb("home");

        y = homeHeader(graphics, x, y, listTop, listBottom, "Starred", 0xFFC94D);
        var favs = ValretixFavs.entries();
        if (favs.isEmpty()) {
            if (y + 10 > listTop && y < listBottom) {
                graphics.method_51433(field_22793, "Nothing starred yet. Click the dot at the left of any cheat to star it.",
                        x, y, AstroTheme.TEXT_DIM, false);
            }
            y += 16;
        } else {
            // Starred cheats show as cards, two to five across and at most two
            // rows.
            int cols = Math.max(2, Math.min(5, w / 72));
            int gap = 6;
            int cell = (w - gap * (cols - 1)) / cols;
            for (int i = 0; i < Math.min(favs.size(), cols * 2); i++) {
                var entry = favs.get(i);
                int cx = x + (i % cols) * (cell + gap);
                int cy = y + (i / cols) * (44 + gap);
                int rgb = ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(entry));
                boolean hov = !modal && mouseX >= cx && mouseX < cx + cell
                        && mouseY >= cy && mouseY < cy + 44 && mouseY >= listTop && mouseY < listBottom;
                // A name can carry a detail after a middle dot. The card shows
                // only the part before it.
                String starred = entry.name.contains("\u00b7")
                        ? entry.name.substring(0, entry.name.indexOf('\u00b7')).trim()
                        : entry.name;
                if (cy + 44 > listTop && cy < listBottom) {
                    ValretixUi.card(graphics, field_22793, cx, cy, cell, 44, starred,
                            AstroMenuRegistry.itemOf(entry), hov, ValretixUi.flashLevel(entry.id),
                            entry.kind == AstroMenuRegistry.Kind.TOGGLE
                                    ? (entry.on() ? 1f : 0f) : -1f, false, rgb);
                }
                if (hov) {
                    tip = entry.name;
                }
                var captured = entry;
                if (cy + 44 > listTop && cy < listBottom) {
                    addHit(cx, cy, cell, 44, () -> runEntry(captured), captured.id);
                }
            }
            y += ((Math.min(favs.size(), cols * 2) + cols - 1) / cols) * (44 + gap);
        }

        y = homeHeader(graphics, x, y + 4, listTop, listBottom, "On now", 0x5EE07A);
        List<AstroMenuRegistry.Entry> on = new ArrayList<>(AstroMenuRegistry.hudEntries());
        if (on.isEmpty()) {
            if (y + 10 > listTop && y < listBottom) {
                graphics.method_51433(field_22793, "No cheats are on.", x, y, AstroTheme.TEXT_DIM, false);
            }
            y += 16;
        } else {
            int cellW = w >= 280 ? (w - 6) / 2 : w;
            for (int i = 0; i < on.size(); i++) {
                int cx = x + (cellW < w ? (i % 2) * (cellW + 6) : 0);
                int cy = y + (cellW < w ? i / 2 : i) * 26;
                if (cy + ROW <= listTop || cy >= listBottom) {
                    continue;
                }
                paintEntry(graphics, on.get(i), 60 + i, cx, cy, cellW, listTop, listBottom,
                        mouseX, mouseY, dt, -1, false);
            }
            y += ((cellW < w ? (on.size() + 1) / 2 : on.size())) * 26;
        }

        // Time, weather, difficulty and dimension, each opening its own page.
        y = homeHeader(graphics, x, y + 4, listTop, listBottom, "World", 0x4FD18B);
        var minecraft = class_310.method_1551();
        if (minecraft.field_1687 != null) {
            long time = minecraft.field_1687.method_8532() % 24000L;
            int hour = (int) (((time / 1000L) + 6L) % 24L);
            int minute = (int) ((time % 1000L) * 60L / 1000L);
            String clock = String.format(Locale.ROOT, "%02d:%02d", hour, minute);
            String weather = minecraft.field_1687.method_8546() ? "Thunder"
                    : minecraft.field_1687.method_8419() ? "Rain" : "Clear";
            String difficulty = minecraft.field_1687.method_8407().method_5463().getString();
            String dim = minecraft.field_1687.method_27983().method_29177().method_12832().replace("the_", "").replace('_', ' ');
            String[] cards = {clock, weather, difficulty, dim.isEmpty() ? "?" : Character.toUpperCase(dim.charAt(0)) + dim.substring(1)};
            String[] icons = {"minecraft:clock",
                    minecraft.field_1687.method_8419() ? "minecraft:water_bucket" : "minecraft:sunflower",
                    "minecraft:iron_sword",
                    dim.contains("nether") ? "minecraft:netherrack" : dim.contains("end") ? "minecraft:end_stone" : "minecraft:grass_block"};
            String[] pages = {"world.time", "world.weather", "world.difficulty", "world.dimension"};
            int cols = 4;
            int gap = 6;
            int cell = (w - gap * (cols - 1)) / cols;
            for (int i = 0; i < 4; i++) {
                int cx = x + i * (cell + gap);
                boolean hov = !modal && mouseX >= cx && mouseX < cx + cell
                        && mouseY >= y && mouseY < y + 44 && mouseY >= listTop && mouseY < listBottom;
                if (y + 44 > listTop && y < listBottom) {
                    ValretixUi.card(graphics, field_22793, cx, y, cell, 44, cards[i],
                            icons[i], hov, 0f, -1f, false, 0x4FD18B);
                }
                // A card with a sub-page is openable, and has to say so.
                String openPage = pages[i];
                if (hov) {
                    tip = "Open " + openPage.substring(openPage.indexOf('.') + 1);
                }
                if (y + 44 > listTop && y < listBottom) {
                    addHit(cx, y, cell, 44, () -> {
                        AstroMenuMemory.set("world");
                        ValretixListScreen.open(openPage);
                    });
                }
            }
            y += 50;
        }

        // Recently switched cheats, up to four.
        List<AstroMenuRegistry.Entry> recent = ValretixRecent.strip(AstroMenuRegistry.allToggles(), 4);
        if (!recent.isEmpty()) {
            y = homeHeader(graphics, x, y + 4, listTop, listBottom, "Recent", accent);
            int cellW = w >= 280 ? (w - 6) / 2 : w;
            for (int i = 0; i < recent.size(); i++) {
                int cx = x + (cellW < w ? (i % 2) * (cellW + 6) : 0);
                int cy = y + (cellW < w ? i / 2 : i) * 26;
                if (cy + ROW <= listTop || cy >= listBottom) {
                    continue;
                }
                paintEntry(graphics, recent.get(i), 80 + i, cx, cy, cellW, listTop, listBottom,
                        mouseX, mouseY, dt, -1, false);
            }
            y += ((cellW < w ? (recent.size() + 1) / 2 : recent.size())) * 26;
        }

        return y - start + 4;
    }

    private int homeHeader(class_332 graphics, int x, int y, int listTop, int listBottom, String title, int rgb) {
        y += 2;
        if (y + 10 > listTop && y < listBottom) {
            AstroTheme.fillRounded(graphics, x, y + 2, 4, 4, 2, ValretixUi.argb(rgb, 255));
            graphics.method_51433(field_22793, title.toUpperCase(Locale.ROOT), x + 9, y, AstroTheme.TEXT_DIM, false);
        }
        return y + 14;
    }

    /** The switch shape, on its own. */
    private void drawSwitch(class_332 graphics, int x, int y, float t) {
        int w = 20;
        int h = 10;
        int track = AstroTheme.lerp(AstroTheme.EDGE, 0xD05EE07A, t);
        int fill = AstroTheme.lerp(0xFF1A1A1A, 0xA81F8A3A, t);
        AstroTheme.fillRounded(graphics, x, y, w, h, 5, AstroTheme.scaleAlpha(track));
        AstroTheme.fillRounded(graphics, x + 1, y + 1, w - 2, h - 2, 4, AstroTheme.scaleAlpha(fill));
        int knob = 6;
        int kx = x + 2 + Math.round(t * (w - knob - 4));
        AstroTheme.fillRounded(graphics, kx, y + 2, knob, knob, 3, AstroTheme.scaleAlpha(0xFFF4F4F4));
    }

    /** Draws wrapped text, at most four lines. */
    private void wrapLine(class_332 graphics, String text, int x, int y, int width) {
        int at = y;
        for (String line : AstroTheme.wrap(field_22793, text, width)) {
            graphics.method_51433(field_22793, line, x, at, AstroTheme.TEXT, false);
            at += 10;
            if (at > y + 30) {
                break;
            }
        }
    }

    /** The line under the cursor as a wrapped tooltip. */
    private void showTip(class_332 graphics, int mouseX, int mouseY) {
        String[] lines = tip.split("\n");
        List<class_2561> rows = new ArrayList<>();
        for (String line : lines) {
            for (String row : AstroTheme.wrap(field_22793, line, 220)) {
                rows.add(class_2561.method_43470(row));
            }
        }
        if (!rows.isEmpty()) {
            graphics.method_51434(field_22793, rows, mouseX, mouseY);
        }
    }

    // ---- Helpers ------------------------------------------------------------

    /** Seconds since the last frame, kept small enough that a stall cannot snap
     *  every control straight to where it is headed. */
    private float frameDt() {
        long now = System.nanoTime();
        float dt = hoverClock == 0 ? 0.016f : (now - hoverClock) * 1.0e-9f;
        hoverClock = now;
        if (dt < 0f || dt > 0.05f) {
            dt = 0.016f;
        }
        return dt;
    }

    private float approach(float current, float target, float dt) {
        return ValretixMotion.towards(current, target, dt);
    }

    private List<AstroMenuRegistry.Entry> rowsFor(AstroMenuRegistry.Category category, boolean searchPage, String find) {
        // Most frames ask the same thing, so the rows are cached by page,
        // query and mode.
        String key = category.id + "\n" + (searchPage ? find : "") + "\n" + ValretixMode.simple();
        if (key.equals(rowKey)) {
            return rowCache;
        }
        rowKey = key;
        searchPick = 0;
        searchMoved = false;
        if (searchPage && !find.isEmpty()) {
            List<AstroMenuRegistry.Entry> all = new ArrayList<>(ValretixSearch.find("", find));
            all.addAll(AstroMenuRegistry.searchRows(find, 40));
            if (!ValretixServerClient.staff()) {
                all.removeIf(entry -> "admin".equals(entry.id));
            }
            rowCache = all;
        } else if (ValretixMode.simple()) {
            List<AstroMenuRegistry.Entry> shownRows = new ArrayList<>();
            for (var entry : category.entries) {
                if (ValretixMode.shows(entry)) {
                    shownRows.add(entry);
                }
            }
            rowCache = shownRows;
        } else {
            rowCache = category.entries;
        }
        return rowCache;
    }

    /** The page that lights up in the navigation for a sub-page. */
    private static String parentOf(String id) {
        return switch (id) {
            case "waypoints" -> "world";
            case "xray" -> "visuals";
            case "keys" -> "settings";
            default -> id;
        };
    }

    private void selectId(String id) {
        List<AstroMenuRegistry.Category> all = AstroMenuRegistry.categories();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id.equals(id)) {
                select(i);
                quickOpen = true;
                return;
            }
        }
    }

    private void select(int index) {
        if (index == selected || index < 0 || index >= AstroMenuRegistry.categories().size()) {
            return;
        }
        switchFrom = index > selected ? 1 : -1;
        selected = index;
        // The held deck info belongs to the old page.
        deckHeld = null;
        scroll = 0;
        scrollShown = 0f;
        searchPick = 0;
        ValretixNav.show(AstroMenuRegistry.categories().get(index).id);
        switchNanos = System.nanoTime();
        remember();
    }

    /** Store the current page so the menu reopens on it. */
    private void remember() {
        List<AstroMenuRegistry.Category> categories = AstroMenuRegistry.categories();
        if (selected >= 0 && selected < categories.size()) {
            AstroMenuMemory.set(categories.get(selected).id);
        }
    }

    /** 0 at the moment the page changed, 1 once it has settled. */
    private float contentT() {
        if (switchNanos == 0) {
            return 1f;
        }
        float t = (System.nanoTime() - switchNanos) / (float) SWITCH_NANOS;
        return class_3532.method_15363(t, 0f, 1f);
    }

    private float contentFade() {
        return 1f;
    }

    private static final long SWITCH_NANOS = 220_000_000L;

    private boolean escape() {
        // On a phone, escape first steps back from a page to the page list.
        if (ValretixLayout.size() == 2 && quickOpen) {
            quickOpen = false;
            scroll = 0;
            scrollShown = 0f;
            return true;
        }
        if (ValretixStudio.flag("menu.escapeBack", false)) {
            String prior = ValretixNav.back();
            if (prior != null) {
                showCategory(prior);
                return true;
            }
        }
        method_25419();
        return true;
    }

    /** Shortcut chips: starred toggles on the page first, then recent ones. */
    private List<AstroMenuRegistry.Entry> chips(List<AstroMenuRegistry.Entry> rows, String find,
                                                boolean keysLayout, boolean pointsLayout) {
        List<AstroMenuRegistry.Entry> out = new ArrayList<>();
        // No chips while searching, or on Keys and Waypoints.
        if (!find.isEmpty() || keysLayout || pointsLayout) {
            return out;
        }
        for (var entry : rows) {
            if (entry.kind == AstroMenuRegistry.Kind.TOGGLE && ValretixFavs.has(entry.id)) {
                out.add(entry);
            }
            if (out.size() >= 3) {
                break;
            }
        }
        // Then recent toggles not already there, up to five in all.
        for (var entry : ValretixRecent.strip(rows, 3)) {
            if (entry.kind != AstroMenuRegistry.Kind.TOGGLE) {
                continue;
            }
            boolean repeated = false;
            for (var kept : out) {
                if (kept.id.equals(entry.id)) {
                    repeated = true;
                }
            }
            if (repeated) {
                continue;
            }
            out.add(entry);
            if (out.size() >= 5) {
                break;
            }
        }
        if (out.size() > 3) {
            // Without any stars, recent chips stop at three.
            int favourites = 0;
            for (var entry : out) {
                if (ValretixFavs.has(entry.id)) {
                    favourites++;
                }
            }
            if (favourites == 0 && out.size() > 3) {
                return new ArrayList<>(out.subList(0, 3));
            }
        }
        return out;
    }

    private void paintChips(class_332 graphics, List<AstroMenuRegistry.Entry> rows, int y, int contentX,
                            int contentW, int mouseX, int mouseY) {
        int gap = 4;
        int cell = Math.max(36, (contentW - gap * (rows.size() - 1)) / rows.size());
        for (int i = 0; i < rows.size(); i++) {
            var entry = rows.get(i);
            int rx = contentX + i * (cell + gap);
            boolean on = entry.on();
            boolean hov = !modal && mouseX >= rx && mouseX < rx + cell && mouseY >= y && mouseY < y + 14;
            // Hover picks the fill first, then the on state.
            int color = hov ? (on ? 0xC028A848 : AstroTheme.BUTTON_HOVER_FILL)
                    : on ? 0xA81F8A3A : AstroTheme.BUTTON_FILL;
            AstroTheme.fillRounded(graphics, rx, y, cell, 14, 7, AstroTheme.scaleAlpha(color));
            String name = (ValretixFavs.has(entry.id) ? "* " : "") + entry.name;
            graphics.method_51433(field_22793, AstroTheme.fit(field_22793, name, cell - 8),
                    rx + 4, y + 3,
                    AstroTheme.scaleAlpha(on ? 0xFF5EE07A : AstroTheme.TEXT), false);
            var captured = entry;
            addHit(rx, y, cell, 14, () -> runEntry(captured), captured.id);
        }
    }

    // ---- Input --------------------------------------------------------------

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // While the theme blocks input, clicks go nowhere.
        if (AstroTheme.blocksInput()) {
            return true;
        }
        if (ValretixScalePrompt.click(mouseX, mouseY)) {
            return true;
        }
        if (ValretixModal.click(mouseX, mouseY)) {
            return true;
        }
        if (modal) {
            if (button == 0) {
                runHits(mouseX, mouseY);
            }
            return true;
        }
        if (AstroKeybinds.listening()) {
            AstroKeybinds.onMouse(button);
            return true;
        }
        // Right-click stars a row. Shift + right-click starts a key bind and
        // does nothing else.
        if (button == 1) {
            for (int i = 0; i < hitCount; i++) {
                var hit = hits[i];
                if (hit.bindId != null && hit.contains(mouseX, mouseY)) {
                    if (ValretixInput.shiftDown()) {
                        ValretixBinds.listen(hit.bindId);
                    } else {
                        ValretixFavs.toggle(hit.bindId);
                        ValretixUi.flash(hit.bindId);
                        ValretixSounds.click();
                    }
                    return true;
                }
            }
            return true;
        }
        if (button != 0) {
            return true;
        }
        if (focusField(searchBox, mouseX, mouseY, button)) {
            return true;
        }
        if (searchBox != null) {
            searchBox.method_25365(false);
        }
        if (focusField(pointName, mouseX, mouseY, button)) {
            return true;
        }
        if (pointName != null) {
            pointName.method_25365(false);
        }
        if (focusField(oreFilter, mouseX, mouseY, button)) {
            return true;
        }
        if (oreFilter != null) {
            oreFilter.method_25365(false);
        }
        if (runHits(mouseX, mouseY)) {
            return true;
        }
        if (barMax > 0 && mouseX >= barX && mouseX < barX + barW
                && mouseY >= barTop && mouseY < barTop + barTrack) {
            draggingBar = true;
            dragScroll(mouseY);
            return true;
        }
        return super.method_25402(ValretixInput.click(mouseX, mouseY, button), false);
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (modal) {
            return true;
        }
        if (ValretixDeck.active() && ValretixDeck.wheelTabs(mouseX, mouseY, scrollY)) {
            return true;
        }
        if (wheelValue != null && scrollY != 0) {
            wheelValue.step(scrollY > 0 ? 1 : -1);
            ValretixSounds.click();
            return true;
        }
        // The sidebar scrolls when that is what it is over, and only then.
        if (sideMax > 0 && mouseX >= sideLeft && mouseX < sideRight
                && mouseY >= sideTopBox && mouseY < sideBottomBox) {
            sideScroll = (int) class_3532.method_15350(sideScroll - scrollY * 16.0, 0.0, sideMax);
            return true;
        }
        // Clamped on the next frame.
        scroll = (int) (scroll - scrollY * 16.0);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        int scan = event.comp_4796();
        int modifiers = event.comp_4797();
        if (ValretixScalePrompt.key(key)) {
            return true;
        }
        if (ValretixTour.active() && ValretixOnboarding.key(key)) {
            return true;
        }
        if (modal) {
            return true;
        }
        if (blocksHotkeys()) {
            class_342 field = pointName != null && pointName.method_25370() ? pointName
                    : searchBox != null && searchBox.method_25370() ? searchBox : oreFilter;
            // With a query, arrows and Enter work the results first.
            if (field == searchBox && !searchBox.method_1882().isEmpty() && searchMove(key)) {
                return true;
            }
            if (key == GLFW.GLFW_KEY_ESCAPE && field == searchBox && !searchBox.method_1882().isEmpty()) {
                // Escape clears the query before it closes anything.
                searchBox.method_1852("");
                searchPick = 0;
                return true;
            }
            // Enter saves the waypoint.
            if (field == pointName && (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER)) {
                AstroWaypoints.save();
                return true;
            }
            // Let the field handle its editing keys.
            if (ValretixFields.key(this, field, key, scan, modifiers)) {
                return true;
            }
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                return escape();
            }
            // Every other key stays with the field. A cheat hotkey must not
            // fire while someone is spelling a word.
            return false;
        }
        if (AstroKeybinds.onKey(key, scan)) {
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            return escape();
        }
        return super.method_25404(ValretixInput.key(key, scan, modifiers));
    }

    @Override
    public boolean method_25400(class_11905 event) {
        char chr = (char) event.comp_4793();
        int modifiers = event.comp_4794();
        if (modal) {
            return true;
        }
        // Start typing anywhere and the search box takes it. A leading '/'
        // only focuses the box.
        if (searchBox != null && searchBox.field_22764
                && !searchBox.method_25370() && !blocksHotkeys() && chr > ' '
                && !AstroKeybinds.listening()) {
            method_25395(searchBox);
            searchBox.method_25365(true);
            if (chr == '/') {
                return true;
            }
        }
        if (searchBox != null && searchBox.method_25370()
                && searchBox.method_25400(ValretixInput.character(chr, modifiers))) {
            return true;
        }
        if (pointName != null && pointName.method_25370() && pointName.method_25400(ValretixInput.character(chr, modifiers))) {
            return true;
        }
        if (oreFilter != null && oreFilter.method_25370() && oreFilter.method_25400(ValretixInput.character(chr, modifiers))) {
            return true;
        }
        return super.method_25400(ValretixInput.character(chr, modifiers));
    }

    private boolean focusField(class_342 field, double mouseX, double mouseY, int button) {
        if (field != null && field.field_22764 && field.method_25405(mouseX, mouseY)) {
            method_25395(field);
            field.method_25365(true);
            field.method_25402(ValretixInput.click(mouseX, mouseY, button), false);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        if (modal) {
            return true;
        }
        if (draggingBar && barMax > 0) {
            dragScroll(mouseY);
            return true;
        }
        return super.method_25403(ValretixInput.click(mouseX, mouseY, button), dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        draggingBar = false;
        return super.method_25406(ValretixInput.click(mouseX, mouseY, button));
    }

    private void dragScroll(double mouseY) {
        int travel = Math.max(1, barTrack - barHeight);
        float t = (float) ((mouseY - barTop) / travel);
        if (t < 0f) {
            t = 0f;
        }
        if (t > 1f) {
            t = 1f;
        }
        scroll = Math.round(t * barMax);
    }

    // ---- Small pieces -------------------------------------------------------

    private void rowButton(class_332 graphics, int x, int y, int w, String label, int mouseX, int mouseY,
            Runnable action) {
        preset(graphics, x, y, w, label, mouseX, mouseY, action);
    }

    private void preset(class_332 graphics, int x, int y, int w, String label, int mouseX, int mouseY,
            Runnable action) {
        boolean hov = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 16;
        AstroTheme.fillRounded(graphics, x, y, w, 16, 4,
                AstroTheme.scaleAlpha(hov ? AstroTheme.EDGE_HOT : AstroTheme.EDGE));
        graphics.method_51433(field_22793, label, x + 4, y + 4, AstroTheme.scaleAlpha(AstroTheme.TEXT), false);
        addHit(x, y, w, 16, action);
    }

    private boolean searchMove(int key) {
        if (rowCache.isEmpty()) {
            return false;
        }
        if (key == GLFW.GLFW_KEY_UP) {
            searchMoved = true;
            searchPick = Math.max(0, searchPick - 1);
            return true;
        }
        if (key == GLFW.GLFW_KEY_DOWN) {
            searchMoved = true;
            searchPick = Math.min(rowCache.size() - 1, searchPick + 1);
            return true;
        }
        if (key != GLFW.GLFW_KEY_ENTER && key != GLFW.GLFW_KEY_KP_ENTER) {
            return false;
        }
        // Enter without arrowing takes the first result.
        if (!searchMoved) {
            runEntry(rowCache.get(0));
            return true;
        }
        // After arrowing, only a pick that is drawn on screen runs.
        if (searchShown && searchPick >= 0 && searchPick < rowCache.size()) {
            runEntry(rowCache.get(searchPick));
        }
        return true;
    }

    private void showCategory(String id) {
        List<AstroMenuRegistry.Category> categories = AstroMenuRegistry.categories();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).id.equals(id)) {
                selected = i;
                scroll = 0;
                scrollShown = 0f;
                remember();
                return;
            }
        }
    }

    private void runEntry(AstroMenuRegistry.Entry entry) {
        if (ValretixAccess.locked()) {
            return;
        }
        // X-Ray is not added to Recent.
        if (entry.kind == AstroMenuRegistry.Kind.TOGGLE && !"xray".equals(entry.id)) {
            ValretixRecent.mark(entry.id);
        }
        boolean was = entry.on();
        ValretixUi.flash(entry.id);
        try {
            entry.action.run();
            // Toggles play an on or off sound, anything else the plain tick.
            if (entry.kind == AstroMenuRegistry.Kind.TOGGLE) {
                ValretixSounds.toggle(!was);
            } else {
                ValretixSounds.click();
            }
        } catch (Throwable error) {
            ValretixSounds.off();
            if (class_310.method_1551().field_1724 != null) {
                ValretixToast.show(entry.name + " was stopped after an error.");
            }
        }
    }

    private boolean runHits(double mouseX, double mouseY) {
        for (int i = 0; i < hitCount; i++) {
            var hit = hits[i];
            if (hit.contains(mouseX, mouseY)) {
                try {
                    hit.action.run();
                } catch (Throwable error) {
                    ValretixSounds.off();
                }
                return true;
            }
        }
        return false;
    }

    private void addHit(int x, int y, int w, int h, Runnable action) {
        addHit(x, y, w, h, action, null);
    }

    /** A hit with a bind id also answers a right-click, which stars or binds
     *  that cheat. */
    private void addHit(int x, int y, int w, int h, Runnable action, String bindId) {
        if (!captureHits || hitCount >= hits.length) {
            return;
        }
        if (action == null) {
            return;
        }
        var hit = hits[hitCount];
        if (hit == null) {
            hits[hitCount] = hit = new Hit();
        }
        hit.x = x;
        hit.y = y;
        hit.w = w;
        hit.h = h;
        hit.action = action;
        hit.bindId = bindId;
        hitCount++;
    }

    private void paintConflict(class_332 graphics, int mouseX, int mouseY) {
        var conflict = ValretixBinds.conflict();
        if (conflict == null) {
            return;
        }
        int w = 220;
        int h = 78;
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        AstroTheme.drawPanel(graphics, x, y, w, h, null);
        graphics.method_51433(field_22793, AstroTheme.fit(field_22793, conflict.message, w - 16), x + 8, y + 8, AstroTheme.TEXT, false);
        preset(graphics, x + 8, y + 28, 60, "Swap", mouseX, mouseY, ValretixBinds::swapConflict);
        if (conflict.safe) {
            preset(graphics, x + 72, y + 28, 70, "Keep both", mouseX, mouseY, ValretixBinds::keepBoth);
        }
        preset(graphics, x + 8, y + 50, 60, "Cancel", mouseX, mouseY, ValretixBinds::cancelConflict);
    }

    private static final class Hit {
        int x;
        int y;
        int w;
        int h;
        Runnable action;
        String bindId;

        boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        }
    }
}
