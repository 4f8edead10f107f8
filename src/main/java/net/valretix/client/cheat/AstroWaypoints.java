/*
 * Keeps named points for each save or server and dimension, shows them on a settings page and
 * draws them as HUD markers. Each game tick, tick() builds the world key, swaps in the matching
 * tab-separated file, and watches for deaths and dimension changes to add auto markers. It then
 * refreshes each point's distance text and publishes a snapshot array. The HUD runs in two steps:
 * capture() copies the frame's matrices and camera position and sets frameReady, then hud()
 * projects that snapshot. Page edits call load() first and store() after, and store() rewrites the
 * whole file.
 */
package net.valretix.client.cheat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valretix.ValretixMod;
import net.valretix.client.menu.AstroHubScreen;
import net.valretix.client.menu.AstroMenuRegistry;
import net.valretix.client.menu.ValretixSave;
import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.menu.ValretixToast;
import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.valretix.client.ui.ValretixUi;
import net.valretix.config.ValretixStore;
import net.valretix.procedures.AstroHacks;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_5218;
import net.minecraft.class_634;
import net.minecraft.class_642;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Saved waypoints per world and dimension, their settings page and their HUD markers. */
public final class AstroWaypoints {
  /**
   * Most points one world file may hold; save(), addAuto() and readLine() each refuse to add past
   * it.
   */
  private static final int CAP = 48;
  /**
   * Per-kind limit for auto markers: with five death markers saved, a new death first removes the
   * oldest one, so the count stays at five.
   */
  private static final int AUTO_CAP = 5;
  /**
   * Pixels kept between an edge arrow and the screen border; drawHud() takes it off the half-width
   * and half-height.
   */
  private static final int MARGIN = 28;
  /**
   * Ticks after a join or reset() before any auto marker may be made; tick() counts joinTicks up
   * to this value and then stops, so it cannot overflow.
   */
  private static final int JOIN_GRACE = 100;
  /**
   * Points for the active world key only, in insertion order, so earlier entries are older; the
   * HUD reads the shown snapshot instead of this list.
   */
  private static final List<Point> POINTS = new ArrayList<>();
  /** Copy of the saved points that the HUD draws from. */
  private static Point[] shown = {};
  /** Server plus dimension the loaded list belongs to. */
  private static String activeWorld = "";
  /**
   * Reused every frame: capture() copies into VIEW and PROJECTION, and drawHud() transforms each
   * marker through CLIP.
   */
  private static final Matrix4f VIEW = new Matrix4f();
  private static final Matrix4f PROJECTION = new Matrix4f();
  private static final Vector4f CLIP = new Vector4f();
  /**
   * Whether POINTS already holds the file for activeWorld; switchWorld() and reset() clear it so
   * the next load() reads the file again.
   */
  private static boolean loaded;
  /**
   * Off-screen markers show as arrows at the screen edge.
   */
  private static boolean edgeArrows = true;
  /**
   * Chooses the HUD label (name plus distance, or the bare name) and whether rows and edge arrows
   * show a distance.
   */
  private static boolean showDistance = true;
  /**
   * Death and portal markers. Off by default.
   */
  private static boolean autoOn;
  /**
   * Set only by a capture() that passed every check; hud() draws nothing while it is false, and
   * world switches and clearShown() drop it.
   */
  private static boolean frameReady;
  /**
   * Player death already recorded, so a death screen cannot save many points.
   */
  private static boolean deathSaved;
  private static int joinTicks;
  /**
   * Icon and colour that the next manual save uses; load() reads them back from ValretixStudio and
   * bounds them to valid indexes.
   */
  private static int pickedIcon = AstroWaypointIcons.STAR;
  private static int pickedColor;
  /**
   * Ticks during which a dimension change (such as a respawn) is not taken for a portal trip.
   */
  private static int suppressPortal;
  /**
   * Countdown to the portal marker, which is placed at the player's position when it reaches zero.
   */
  private static int pendingPortal;
  /**
   * Counter for point ids; ids are not written to the file, so a point read back from disk gets a
   * new id.
   */
  private static long nextId = 1L;
  private static String typed = "";
  /**
   * Dimension id string last recorded by syncDim(); addAuto(), drawHud(), Point.refresh() and the
   * list heading all compare against it.
   */
  private static String playerDim = "";
  /**
   * Id object behind playerDim; it is null until the first syncDim() and again after reset(), so
   * the first dimension seen never counts as a trip.
   */
  private static class_2960 dimKey;
  /** Camera position copied from the last captured frame. */
  private static double camX;
  private static double camY;
  private static double camZ;

  /**
   * Runs the action of the waypoints menu entry.
   */
  public static final Runnable SHOW =
      () -> {
        // Looks the entry up on every run and does nothing if none is registered under that id.
        AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId("waypoints");
        if (entry != null) {
          entry.action.run();
        }
      };

  /**
   * Layout sizes in GUI pixels: toggle and list row height, section heading height, and icon
   * picker cell size.
   */
  private static final int ROW = 16;
  private static final int HEAD = 14;
  private static final int CELL = 18;

  private AstroWaypoints() {}

  /** Sets the name the next saved waypoint gets. */
  public static void type(String value) {
    // A null value is stored as an empty string, so save() falls back to a numbered name.
    typed = value == null ? "" : value;
  }

  public static String typed() {
    return typed;
  }

  /** Name, coordinates and icon item of every saved point. */
  public static List<String[]> list() {
    // Loads first, so the result reflects the file for the active key even before a tick has read
    // it; coordinates come out as Double.toString text.
    load();
    List<String[]> out = new ArrayList<>();
    for (Point point : POINTS) {
      out.add(
          new String[] {
            point.name,
            Double.toString(point.x),
            Double.toString(point.y),
            Double.toString(point.z),
            AstroWaypointIcons.item(point.icon)
          });
    }
    return out;
  }

