package net.valretix.client.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.valretix.client.menu.AstroMenuRegistry;
import net.valretix.client.menu.ValretixRecent;

/**
 * The top-bar search over every registered cheat. The index is built once and
 * the last query's result is cached.
 */
public final class ValretixSearch {
    /** Plain-language names that map onto a cheat id. */
    private static final Map<String, String> ALIASES = new HashMap<>();

    private static List<Row> INDEX;
    private static String cachedQuery = "\u0000";
    private static String cachedCategory = "\u0000";
    private static List<AstroMenuRegistry.Entry> cached = List.of();

    private ValretixSearch() {
    }

    /**
     * Every entry matching {@code query}. An empty category or "search" looks
     * across every category; any other category limits the results to it.
     */
    public static List<AstroMenuRegistry.Entry> find(String categoryId, String query) {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        String wantCategory = categoryId == null ? "" : categoryId;
        if (needle.equals(cachedQuery) && wantCategory.equals(cachedCategory) && INDEX != null) {
            return cached;
        }
        ensure();
        cachedQuery = needle;
        cachedCategory = wantCategory;
        if (needle.isEmpty()) {
            cached = List.of();
            return cached;
        }
        List<Hit> hits = new ArrayList<>();
        for (Row row : INDEX) {
            if (!wantCategory.isEmpty() && !"search".equals(wantCategory) && !wantCategory.equals(row.category)) {
                continue;
            }
            int score = rank(row, needle);
            if (score >= 0) {
                hits.add(new Hit(row.entry, score));
            }
        }
        hits.sort(Comparator.comparingInt((Hit h) -> h.rank)
            // recently used wins a tie
            .thenComparingInt(h -> { int r = ValretixRecent.index(h.entry.id); return r < 0 ? 999 : r; }));
        List<AstroMenuRegistry.Entry> out = new ArrayList<>(hits.size());
        for (Hit h : hits) {
            out.add(h.entry);
        }
        cached = out;
        return cached;
    }

    private static void ensure() {
        if (INDEX != null) return;
        // plain words players actually type, mapped to the cheat they mean
        ALIASES.put("xray", "xray");
        ALIASES.put("x-ray", "xray");
        ALIASES.put("ore", "xray");
        ALIASES.put("esp", "esp");
        ALIASES.put("tracer", "tracers");
        ALIASES.put("tracers", "tracers");
        ALIASES.put("nv", "night");
        ALIASES.put("night", "night");
        ALIASES.put("todo", "todo");
        ALIASES.put("to-do", "todo");
        ALIASES.put("fly", "fly");
        ALIASES.put("speed", "speed");
        ALIASES.put("wp", "waypoints");
        ALIASES.put("marker", "waypoints");
        // what a player types, not what the cheat is called
        ALIASES.put("ores", "xray");
        ALIASES.put("diamonds", "xray");
        ALIASES.put("see through", "xray");
        ALIASES.put("dark", "night");
        ALIASES.put("see in the dark", "night");
        ALIASES.put("fullbright", "night");
        ALIASES.put("bright", "night");
        ALIASES.put("fast", "speed");
        ALIASES.put("run", "speed");
        ALIASES.put("water", "jesus");
        ALIASES.put("walk on water", "jesus");
        ALIASES.put("mobs", "esp");
        ALIASES.put("walls", "esp");
        ALIASES.put("outline", "esp");
        ALIASES.put("climb", "spider");
        ALIASES.put("hungry", "feed");
        ALIASES.put("eat", "feed");
        ALIASES.put("health", "heal");
        ALIASES.put("invisible", "ghost");
        ALIASES.put("panic", "panic");
        ALIASES.put("off", "panic");
        ALIASES.put("all off", "panic");
        ALIASES.put("off all", "panic");
        ALIASES.put("keybind", "keyspage");
        ALIASES.put("keybinds", "keyspage");
        ALIASES.put("keys", "keyspage");
        ALIASES.put("bind", "keyspage");
        ALIASES.put("light mode", "theme");
        ALIASES.put("dark mode", "theme");
        ALIASES.put("colour", "theme");
        ALIASES.put("color", "theme");
        ALIASES.put("tour", "settings");
        ALIASES.put("simple", "settings");
        ALIASES.put("advanced", "settings");
        ALIASES.put("mode", "settings");
        ALIASES.put("home", "waypointspage");
        ALIASES.put("base", "waypointspage");
        ALIASES.put("armor", "autoarmor");
        ALIASES.put("god", "heal");
        ALIASES.put("size", "theme");
        ALIASES.put("smaller", "theme");
        ALIASES.put("bigger", "theme");
        INDEX = new ArrayList<>();
        Set<AstroMenuRegistry.Entry> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (AstroMenuRegistry.Category c : AstroMenuRegistry.categories()) {
            for (AstroMenuRegistry.Entry e : c.entries) {
                // an entry can be listed in two categories; index it only once
                if (!seen.add(e)) continue;
                String name = e.name == null ? "" : e.name.toLowerCase(Locale.ROOT);
                String tip = e.tooltip == null ? "" : e.tooltip.toLowerCase(Locale.ROOT);
                INDEX.add(new Row(c.id, e.id, name, tip, e));
            }
        }
    }

