package net.valretix.client.cheat;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.menu.ValretixStudio;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_1682;
import net.minecraft.class_1683;
import net.minecraft.class_1686;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

public final class ValretixPaths {

    /** Palette for the traj.own / traj.enemy color settings. */
    public static final int[] COLORS = {
            0x3EC6D6, 0xE24B4B, 0xE8C35A, 0x3CBF6E,
            0xE8883A, 0x5C7CFF, 0xB07CFF, 0xF4F4F4
    };
    public static final String[] COLOR_NAMES = {"Cyan", "Red", "Gold", "Green", "Orange", "Blue", "Purple", "White"};
    private static final int SMOOTH = 8;

    private ValretixPaths() {}

    public static int ownColor() {
        return Math.floorMod(ValretixStudio.num("traj.own", 0), COLORS.length);
    }

    public static int enemyColor() {
        return Math.floorMod(ValretixStudio.num("traj.enemy", 1), COLORS.length);
    }

    public static boolean enemies() {
        return ValretixStudio.flag("traj.enemies", true);
    }

    public static int radius() {
        return class_3532.method_15340(ValretixStudio.num("traj.radius", 48), 16, 128);
    }

    static void draw(ValretixCamera view, class_310 client) {
        class_1657 player = client.field_1724;
        own(view, client, player);
        if (!enemies()) return;
        double radiusSq = (double) radius() * radius();
        int rgb = COLORS[enemyColor()];
        // Other projectiles in range are replayed from their current motion.
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (!(entity instanceof class_1676 projectile)) continue;
            if (projectile.method_24921() == player || entity.method_5858(player) > radiusSq) continue;
            // Only projectiles that are actually moving.
            class_243 motion = entity.method_18798();
            if (motion.method_1027() < 0.0025) continue;
            double drag, gravity;
            if (entity instanceof class_1668) {
                gravity = 0.0; drag = 1.0;
            } else if (entity instanceof class_1665) {
                gravity = 0.05; drag = 0.99;
            } else if (entity instanceof class_1683) {
                gravity = 0.07; drag = 0.99;
            } else if (entity instanceof class_1686) {
                gravity = 0.05; drag = 0.99;
            } else if (entity instanceof class_1682) {
                gravity = 0.03; drag = 0.99;
            } else continue;
            // Start from the interpolated position so the path lines up with the rendered projectile.
            class_243 origin = entity.method_30950(view.partial);
            simulate(view, client, entity, origin, motion, gravity, drag, rgb, null);
        }
    }

    private static void own(ValretixCamera view, class_310 client, class_1657 player) {
        // Fall back to the offhand item.
        class_1799 stack = player.method_6047();
        if (!aims(stack)) {
            stack = player.method_6079();
        }
        if (!aims(stack)) return;

        double speed, gravity;
        float pitchUp = 0f;
        double drag = 0.99;
        if (stack.method_7909() instanceof class_1753) {
            if (!player.method_6115()) return;
            float power = class_1753.method_7722(player.method_6048());
            if (power < 0.1f) return;
            speed = power * 3.0;
            gravity = 0.05;
        } else if (stack.method_7909() instanceof class_1764) {
            if (!class_1764.method_7781(stack)) return;
            speed = 3.15;
            gravity = 0.05;
        } else if (stack.method_31574(class_1802.field_8547)) {
            if (!player.method_6115()) return;
            speed = 2.5;
            gravity = 0.05;
        } else if (stack.method_31574(class_1802.field_8436) || stack.method_31574(class_1802.field_8150)) {
            speed = 0.5;
            gravity = 0.05;
            pitchUp = 20f;
        } else if (stack.method_31574(class_1802.field_8287)) {
            speed = 0.7;
            gravity = 0.07;
            pitchUp = 20f;
        } else {
            speed = 1.5;
            gravity = 0.03;
        }

        float partial = view.partial;
        float look = player.method_5695(partial);
        // The upward offset tilts only the vertical part; the horizontal part follows the look.
        float pitch = (look - pitchUp) * 0.017453292F;
        float level = look * 0.017453292F;
        float yaw = player.method_5705(partial) * 0.017453292F;
        class_243 dir = new class_243(-class_3532.method_15374(yaw) * class_3532.method_15362(level),
                -class_3532.method_15374(pitch),
                class_3532.method_15362(yaw) * class_3532.method_15362(level));
        class_243 moving = player.method_18798();
        class_243 motion = dir.method_1021(speed).method_1031(moving.field_1352,
                player.method_24828() ? 0.0 : moving.field_1351, moving.field_1350);

        class_243 eye = player.method_5836(partial);
        // Launch slightly below the eye.
        class_243 start = eye.method_1023(0, 0.1, 0);
        // In first person, draw the path starting from the hand holding the item.
        class_243 drawFrom = null;
        if (client.field_1690.method_31044().method_31034()) {
            class_243 ahead = new class_243(-class_3532.method_15374(yaw) * class_3532.method_15362(level),
                    -class_3532.method_15374(level),
                    class_3532.method_15362(yaw) * class_3532.method_15362(level));
            class_243 right = new class_243(-class_3532.method_15362(yaw), 0, -class_3532.method_15374(yaw));
            boolean sameHand = (player.method_6068() == class_1306.field_6182) == (stack == player.method_6047());
            drawFrom = eye.method_1019(ahead.method_1021(0.55)).method_1019(right.method_1021(sameHand ? -0.28 : 0.28)).method_1023(0, 0.22, 0);
        }
        simulate(view, client, player, start, motion, gravity, drag, COLORS[ownColor()], drawFrom);
    }

    /** Whether the stack is one of the items a path is drawn for. */
    private static boolean aims(class_1799 stack) {
        return stack.method_7909() instanceof class_1753 || stack.method_7909() instanceof class_1764
                || stack.method_31574(class_1802.field_8547)
                || stack.method_31574(class_1802.field_8634)
                || stack.method_31574(class_1802.field_8543)
                || stack.method_31574(class_1802.field_8803)
                || stack.method_31574(class_1802.field_8436)
                || stack.method_31574(class_1802.field_8150)
                || stack.method_31574(class_1802.field_8287);
    }

    /**
     * Steps the path tick by tick, draws it smoothed and marks the
     * impact with a small box.
     */
    private static void simulate(ValretixCamera view, class_310 client, class_1297 knownOwner, class_243 from, class_243 velocity,
                          double gravity, double drag, int rgb, class_243 drawFrom) {
        float r = ((rgb >> 16) & 0xFF) / 255f, g = ((rgb >> 8) & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
        class_4587 pose = view.pose;
        List<class_243> samples = new ArrayList<>();
        List<class_243> velocities = new ArrayList<>();
        samples.add(from);
        velocities.add(velocity);
        class_243 position = from;
        class_243 now = velocity;
        class_243 impact = null;
        for (int tick = 0; tick < 300; tick++) {
            class_243 next = position.method_1019(now);
            // Stop at the first block the step passes through.
            class_3965 hit = client.field_1687.method_17742(
                    new class_3959(position, next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, knownOwner));
            if (hit.method_17783() != class_239.class_240.field_1333) {
                impact = hit.method_17784();
                samples.add(impact);
                velocities.add(now);
                break;
            }
            samples.add(next);
            position = next;
            now = now.method_1021(drag).method_1023(0, gravity, 0);
            velocities.add(now);
            // Stop once the path has fallen below the world.
            if (position.field_1351 < client.field_1687.method_8597().comp_651() - 16) break;
        }
        // Smooth the tick samples with cubic Hermite segments, using the
        // velocities scaled to the segment length as tangents.
        List<class_243> curve = new ArrayList<>();
        curve.add(samples.get(0));
        for (int segment = 0; segment + 1 < samples.size(); segment++) {
            class_243 p0 = samples.get(segment), p1 = samples.get(segment + 1);
            double length = p1.method_1020(p0).method_1033();
            class_243 leadIn = tangent(velocities.get(segment), length);
            class_243 leadOut = tangent(velocities.get(segment + 1), length);
            for (int step = 1; step <= SMOOTH; step++) {
                curve.add(hermite(p0, p1, leadIn, leadOut, step / (double) SMOOTH));
            }
        }
        // Shift the start of the curve onto the launch point, fading out quadratically along the path.
        if (drawFrom != null && curve.size() > 1) {
            class_243 displacement = drawFrom.method_1020(from);
            double length = 0;
            double[] arc = new double[curve.size()];
            for (int i = 1; i < curve.size(); i++) {
                length += curve.get(i).method_1022(curve.get(i - 1));
                arc[i] = length;
            }
            if (length > 1e-6) {
                for (int i = 0; i < curve.size(); i++) {
                    double f = 1.0 - arc[i] / length;
                    curve.set(i, curve.get(i).method_1019(displacement.method_1021(f * f)));
                }
            }
        }
        // Draw the curve as line segments.
        class_4588 buffer = AstroWorldRender.lines();
        for (int i = 0; i + 1 < curve.size(); i++) {
            class_243 a = curve.get(i), c = curve.get(i + 1);
            AstroWorldRender.line(buffer, pose.method_23760(),
                    (float) (a.field_1352 - view.x), (float) (a.field_1351 - view.y), (float) (a.field_1350 - view.z),
                    (float) (c.field_1352 - view.x), (float) (c.field_1351 - view.y), (float) (c.field_1350 - view.z),
                    r, g, b, 0.9f);
        }
        if (impact != null) {
            pose.method_22903();
            pose.method_22904(impact.field_1352 - view.x, impact.field_1351 - view.y, impact.field_1350 - view.z);
            AstroWorldRender.lineBox(pose, AstroWorldRender.lines(), -0.2, -0.2, -0.2, 0.2, 0.2, 0.2, r, g, b, 1f);
            pose.method_22909();
        }
    }

    private static class_243 tangent(class_243 velocity, double chord) {
        double length = velocity.method_1033();
        return length < 1e-6 ? class_243.field_1353 : velocity.method_1021(chord / length);
    }

    private static class_243 hermite(class_243 p0, class_243 p1, class_243 m0, class_243 m1, double t) {
        double t2 = t * t, t3 = t2 * t;
        double h00 = 2 * t3 - 3 * t2 + 1, h10 = t3 - 2 * t2 + t;
        double h01 = -2 * t3 + 3 * t2, h11 = t3 - t2;
        return new class_243(h00 * p0.field_1352 + h01 * p1.field_1352 + h10 * m0.field_1352 + h11 * m1.field_1352,
                h00 * p0.field_1351 + h01 * p1.field_1351 + h10 * m0.field_1351 + h11 * m1.field_1351,
                h00 * p0.field_1350 + h01 * p1.field_1350 + h10 * m0.field_1350 + h11 * m1.field_1350);
    }
}