  public static void tick(class_1657 player) {
    // Without a player or a method_73183() value, the HUD snapshot is emptied and nothing else
    // runs.
    if (player == null || player.method_73183() == null) {
      if (shown.length > 0) {
        clearShown();
      }
      return;
    }
    if (joinTicks < JOIN_GRACE) {
      joinTicks++;
    }
    String world = worldKey();
    if (world.isEmpty()) {
      // No world to file the markers under; the HUD drops them.
      if (shown.length > 0) {
        clearShown();
      }
      return;
    }
    // Read without syncDim, so watchTravel below still sees the dimension of the last tick.
    String dim = safe(player.method_73183().method_27983().method_29177().toString());
    // Example: save folder "My World" in dimension minecraft:overworld gives
    // "sp-My_World--minecraft_overworld", which also names the file, so each dimension has its own
    // list.
    String key = world + "--" + dim;
    // A change of save, server or dimension empties the list and marks it unloaded; load() on the
    // next step then reads the new file.
    if (!key.equals(activeWorld)) {
      switchWorld(key);
    }
    load();
    try {
      watchTravel(player);
    } catch (RuntimeException ignored) {
      // Auto markers are optional; a failure here must not stop the tick.
    }
    // Distance text is rebuilt here, before publishing, so the HUD and the list only read ready
    // strings.
    for (Point point : POINTS) {
      point.refresh(player);
    }
    publish();
  }

  /** Auto markers for death and portals, decided from state the player can already see. */
  private static void watchTravel(class_1657 player) {
    // Dead covers both a true method_29504() and a positive field_6213.
    boolean dead = player.method_29504() || player.field_6213 > 0;
    if (dead) {
      // One marker per death, not one every tick the death screen is up.
      if (!deathSaved) {
        deathSaved = true;
        // A respawn also changes dimension; 80 ticks of suppression stop that change from being
        // read as a portal trip, and any pending portal marker is dropped.
        suppressPortal = 80;
        pendingPortal = 0;
        // deathSaved is set even when auto markers are off or the grace has not passed, so that
        // death never gets a marker later.
        if (autoOn && joinTicks >= JOIN_GRACE) {
          addAuto(
              "death",
              AstroWaypointIcons.DEATH,
              1,
              "Death",
              player.method_23317(),
              player.method_23318(),
              player.method_23321(),
              dimOf(player.method_73183()));
        }
      }
    } else {
      deathSaved = false;
    }

    // Compares the dimension id before and after syncDim(); the first change inside a suppression
    // window uses up the whole window, so a later trip counts again.
    class_2960 before = dimKey;
    syncDim(player.method_73183());
    if (before != null && dimKey != null && !before.equals(dimKey)) {
      if (suppressPortal > 0) {
        suppressPortal = 0;
        pendingPortal = 0;
      } else if (autoOn && joinTicks >= JOIN_GRACE) {
        pendingPortal = 15; // wait for the landing position, not the portal block
      }
    }
    // Example: after a death, suppressPortal counts from 80 down to 0 over 80 ticks unless a
    // dimension change clears it first.
    if (suppressPortal > 0) suppressPortal--;
    // pendingPortal is set to 15 and decremented in the same call, so the marker comes 14 ticks
    // after the change; autoOn is checked again, so turning it off in between cancels the marker.
    if (pendingPortal > 0 && --pendingPortal == 0 && autoOn) {
      addAuto(
          "portal",
          AstroWaypointIcons.PORTAL,
          6,
          "Portal",
          player.method_23317(),
          player.method_23318(),
          player.method_23321(),
          dimOf(player.method_73183()));
    }
  }

  /**
   * Adds one auto marker, replacing the oldest of its own kind past {@link #AUTO_CAP}.
   */
  private static void addAuto(
      String kind, int icon, int color, String prefix, double x, double y, double z, String dim) {
    // Needs an active key and a finite position, and the dimension must match playerDim, which
    // dimOf() has just set for both callers.
    if (activeWorld.isEmpty() || dim == null || dim.isEmpty()) return;
    if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;
    // Only markers for the dimension the player is in right now.
    if (!dim.equals(playerDim)) return;
    load();
    int count = 0;
    for (Point point : POINTS) {
      if (kind.equals(point.auto)) count++;
    }
    // Removes from the front of the list, the oldest of this kind first, until one slot of the
    // kind is free; i-- keeps the index on the element that slid into the removed slot.
    for (int i = 0; i < POINTS.size() && count >= AUTO_CAP; i++) {
      if (kind.equals(POINTS.get(i).auto)) {
        POINTS.remove(i--);
        count--;
      }
    }
    // After pruning, a list filled by other points still refuses the new marker.
    if (POINTS.size() >= CAP) return;
    Point point = Point.make(nextName(prefix), x, y, z, dim, icon, color);
    point.auto = kind;
    POINTS.add(point);
    store();
    publish();
    ValretixToast.show("Saved " + point.name + ".");
  }