    /** The rank the last query gave this entry, or 99 when there is no query or no such entry. */
    public static int rankOf(AstroMenuRegistry.Entry entry) {
        ensure();
        if (entry == null || cachedQuery == null || cachedQuery.isEmpty() || "\u0000".equals(cachedQuery)) {
            return 99;
        }
        for (Row row : INDEX) {
            if (row.entry == entry || entry.id.equals(row.id)) {
                return rank(row, cachedQuery);
            }
        }
        return 99;
    }

    /** Recently used cheats first, without reordering anything else. */
    public static List<AstroMenuRegistry.Entry> floatRecent(List<AstroMenuRegistry.Entry> matches) {
        if (matches == null || matches.isEmpty()) {
            return List.of();
        }
        List<AstroMenuRegistry.Entry> recent = new ArrayList<>();
        List<AstroMenuRegistry.Entry> rest = new ArrayList<>();
        for (AstroMenuRegistry.Entry e : matches) {
            if (ValretixRecent.index(e.id) >= 0) {
                recent.add(e);
            } else {
                rest.add(e);
            }
        }
        recent.sort(Comparator.comparingInt(e -> ValretixRecent.index(e.id)));
        recent.addAll(rest);
        return recent;
    }

    private static int rank(Row row, String needle) {
        if (row.name.equals(needle)) return 0;
        if (row.name.startsWith(needle)) return 1;
        String alias = ALIASES.get(needle);
        if (alias != null && alias.equals(row.id)) return 1;
        if (alias != null && row.name.contains(alias)) return 2;
        if (row.name.contains(needle)) return 3;
        if (row.tip.contains(needle) || row.category.contains(needle)) return 4;
        // a near miss with one wrong letter still matches, ranked last
        if (oneEdit(row.name, needle)) return 5;
        return -1;
    }

    /** True when {@code needle} is within one edit of any word in {@code name}. */
    private static boolean oneEdit(String name, String needle) {
        if (needle.length() < 3) {
            // short queries are left to the substring checks
            return false;
        }
        for (String word : name.split(" ")) {
            if (word.isEmpty() || Math.abs(word.length() - needle.length()) > 1) {
                continue;
            }
            int i = 0;
            int j = 0;
            int edits = 0;
            while (i < word.length() && j < needle.length()) {
                if (word.charAt(i) == needle.charAt(j)) {
                    i++;
                    j++;
                    continue;
                }
                edits++;
                if (edits > 1) {
                    break;
                }
                if (word.length() > needle.length()) {
                    i++;
                } else if (needle.length() > word.length()) {
                    j++;
                } else {
                    i++;
                    j++;
                }
            }
            edits += (word.length() - i) + (needle.length() - j);
            if (edits <= 1) {
                return true;
            }
        }
        return false;
    }

    private record Row(String category, String id, String name, String tip, AstroMenuRegistry.Entry entry) {
    }

    private record Hit(AstroMenuRegistry.Entry entry, int rank) {
    }
}
