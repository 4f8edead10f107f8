package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valretix.platform.ValretixData;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * What the server sent about Valretix: the peers running it, the cheats the server denied,
 * per-target permission nodes, and the Server Mode / rank / menu-lock flags on the local player.
 */
public final class ValretixServerClient {
    public record Peer(String id, String name, int rank) {}

    private static final List<Peer> PEERS = new ArrayList<>();
    private static final Set<String> DENIED = new HashSet<>();
    /** target -> (node -> 1 allowed, 2 denied) */
    private static final Map<String, Map<String, Integer>> PERMS = new HashMap<>();

    private ValretixServerClient() {
    }

    /** Rebuilds the peer, deny and permission lists from the server's sync lines. */
    static void peers(List<String> on) {
        // All three tables are cleared before parsing, so anything missing from this sync is
        // forgotten rather than kept from an earlier one.
        PEERS.clear();
        DENIED.clear();
        PERMS.clear();
        for (String s : on) {
            if (s.startsWith("valretixDeny:")) {
                // Everything after the prefix is taken as the cheat name, with no trimming. The
                // same name sent twice is stored once.
                DENIED.add(s.substring("valretixDeny:".length()));
            } else if (s.startsWith("valretixPerm:")) {
                // valretixPerm:target|node|allowed
                String[] parts = s.substring("valretixPerm:".length()).split("\\|");
                // Only exact three-field lines count. split drops trailing empty fields, so "t|n|"
                // gives two parts and is skipped. Any third field other than "1" is stored as 2
                // (denied). A later line for the same target and node overwrites an earlier one.
                if (parts.length == 3) {
                    PERMS.computeIfAbsent(parts[0], k -> new HashMap<>())
                            .put(parts[1], "1".equals(parts[2]) ? 1 : 2);
                }
            } else if (s.startsWith("valretixPeer:")) {
                String[] parts = s.substring("valretixPeer:".length()).split("\\|");
                // Fewer than three fields are skipped, and fields past the third are ignored.
                if (parts.length < 3) {
                    continue;
                }
                try {
                    // A rank that isn't an integer drops only this peer, not the rest of the list.
                    PEERS.add(new Peer(parts[0], parts[1], Integer.parseInt(parts[2])));
                } catch (NumberFormatException ignored) {
                    // A malformed server line shouldn't break the whole list.
                }
            }
        }
    }

    public static List<Peer> peers() {
        // This is the same list object that every sync clears and refills.
        return PEERS;
    }

    /** True if the server has switched the named cheat off. */
    public static boolean denied(String cheat) {
        // Deny entries count only in Server Mode. Outside it, and for a null name, this is always
        // false.
        return cheat != null && serverMode() && DENIED.contains(cheat);
    }

    /** A target's permission for a node: 1 allowed, 2 denied, 0 when the server sent nothing. */
    public static int perm(String target, String node) {
        Map<String, Integer> row = PERMS.get(target);
        Integer v = row == null ? null : row.get(node);
        // 0 means "nothing sent", so callers can tell it apart from an explicit allow (1) or deny
        // (2).
        return v == null ? 0 : v;
    }

    private static boolean flag(String key) {
        // There is no local player outside a world, so every flag, and with it Server Mode and
        // rank, reads false there.
        class_746 player = class_310.method_1551().field_1724;
        return player != null && ValretixData.of(player).method_68566(key, false);
    }

    /** True while the server is running in Server Mode. */
    public static boolean serverMode() {
        return flag("valretixServerMode");
    }

    public static int rank() {
        // The highest rank flag wins, checked from 5 down to 2. For example, rank flags 2 and 4
        // both set give 4. With none set the rank is 1.
        for (int r = 5; r >= 2; r--) {
            if (flag("valretixRank." + r)) {
                return r;
            }
        }
        return 1;
    }

    /** Why the whole Valretix menu is unavailable on this server, or null if it isn't. */
    public static String menuLock() {
        // Outside Server Mode the menu is never locked. Inside it, a missing owner is reported
        // ahead of a per-player menu ban.
        if (!serverMode()) {
            return null;
        }
        if (flag("valretixNoOwner")) {
            return "Valretix: Smart Assistant Menu is currently locked on this server. The server owner has to set up ownership in the console to unlock the menu.";
        }
        if (flag("valretixMenuOff")) {
            return "The Valretix menu is not allowed for you on this server.";
        }
        return null;
    }

    /** True when the player holds rank 2 or above in Server Mode. */
    public static boolean staff() {
        // Rank flags count toward staff only in Server Mode.
        return serverMode() && rank() >= 2;
    }
}