  /** Saves where the player stands, in the dimension they stand in. */
  public static void save() {
    class_310 client = class_310.method_1551();
    // Without a player or level, nothing happens and no message is shown.
    if (client.field_1724 == null || client.field_1687 == null) return;
    // activeWorld is set only by tick(), so a save before a world key is known shows a message
    // instead.
    if (activeWorld.isEmpty()) {
      ValretixToast.show("Waypoints can't be saved here yet.");
      return;
    }
    load();
    if (POINTS.size() >= CAP) {
      ValretixToast.show("Waypoint list is full.");
      return;
    }
    // Tabs and line breaks become spaces and the name is cut to 24 chars; an empty name or any
    // casing of "settings", the file's reserved first field, becomes "Waypoint n".
    String name = clean(typed == null ? "" : typed.trim());
    if (name.isEmpty() || "settings".equalsIgnoreCase(name)) name = nextName("Waypoint");
    // Syncs first, so the point is filed under the level the player stands in even if tick() has
    // not yet seen it.
    syncDim(client.field_1687);
    POINTS.add(
        Point.make(
            name,
            client.field_1724.method_23317(),
            client.field_1724.method_23318(),
            client.field_1724.method_23321(),
            playerDim,
            pickedIcon,
            pickedColor));
    store();
    publish();
    // The typed name is used up, and the hub's name field is cleared to match.
    typed = "";
    AstroHubScreen.clearWaypointName();
    ValretixToast.show("Saved " + name + ".");
  }

  private static void delete(long id) {
    load();
    // Stores and republishes only when a point with that id was removed.
    if (POINTS.removeIf(point -> point.id == id)) {
      store();
      publish();
    }
  }

  private static void toggleVisible(long id) {
    load();
    for (Point point : POINTS) {
      if (point.id == id) {
        // Stores straight away, so the visible flag survives a reload.
        point.visible = !point.visible;
        store();
        publish();
        return;
      }
    }
  }

  public static void edges(boolean on) {
    // Loads before storing, because store() writes POINTS as they stand and would otherwise write
    // an unloaded, empty list over the file.
    load();
    edgeArrows = on;
    store();
  }

  /** {@code "<prefix> <n>"} with the first unused number. */
  private static String nextName(String prefix) {
    // Tries 1 to 999 and returns the bare prefix if all are taken; with "Death 1" and "Death 3"
    // saved, the result is "Death 2".
    for (int n = 1; n < 1000; n++) {
      String candidate = prefix + " " + n;
      boolean used = false;
      for (Point point : POINTS) {
        if (candidate.equals(point.name)) {
          used = true;
          break;
        }
      }
      if (!used) return candidate;
    }
    return prefix;
  }

  /** Keeps the tab-separated file trivial to parse and caps the name at 24 chars. */
  private static String clean(String name) {
    name = name.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    return name.length() > 24 ? name.substring(0, 24) : name;
  }

  /** Grid rows for the icon picker; width determines how many cells fit. */
  private static int iconRows(int width) {
    // Example: width 480 gives (480 - 12) / 18 = 26 cells per row; the 12 matches the padding
    // render() takes off the card width.
    int perRow = Math.max(1, (width - 12) / CELL);
    // Rounds up, so a part-filled last row still counts as a full row.
    return (AstroWaypointIcons.COUNT + perRow - 1) / perRow;
  }

  /** Estimate for a default width, so the scroll range exists before the page draws once. */
  public static int extraHeight() {
    return extraHeight(480);
  }

  public static int extraHeight(int width) {
    // Loads first, because the list part of the height depends on the point count.
    load();
    return pageHeight(width);
  }

  /** Height of the create card, shared by the page height and render. */
  private static int createHeight(int width) {
    // Together with the HEAD that pageHeight() adds, this equals the 118 px plus grid rows that
    // render() steps through for the card, so scrolling and drawing agree.
    return 40 + iconRows(width) * CELL + 6 + 10 + ROW + 8 + ROW + 8;
  }

  /** Everything below the tabs: toggles, create card, saved list. */
  private static int pageHeight(int width) {
    // An empty list still reserves one row, for the "no waypoints" hint.
    int markers = HEAD + 4 * ROW + 8; // heading, four toggles, then the gap
    int create = HEAD + createHeight(width);
    int list = HEAD + Math.max(1, POINTS.size()) * ROW;
    return markers + create + list + 8;
  }

