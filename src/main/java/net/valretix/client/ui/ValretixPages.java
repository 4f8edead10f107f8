/*
 * Maps a hub page id to a Page record that holds a display title and a fixed help note. Titles
 * come from a table of six ids, and any other id gets its first letter capitalised. Notes come
 * from a separate table of eleven ids, with a fallback for the rest. Because the tables differ, an
 * id can get a table title with its own note, as "visuals" does, or a derived title with a table
 * note.
 */
package net.valretix.client.ui;

import java.util.Locale;

/**
 * Titles and short descriptions of the hub's pages.
 */
public final class ValretixPages {
    /**
     * The next field names a following page, but of() always builds it as null, so
     * ValretixNav.showsNext is false for every id.
     */
    public record Page(String id, String title, String info, String next) {
    }

    private ValretixPages() {
    }

    /**
     * Never returns null. A null id gets the title "Valretix" and the fallback note.
     */
    public static Page of(String id) {
        // Title and note are picked by two independent switches, so "home" gets the derived title
        // "Home" from the default branch below and still gets its own note.
        String title;
        if (id == null) {
            title = "Valretix";
        } else {
            switch (id) {
                case "keys": title = "Keys"; break;
                case "waypoints": title = "Waypoints"; break;
                case "xray": title = "X-Ray"; break;
                case "tools": title = "Tools"; break;
                case "settings": title = "Settings"; break;
                case "visuals": title = "Visuals"; break;
                default:
                    // Only the first character is upper-cased, with the root locale so the result
                    // does not depend on the user's language: "combat" becomes "Combat", and
                    // "myPage" stays "MyPage".
                    title = id.substring(0, 1).toUpperCase(Locale.ROOT) + id.substring(1);
                    break;
            }
        }
        String note;
        // A null id is switched as the empty string because a switch on a null String throws
        // NullPointerException; the empty string matches no case, so it falls through to the
        // default note.
        switch (id == null ? "" : id) {
            case "home":
                note = "Your starting page: starred cheats, what is on right now, the world at a glance, and what you used last. "
                    + "Just start typing anywhere to search every cheat. Enter switches the top result.";
                break;
            case "player":
                note = "Everything about you. Movement like Fly, Speed, Jesus and Spider, staying alive with Auto-Heal, "
                    + "Auto-Feed and no fall damage, plus gamemode, experience and stats. Every switch stays on until you click it again.";
                break;
            case "combat":
                note = "Here you can find cheats made for fighting and combat. Try some easy ones out like insta kill to instantly kill your enemy.";
                break;
            case "world":
                note = "This page is all for the world around you. Summon creatures, change the weather, change the time, set waypoints or switch dimensions.";
                break;
            case "visuals":
                note = "All the visual cheats and features are in here. See through blocks, turn on freecam, highlight mobs with ESP and tracers or turn on health bars.";
                break;
            case "items":
                note = "You can find all the cheats and features for items here. Rename items, duplicate items, enchant them, repair them or give yourself new items.";
                break;
            case "settings":
                note = "Make Valretix yours. Set up your own custom theme and look, and change the size of your menu and save it using the profiles feature. And lots more!";
                break;
            case "keys":
                note = "Set up your own keybinds by clicking on a row and pressing any key. Valretix will tell you if anything uses that key.";
                break;
            case "waypoints":
                note = "First turn on markers, type any name into the text field, pick a symbol and color and press save position. Walk far away to see the marker.";
                break;
            case "xray":
                note = "Type any block to filter the X-Ray to search for that specific block.";
                break;
            case "tools":
                note = "Find important advanced tools for your survival world. Presets, auto-enable, block notes, to-do lists and so on.";
                break;
            default:
                note = "No information available.";
                break;
        }
        // The id is stored unchanged, null included, so callers see the id they asked for rather
        // than the derived title.
        return new Page(id, title, note, null);
    }
}