  /**
   * Renders the waypoints page between {@code top} and {@code bottom}, scrolled up by
   * {@code scroll} px. One column: marker toggles, the create card and the saved list.
   */
  public static void render(
      class_332 g,
      class_327 f,
      int x,
      int top,
      int width,
      int bottom,
      int mouseX,
      int mouseY,
      int scroll,
      class_342 name,
      float dt) {
    load();
    int accent = ValretixUi.categoryRgb("waypoints");
    // Every hit area the deck helpers register goes to the hub screen's click list; bindId is not
    // passed on.
    ValretixDeck.Hits hits = (hx, hy, hw, hh, action, bindId) -> AstroHubScreen.click(hx, hy, hw, hh, action);
    // Scrolling moves the start up; each block below checks itself against top and bottom before
    // it draws.
    int y = top - scroll;

    // ---- markers ----
    ValretixDeck.column(g, x, y, width, 4, "Markers", null, accent);
    y += HEAD;
    // This toggle runs SHOW, the menu entry's own action, so its state lives in the registry and
    // not in this class's file.
    y = check(g, x, y, width, "Show markers", markersOn(), SHOW,
        "Show or hide waypoint markers on the HUD.", accent,
        top, bottom, mouseX, mouseY, hits);
    // The other three toggles flip a field and rewrite the settings line through store().
    y = check(g, x, y, width, "Edge arrows", edgeArrows, () -> {
          edgeArrows = !edgeArrows;
          store();
        },
        "Arrows at the screen edge point at markers that are off screen.", accent,
        top, bottom, mouseX, mouseY, hits);
    y = check(g, x, y, width, "Show distance", showDistance, () -> {
          showDistance = !showDistance;
          store();
        },
        "Show how far away each marker is.", accent,
        top, bottom, mouseX, mouseY, hits);
    y = check(g, x, y, width, "Death and portal markers", autoOn, () -> {
          autoOn = !autoOn;
          store();
        },
        "Drops a marker where you die and where you come out of a portal. Off until you turn it on.",
        accent,
        top, bottom, mouseX, mouseY, hits);
    y += 8;

    // ---- create ----
    int createRows = (createHeight(width) - 8 + ROW - 1) / ROW;
    ValretixDeck.column(g, x, y, width, createRows, "New waypoint", null, accent);
    y += 20;

    // The text field is moved to the drawn frame on every render, because its place follows the
    // scroll offset.
    if (name != null) {
      name.field_22764 = true;
      int fieldW = width - 12;
      if (y + 16 > top && y < bottom) {
        ValretixDeck.field(g, x + 6, y, fieldW, 16, name.method_25370(), accent);
        name.method_46421(x + 10);
        name.method_46419(y + 4);
        name.method_25358(fieldW - 8);
        name.method_1868(ValretixDeck.TEXT);
        name.method_25394(g, mouseX, mouseY, dt);
        if (inside(mouseX, mouseY, x + 6, y, fieldW, 16, top, bottom)) {
          AstroHubScreen.offerTip("Name for the next marker. Press Enter to save it.");
        }
      } else {
        name.method_46419(-100); // park it off-screen while it is scrolled out of view
      }
    }
    y += 24;

    label(g, "Icon: " + AstroWaypointIcons.NAMES[pickedIcon], x + 6, y, top, bottom);
    y += 10;
    // iconGrid() gets the card width minus 12, which it adds back when it calls iconRows().
    y = iconGrid(g, x + 6, y, width - 12, top, bottom, mouseX, mouseY, accent);
    y += 6;

    label(g, "Colour: " + AstroWaypointIcons.COLOR_NAMES[pickedColor], x + 6, y, top, bottom);
    y += 10;
    y = colourRow(g, x + 6, y, width - 12, top, bottom, mouseX, mouseY);
    y += 8;

    if (y + 16 > top && y < bottom) {
      ValretixDeck.button(
          g, x + 6, y, "Save position", ValretixDeck.TEXT, mouseX, mouseY, false, AstroWaypoints::save, hits);
    }
    y += 24;

    // ---- saved list ---------------------------------------------------------
    String dimName =
        playerDim.isEmpty() ? "" : playerDim.substring(playerDim.indexOf(':') + 1).replace('_', ' ');
    ValretixDeck.column(
        g,
        x,
        y,
        width,
        Math.max(1, POINTS.size()),
        "Saved here" + (dimName.isEmpty() ? "" : " (" + dimName + ")"),
        String.valueOf(POINTS.size()),
        accent);
    y += HEAD;
    // The hint text depends on whether any world key is set, then the page ends.
    if (POINTS.isEmpty()) {
      label(
          g,
          activeWorld.isEmpty() ? "Join a world to save waypoints." : "No waypoints in this dimension yet.",
          x + 6,
          y + 4,
          top,
          bottom);
      return;
    }
    // Each row advances ROW px, matching the list height pageHeight() reserves.
    for (Point point : new ArrayList<>(POINTS)) {
      pointRow(g, f, x, y, width, point, mouseX, mouseY, top, bottom, accent, hits);
      y += ROW;
    }
  }

  /** One click-to-toggle setting row that offers its tip while hovered. Returns the next row y. */
  private static int check(
      class_332 g,
      int x,
      int y,
      int width,
      String name,
      boolean on,
      Runnable action,
      String tip,
      int rgb,
      int top,
      int bottom,
      int mouseX,
      int mouseY,
      ValretixDeck.Hits hits) {
    // The on state goes to the row as 1 or 0, and the returned hover flag decides whether the tip
    // is offered.
    boolean hot =
        ValretixDeck.row(
            g, x, y, width, name, false, new ValretixDeck.Right(on ? 1 : 0, null, null),
            rgb, false, false, 0F, 0F, mouseX, mouseY, top, bottom, false, action, null, hits);
    if (hot) AstroHubScreen.offerTip(tip);
    return y + ROW;
  }

  /** A dim one-line label, drawn only inside the visible band. */
  private static void label(class_332 g, String text, int x, int y, int top, int bottom) {
    // A 9 px text height is used for the visibility test.
    if (y + 9 > top && y < bottom) ValretixDeck.text(g, text, x, y, ValretixDeck.DIM);
  }

  /** Icon picker grid. The picked cell gets an accent fill and ring; returns the y below the grid. */
  private static int iconGrid(
      class_332 g,
      int x,
      int y,
      int width,
      int top,
      int bottom,
      int mouseX,
      int mouseY,
      int accent) {
    // width is already the padded card width, so iconRows(width + 12) below divides the same value
    // as this line.
    int perRow = Math.max(1, width / CELL);
    for (int i = 0; i < AstroWaypointIcons.COUNT; i++) {
      int cx = x + (i % perRow) * CELL;
      int cy = y + (i / perRow) * CELL;
      // Cells wholly outside the visible band are skipped, and so are their click areas.
      if (cy + CELL <= top || cy >= bottom) continue;
      boolean hot = inside(mouseX, mouseY, cx, cy, CELL - 2, CELL - 2, top, bottom);
      boolean picked = i == pickedIcon;
      g.method_25294(
          cx,
          cy,
          cx + CELL - 2,
          cy + CELL - 2,
          picked ? ValretixUi.argb(accent, 96) : hot ? 0x30FFFFFF : 0x18FFFFFF);
      if (picked) ValretixDeck.outline(g, cx, cy, CELL - 2, CELL - 2, ValretixUi.argb(accent, 255));
      AstroWaypointIcons.draw(g, i, cx + 1, cy + 1, CELL - 4, 0xffffffff);
      if (hot) AstroHubScreen.offerTip("Icon: " + AstroWaypointIcons.NAMES[i]);
      final int index = i;
      // The pick is kept in ValretixStudio as well as in the field, and load() reads it back from
      // there.
      AstroHubScreen.click(cx, cy, CELL - 2, CELL - 2, () -> {
        pickedIcon = index;
        ValretixStudio.setNum("waypoint.icon", index);
      });
    }
    return y + iconRows(width + 12) * CELL;
  }

  private static int colourRow(
      class_332 g, int x, int y, int width, int top, int bottom, int mouseX, int mouseY) {
    // Each swatch gets a share of the row, kept between 12 and 22 px, and is drawn 4 px narrower
    // than its share.
    int cell = Math.max(12, Math.min(22, width / AstroWaypointIcons.COLOR_COUNT));
    // A row wholly off-screen draws nothing and registers no clicks, but still returns its height.
    if (y + ROW <= top || y >= bottom) return y + ROW;
    for (int i = 0; i < AstroWaypointIcons.COLOR_COUNT; i++) {
      int cx = x + i * cell;
      boolean hot = inside(mouseX, mouseY, cx, y, cell - 4, ROW - 2, top, bottom);
      // White frame for the picked swatch, grey for a hovered one.
      if (i == pickedColor || hot) {
        ValretixDeck.outline(g, cx - 1, y - 1, cell - 2, ROW, i == pickedColor ? 0xFFFFFFFF : 0xFF8A8A8A);
      }
      g.method_25294(cx, y, cx + cell - 4, y + ROW - 2, 0xff000000 | AstroWaypointIcons.color(i));
      if (hot) AstroHubScreen.offerTip("Marker colour: " + AstroWaypointIcons.COLOR_NAMES[i]);
      final int index = i;
      AstroHubScreen.click(cx, y, cell - 4, ROW - 2, () -> {
        pickedColor = index;
        ValretixStudio.setNum("waypoint.color", index);
      });
    }
    return y + ROW;
  }

  private static void pointRow(
      class_332 g,
      class_327 f,
      int x,
      int y,
      int width,
      Point point,
      int mouseX,
      int mouseY,
      int top,
      int bottom,
      int accent,
      ValretixDeck.Hits hits) {
    // Rows outside the band draw nothing and register no hit areas.
    if (y + ROW <= top || y >= bottom) return;
    class_327 font = ValretixDeck.font();
    boolean hot = inside(mouseX, mouseY, x, y, width, ROW, top, bottom);
    if (hot) g.method_25294(x, y, x + width, y + ROW, ValretixDeck.HOT);
    g.method_25294(x + 4, y + ROW - 1, x + width - 4, y + ROW,
        ValretixDeck.LINE); // separator under the row
    AstroWaypointIcons.draw(g, point.icon, x + 4, y + 2, ROW - 4, 0xffffffff);
    // Colour chip before the name, so two same-icon markers tell apart in the list.
    g.method_25294(x + 19, y + 5, x + 23, y + 11, 0xff000000 | AstroWaypointIcons.color(point.color));
    final long id = point.id;

    // Actions anchor to the right edge; distance before them; then the name truncated to fit.
    int edge = x + width - 6;
    String del = "Del";
    edge -= font.method_1727(del);
    boolean delHot = inside(mouseX, mouseY, edge - 3, y, font.method_1727(del) + 6, ROW, top, bottom);
    ValretixDeck.text(g, del, edge, y + 4, delHot ? ValretixDeck.DANGER : ValretixDeck.OFF);
    // Each action's hit area reaches 3 px past the word on both sides.
    hits.add(edge - 3, y, font.method_1727(del) + 6, ROW, () -> delete(id), null);
    if (delHot) AstroHubScreen.offerTip("Delete " + point.name + ".");
    edge -= 10;

    String vis = point.visible ? "Hide" : "Show";
    edge -= font.method_1727(vis);
    boolean visHot = inside(mouseX, mouseY, edge - 3, y, font.method_1727(vis) + 6, ROW, top, bottom);
    ValretixDeck.text(g, vis, edge, y + 4, visHot ? ValretixUi.argb(accent, 255) : ValretixDeck.OFF);
    hits.add(edge - 3, y, font.method_1727(vis) + 6, ROW, () -> toggleVisible(id), null);
    if (visHot) AstroHubScreen.offerTip(point.visible ? "Hide this marker." : "Show this marker.");
    edge -= 10;

    if (showDistance && point.distance != null && !point.distance.isEmpty()) {
      edge -= font.method_1727(point.distance);
      ValretixDeck.text(g, point.distance, edge, y + 4, ValretixDeck.OFF);
      edge -= 8;
    }
    ValretixDeck.text(
        g,
        AstroTheme.fit(font, point.name, Math.max(10, edge - (x + 28))),
        x + 28,
        y + 4,
        point.visible ? ValretixDeck.TEXT : ValretixDeck.OFF);
  }

  /**
   * Also needs the mouse inside the visible band, so a part of a hit box scrolled out of view
   * never counts as hovered.
   */
  private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h, int top, int bottom) {
    return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h && mouseY >= top && mouseY < bottom;
  }

  /**
   * Whether the waypoints menu entry is on.
   */
  private static boolean markersOn() {
    AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId("waypoints");
    return entry != null && entry.on();
  }

  // --- the HUD, from the captured frame -------------------------------------

  /** Copies the frame's matrices and camera position for the HUD pass. */
  public static void capture(ValretixCamera view) {
    // Cleared first, so every early return below leaves hud() with nothing to draw this frame.
    frameReady = false;
    try {
      class_310 client = class_310.method_1551();
      if (client.field_1724 == null || client.field_1687 == null || view.camera == null) return;
      // Nothing to project when markers are off or none are saved.
      if (view.modelView == null || view.projection == null || !showing() || shown.length == 0) return;
      class_243 camera = view.camera.method_71156();
      if (camera == null
          || !Double.isFinite(camera.field_1352)
          || !Double.isFinite(camera.field_1351)
          || !Double.isFinite(camera.field_1350)) {
        return;
      }
      // Copies the values of the frame's matrices into this class's own.
      VIEW.set(view.modelView);
      PROJECTION.set(view.projection);
      camX = camera.field_1352;
      camY = camera.field_1351;
      camZ = camera.field_1350;
      frameReady = true;
    } catch (RuntimeException error) {
      // The HUD skips its markers this frame.
      frameReady = false;
      note("Waypoint camera", error);
    }
  }

  /** Draws the markers for the captured frame onto the HUD. */
  public static void hud(class_332 g, class_9779 delta) {
    // Draws only after a capture() that passed its checks.
    if (!frameReady) return;
    class_310 client = class_310.method_1551();
    if (client.field_1724 == null || client.field_1687 == null || !showing()) return;
    try {
      drawHud(g, client.field_1772, g.method_51421(), g.method_51443());
    } catch (RuntimeException error) {
      note("Waypoint markers", error);
    }
  }

  /** Projects every marker into the GUI frame already in progress. */
  private static void drawHud(class_332 g, class_327 font, int guiW, int guiH) {
    // A GUI smaller than 16 px either way, or no recorded dimension, draws nothing.
    if (font == null || guiW < 16 || guiH < 16 || playerDim.isEmpty()) return;
    float cx = guiW * 0.5F;
    float cy = guiH * 0.5F;
    for (Point point : shown) {
      // Skips hidden points and points filed under another dimension.
      if (point == null || !point.visible || !playerDim.equals(point.dim)) continue;
      double dx = point.x - camX;
      // The icon floats above the block rather than sinking into it.
      double dy = point.y + 1.5D - camY;
      double dz = point.z - camZ;
      double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
      // Position relative to the camera with w = 1, multiplied by VIEW and then PROJECTION into
      // clip space.
      CLIP.set((float) dx, (float) dy, (float) dz, 1.0F);
      CLIP.mul(VIEW);
      CLIP.mul(PROJECTION);
      // A w near zero or negative counts as behind the camera; x and y are negated and w made
      // positive before the divide, so the arrow branch gets a usable direction.
      boolean behind = CLIP.w <= 0.01F;
      float sx = CLIP.x;
      float sy = CLIP.y;
      float sw = behind ? Math.abs(CLIP.w) : CLIP.w;
      if (behind) {
        sx = -sx;
        sy = -sy;
      }
      // Keeps w above zero, so the divide never hits zero.
      sw = Math.max(sw, 0.001F);
      float px = sx / sw;
      float py = sy / sw;
      // Maps -1..1 to GUI pixels with y flipped; px 0 and py 0 on a 400x240 GUI land at (200,
      // 120).
      float xf = (px * 0.5F + 0.5F) * guiW;
      float yf = (1.0F - (py * 0.5F + 0.5F)) * guiH;
      // Only points in front of the camera and inside the -1..1 square count as on screen; all
      // others go to the arrow branch.
      boolean onScreen = !behind && px >= -1F && px <= 1F && py >= -1F && py <= 1F;
      // Fades with distance, and also as you close in within six blocks.
      float far = class_3532.method_15363((float) ((dist - 6.0D) / 140.0D), 0.0F, 1.0F);
      float alpha = class_3532.method_16439(far, 1.0F, 0.45F);
      if (dist < 6.0D) alpha *= class_3532.method_15363((float) (dist / 6.0D), 0.0F, 1.0F);
      int rgb = AstroWaypointIcons.color(point.color);
      if (onScreen) {
        // Nearly clear on-screen markers are skipped; edge arrows below use at least 0.6.
        if (alpha < 0.05F) continue;
        int argb = withAlpha(rgb, alpha);
        // The size input (dist - 6) / 90 runs from 0 at 6 blocks to 1 at 96 blocks, between the 16
        // and 10 px ends.
        int size = Math.round(class_3532.method_16439(
            class_3532.method_15363((float) ((dist - 6.0D) / 90.0D), 0.0F, 1.0F), 16.0F, 10.0F));
        int left = Math.round(xf) - size / 2;
        int top = Math.round(yf) - size / 2;
        AstroWaypointIcons.draw(g, point.icon, left, top, size, argb);
        // marker already holds "name Nm" from refresh(), so showDistance picks between it and the
        // bare name.
        String label = showDistance ? point.marker : point.name;
        if (label != null && !label.isEmpty()) {
          g.method_51433(font, label, Math.round(xf) - font.method_1727(label) / 2, top + size + 2, argb, true);
        }
      } else if (edgeArrows) {
        int argb = withAlpha(rgb, Math.max(0.6F, alpha));
        // Scales the direction from the screen centre onto the MARGIN-inset rectangle; on a
        // 400x240 GUI the half sizes are 172 and 92, and direction (400, 100) gives min(0.43,
        // 0.92), so the arrow sits 172 px right and 43 px down.
        float dirx = xf - cx;
        float diry = yf - cy;
        float hx = Math.max(1.0F, cx - MARGIN);
        float hy = Math.max(1.0F, cy - MARGIN);
        float scale = Math.min(hx / Math.max(Math.abs(dirx), 0.001F), hy / Math.max(Math.abs(diry), 0.001F));
        int ax = Math.round(cx + dirx * scale);
        int ay = Math.round(cy + diry * scale);
        AstroWaypointIcons.arrow(g, ax, ay, dirx, diry, 7, argb);
        float len = class_3532.method_15355(dirx * dirx + diry * diry);
        // Unit direction for placing the icon 16 px and the distance 28 px back toward the centre;
        // a zero-length direction falls back to straight up.
        float nx = len < 0.001F ? 0.0F : dirx / len;
        float ny = len < 0.001F ? -1.0F : diry / len;
        AstroWaypointIcons.draw(
            g, point.icon, Math.round(ax - nx * 16F) - 5, Math.round(ay - ny * 16F) - 5, 10, argb);
        if (showDistance && point.distance != null && !point.distance.isEmpty()) {
          int tx = Math.round(ax - nx * 28F) - font.method_1727(point.distance) / 2;
          int ty = Math.round(ay - ny * 28F) - 4;
          g.method_51433(font, point.distance, tx, ty, argb, true);
        }
      }
    }
  }

  private static boolean showing() {
    class_310 client = class_310.method_1551();
    // Markers need a player and the "astroWaypoints" switch from AstroHacks; capture() and hud()
    // both check this.
    return client.field_1724 != null && AstroHacks.on(client.field_1724, "astroWaypoints");
  }

  private static int withAlpha(int rgb, float alpha) {
    // Example: alpha 0.5 rounds to 128, placed above the low 24 colour bits.
    int a = class_3532.method_15340(Math.round(alpha * 255.0F), 0, 255);
    return (a << 24) | (rgb & 0xffffff);
  }

  /** Records the level's dimension id; portal detection compares it between ticks. */
  private static void syncDim(class_1937 level) {
    if (level == null) return;
    class_2960 key = level.method_27983().method_29177();
    // Writes only when the id changes, so playerDim keeps the same string between changes.
    if (!key.equals(dimKey)) {
      dimKey = key;
      playerDim = key.toString();
    }
  }

  private static String dimOf(class_1937 level) {
    // Syncs first, so the returned id matches the level passed in.
    syncDim(level);
    return playerDim;
  }

  /**
   * Gives "sp-" plus the folder name when method_1576() is non-null, otherwise "mp-" plus the
   * address from method_1558() or else from method_1562(); missing data or a failure gives the
   * empty key, which blocks saving.
   */
  private static String worldKey() {
    class_310 client = class_310.method_1551();
    if (client == null) return "";
    try {
      if (client.method_1576() != null) {
        Path root =
            client.method_1576().method_27050(class_5218.field_24188).toAbsolutePath().normalize();
        String folder = root.getFileName() == null ? "" : root.getFileName().toString();
        // A folder name of "." or none at all gives no key.
        return folder.isEmpty() || ".".equals(folder) ? "" : "sp-" + safe(folder);
      }
      class_642 data = client.method_1558();
      if (data != null && data.field_3761 != null && !data.field_3761.isBlank()) {
        return "mp-" + safe(address(data.field_3761));
      }
      class_634 listener = client.method_1562();
      if (listener == null
          || listener.method_48296() == null
          || listener.method_48296().method_10755() == null) {
        return "";
      }
      return "mp-" + safe(address(listener.method_48296().method_10755().toString()));
    } catch (RuntimeException ignored) {
      return "";
    }
  }

  private static String address(String raw) {
    String text = raw.trim().toLowerCase(Locale.ROOT);
    // Example: "/host:25565" becomes "host"; other ports stay in the text.
    if (text.startsWith("/")) text = text.substring(1);
    if (text.endsWith(":25565")) text = text.substring(0, text.length() - 6);
    return text;
  }

  /** Filename text of at most 64 chars; anything but letters, digits, '-' and '_' becomes '_'. */
  private static String safe(String raw) {
    StringBuilder text = new StringBuilder();
    // Stops at 64 output chars, and an empty result becomes "world"; Character.isLetterOrDigit
    // also keeps non-ASCII letters, so "host:25566" becomes "host_25566".
    for (int i = 0; i < raw.length() && text.length() < 64; i++) {
      char character = raw.charAt(i);
      text.append(
          Character.isLetterOrDigit(character) || character == '-' || character == '_'
              ? character
              : '_');
    }
    return text.length() == 0 ? "world" : text.toString();
  }

  /** Installs a fresh copy of the list for the HUD. */
  private static void publish() {
    // Always a new array, so the HUD never loops over POINTS itself while it changes.
    shown = POINTS.toArray(new Point[0]);
  }

  /** The HUD drops every marker together. */
  private static void clearShown() {
    shown = new Point[0];
    frameReady = false;
  }

  public static void reset() {
    // Returns to the state before any world: the next tick rebuilds the key, reloads and restarts
    // the join grace; display settings and picks stay until a file is read.
    POINTS.clear();
    clearShown();
    activeWorld = "";
    loaded = false;
    dimKey = null;
    playerDim = "";
    deathSaved = false;
    joinTicks = 0;
    pendingPortal = 0;
    suppressPortal = 0;
  }

  private static void switchWorld(String key) {
    // Leaves display settings, joinTicks and dimension state alone; only the list, its snapshot
    // and the loaded flag change.
    POINTS.clear();
    publish();
    frameReady = false;
    activeWorld = key;
    loaded = false;
  }

  private static Path path() {
    // One file per world key under the store's waypoints folder; with no key there is no file.
    return activeWorld.isEmpty() ? null : ValretixStore.folder("waypoints").resolve(activeWorld + ".txt");
  }

  private static void load() {
    // Runs once per key; loaded is set before reading, so a failed read is not retried until the
    // key changes or reset() runs.
    if (loaded || activeWorld.isEmpty()) return;
    loaded = true;
    POINTS.clear();
    Path path = path();
    if (path != null && Files.isRegularFile(path)) {
      try {
        for (String line : Files.readAllLines(path)) {
          try {
            readLine(line);
          } catch (RuntimeException ignored) {
            // One bad line must not take every other marker with it.
          }
        }
      } catch (Exception ignored) {
        // An unreadable file leaves the list empty.
      }
    }
    // Picks come from ValretixStudio, with the current values as fallbacks and 0 and the last
    // index as bounds.
    pickedIcon =
        class_3532.method_15340(ValretixStudio.num("waypoint.icon", pickedIcon), 0, AstroWaypointIcons.COUNT - 1);
    pickedColor =
        class_3532.method_15340(
            ValretixStudio.num("waypoint.color", pickedColor), 0, AstroWaypointIcons.COLOR_COUNT - 1);
    publish();
  }

  /**
   * Field order is name, x, y, z, dim, icon name, colour, visible flag and auto kind; from the
   * sixth field on, missing fields default to star, 0, visible and manual.
   */
  private static void readLine(String line) {
    if (line == null || line.isEmpty()) return;
    String[] parts = line.split("\t");
    // The settings line starts with the reserved name "settings", which save() never gives a point.
    if (parts.length >= 4 && "settings".equals(parts[0])) {
      // Edge arrows and distance stay on unless the field is "0"; auto markers stay off unless it
      // is "1".
      edgeArrows = !"0".equals(parts[1]);
      showDistance = !"0".equals(parts[2]);
      autoOn = "1".equals(parts[3]);
      return;
    }
    // Lines with fewer than five fields, or beyond CAP, are dropped; a coordinate that is not a
    // number throws, and load() then skips the line.
    if (parts.length < 5 || POINTS.size() >= CAP) return;
    double x = Double.parseDouble(parts[1]);
    double y = Double.parseDouble(parts[2]);
    double z = Double.parseDouble(parts[3]);
    if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;
    int color = 0;
    if (parts.length > 6) {
      try {
        // A bad colour number falls back to 0 instead of dropping the point.
        color = class_3532.method_15340(Integer.parseInt(parts[6]), 0, AstroWaypointIcons.COLOR_COUNT - 1);
      } catch (NumberFormatException ignored) {
      }
    }
    Point point =
        Point.make(
            parts[0],
            x,
            y,
            z,
            parts[4],
            parts.length > 5 ? AstroWaypointIcons.idOf(parts[5]) : AstroWaypointIcons.STAR,
            color);
    // Only an explicit "0" hides a point.
    point.visible = parts.length <= 7 || !"0".equals(parts[7]);
    point.auto = parts.length > 8 ? parts[8] : "";
    POINTS.add(point);
  }

  /**
   * Rewrites the whole file: the settings line first, then one line per point in readLine()'s
   * field order; doubles are appended as Double.toString text, which parses back to the same
   * value.
   */
  private static void store() {
    Path path = path();
    if (path == null) return;
    StringBuilder builder = new StringBuilder();
    builder.append("settings\t")
        .append(edgeArrows ? '1' : '0')
        .append('\t')
        .append(showDistance ? '1' : '0')
        .append('\t')
        .append(autoOn ? '1' : '0')
        .append('\n');
    for (Point point : POINTS) {
      builder
          .append(point.name)
          .append('\t')
          .append(point.x)
          .append('\t')
          .append(point.y)
          .append('\t')
          .append(point.z)
          .append('\t')
          .append(point.dim)
          .append('\t');
      builder
          .append(AstroWaypointIcons.idName(point.icon))
          .append('\t')
          .append(point.color)
          .append('\t')
          .append(point.visible ? '1' : '0')
          .append('\t');
      builder.append(point.auto == null ? "" : point.auto).append('\n');
    }
    try {
      // Creates the folder on the first write; an IO failure goes to ValretixSave.fail() and the
      // list in memory stays as it is.
      Files.createDirectories(path.getParent());
      ValretixStore.writeString(path, builder.toString());
    } catch (IOException error) {
      ValretixSave.fail("waypoints", error);
    }
  }

  /** A bad frame costs the markers, not the game; this names the cause once. */
  private static boolean noted;

  private static void note(String what, Exception error) {
    // Logs only the first failure; later ones are silent.
    if (noted) return;
    noted = true;
    ValretixMod.LOGGER.warn("{} failed: {}", what, error.toString());
  }

  /** One saved marker. */
  private static final class Point {
    /**
     * Taken from the shared counter at construction; the row actions find points by it.
     */
    final long id = nextId++;
    String name = "";
    double x;
    double y;
    double z;
    String dim = "";
    String distance = "";
    String marker = "";
    String auto = "";
    int icon = AstroWaypointIcons.STAR;
    int color;
    /**
     * Last whole distance: -1 before any refresh and -2 while the point is in another dimension,
     * so the strings are rebuilt only when it changes.
     */
    int meters = -1;
    boolean visible = true;

    static Point make(String name, double x, double y, double z, String dim, int icon, int color) {
      Point point = new Point();
      point.name = name;
      point.x = x;
      point.y = y;
      point.z = z;
      point.dim = dim;
      point.icon = icon;
      point.color = color;
      point.marker = name;
      return point;
    }

    void refresh(class_1657 player) {
      // In another dimension, distance shows the part after the colon, "the_nether" for
      // "minecraft:the_nether", and the marker falls back to the name.
      if (!playerDim.equals(dim)) {
        if (meters != -2) {
          meters = -2;
          distance = dim.substring(dim.indexOf(':') + 1);
          marker = name;
        }
        return;
      }
      double dx = player.method_23317() - x;
      double dy = player.method_23318() - y;
      double dz = player.method_23321() - z;
      // Example: offsets 3, 4 and 0 give a length of 5; a result of 5 makes distance "5m" and
      // marker "Base 5m".
      int next = class_3532.method_15357(Math.sqrt(dx * dx + dy * dy + dz * dz));
      if (next != meters) {
        meters = next;
        distance = next + "m";
        marker = name + " " + distance;
      }
    }
  }
}
