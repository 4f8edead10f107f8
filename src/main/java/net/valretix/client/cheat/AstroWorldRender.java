package net.valretix.client.cheat;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.valretix.ValretixMod;
import net.valretix.platform.ValretixData;
import net.valretix.procedures.AstroHacks;
import net.valretix.procedures.ValretixServer;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2636;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3719;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_8961;
import net.minecraft.class_9799;

import org.joml.Matrix4fStack;

/**
 * Everything the ESP draws in the world: entity boxes and tracers, plus a
 * block-entity pass for chests, barrels, shulker boxes, ender chests and
 * spawners. Every draw runs inside a try/catch, so an error can never break
 * the frame.
 */
public final class AstroWorldRender {
    private static final double RANGE = 128;
    private static final double RANGE_SQ = RANGE * RANGE;
    /** The tracer starts this many blocks out so it clears the first-person hand. */
    private static final float LEAD = 0.85f;

    private static final class_9799 BYTES = new class_9799(256 * 1024);
    private static boolean logged;

    private static final class_4597.class_4598 BUFFERS =
            class_4597.method_22991(BYTES);
    private static final class_1921 LINES = ValretixRenderTypes.ESP_LINES;
    private static final class_1921 FAR_LINES = ValretixRenderTypes.ESP_FAR_LINES;

    private AstroWorldRender() {
    }

    public static void render(ValretixCamera view) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null
                || view.camera == null || view.modelView == null
                || view.projection == null) {
            return;
        }
        boolean esp = AstroHacks.on(client.field_1724, "astroEsp");
        boolean items = AstroHacks.on(client.field_1724, "astroEspItem");
        boolean trace = AstroHacks.on(client.field_1724, "astroTracer");
        boolean chests = AstroHacks.on(client.field_1724, "astroChestEsp");
        boolean spawners = AstroHacks.on(client.field_1724, "astroSpawners");
        boolean paths = AstroHacks.on(client.field_1724, "astroTrajectories");
        if (!esp && !items && !trace && !chests && !spawners && !paths) {
            return;
        }
        // Snap the model-view stack to this frame's camera and restore it after.
        Matrix4fStack modelStack = RenderSystem.getModelViewStack();
        boolean pushed = false;
        try {
            modelStack.pushMatrix();
            pushed = true;
            modelStack.set(view.modelView);
            if (esp || items || trace) {
                draw(view, client, esp, items, trace);
            }
            if (chests || spawners) {
                drawBlocks(view, client, chests, spawners);
            }
            if (paths) {
                ValretixPaths.draw(view, client);
            }
            BUFFERS.method_22993(); // flush everything drawn this pass
        } catch (RuntimeException error) {
            if (!logged) {
                logged = true;
                ValretixMod.LOGGER.warn("ESP draw failed: {}",
                        error.toString());
            }
            try {
                BUFFERS.method_22993();
            } catch (RuntimeException ignored) {
            }
        } finally {
            if (pushed) {
                modelStack.popMatrix();
            }
        }
    }

    private static void draw(ValretixCamera view, class_310 client, boolean esp, boolean items, boolean tracers) {
        var camera = view.camera;
        double camX = view.x, camY = view.y, camZ = view.z;
        float partial = view.partial;
        float lookX = 0, lookY = 0, lookZ = 1;
        if (tracers) {
            // Look direction from the camera's own angles, so the tracer
            // starts just in front of the view.
            float pitch = camera.method_19329() * (float) (Math.PI / 180);
            float yaw = -camera.method_19330() * (float) (Math.PI / 180);
            float cosYaw = class_3532.method_15362(yaw);
            float sinYaw = class_3532.method_15374(yaw);
            float cosPitch = class_3532.method_15362(pitch);
            float sinPitch = class_3532.method_15374(pitch);
            lookX = sinYaw * cosPitch;
            lookY = -sinPitch;
            lookZ = cosYaw * cosPitch;
        }

        class_4587 pose = view.pose;
        BUFFERS.method_73477(LINES);

        double range = ValretixServer.espRange(client.field_1724);
        double rangeSq = range * range;
        String entityFilter = ValretixData.of(client.field_1724).method_68564("astroEspFilter", "");
        String itemFilter = ValretixData.of(client.field_1724).method_68564("astroItemFilter", "");
        String tracerFilter = ValretixData.of(client.field_1724).method_68564("astroTracerFilter", "");
        if (esp || items || tracers) {
            for (class_1297 entity : client.field_1687.method_18112()) {
                if (entity == client.field_1724 || entity == null) {
                    continue;
                }
                boolean isItem = entity instanceof class_1542;
                if (isItem ? !(items || tracers)
                                : !(entity instanceof class_1309) || !(esp || tracers)) {
                    continue;
                }
                double ex = class_3532.method_16436(partial, entity.field_6038, entity.method_23317());
                double ey = class_3532.method_16436(partial, entity.field_5971, entity.method_23318());
                double ez = class_3532.method_16436(partial, entity.field_5989, entity.method_23321());
                double sx = ex - camX;
                double sy = ey - camY;
                double sz = ez - camZ;
                if (sx * sx + sy * sy + sz * sz > rangeSq) {
                    continue;
                }
                boolean drawBox = (isItem && items || !isItem && esp)
                        && ValretixServer.matches(entity, isItem ? itemFilter : entityFilter);
                boolean drawTracer = tracers
                        && ValretixServer.matches(entity, tracerFilter);
                if (!drawBox && !drawTracer) {
                    continue;
                }
                AstroEspColors.pick(entity);
                float r = AstroEspColors.red, gr = AstroEspColors.green, b = AstroEspColors.blue;

                if (drawBox) {
                    pose.method_22903();
                    pose.method_22904(sx, sy, sz);
                    double dist = Math.sqrt(sx * sx + sy * sy + sz * sz);
                    // Far boxes grow a little and draw thicker so they stay visible.
                    float grow = dist > 16 ? (float) ((dist - 16) * 0.012) : 0;
                    float hw = entity.method_17681() * 0.5f + grow;
                    float top = entity.method_17682() + grow * 2;
                    class_4588 box = BUFFERS.method_73477(LINES);
                    lineBox(pose, box, -hw, 0, -hw, hw, top, hw, r, gr, b, 0.95f, dist > 20 ? ValretixRenderTypes.FAR_WIDTH : ValretixRenderTypes.NEAR_WIDTH);
                    pose.method_22909();
                }

                if (drawTracer) {
                    float mid = entity.method_17682() * 0.5f;
                    line(BUFFERS.method_73477(LINES), pose.method_23760(),
                            lookX * LEAD, lookY * LEAD, lookZ * LEAD,
                            (float) sx, (float) sy + mid, (float) sz,
                            r, gr, b, 0.9f);
                }
            }
        }

    }

    /** The shared line consumer. */
    static class_4588 lines() {
        return BUFFERS.method_73477(LINES);
    }

    static void lineBox(class_4587 pose, class_4588 consumer,
            double x1, double y1, double z1, double x2, double y2, double z2,
            float r, float g, float b, float a) {
        lineBox(pose, consumer, x1, y1, z1, x2, y2, z2, r, g, b, a, ValretixRenderTypes.NEAR_WIDTH);
    }

    static void lineBox(class_4587 pose, class_4588 consumer,
            double x1, double y1, double z1, double x2, double y2, double z2,
            float r, float g, float b, float a, float weight) {
        class_4587.class_4665 entry = pose.method_23760();
        float a1 = (float) x1;
        float b1 = (float) y1;
        float c1 = (float) z1;
        float a2 = (float) x2;
        float b2 = (float) y2;
        float c2 = (float) z2;
        float[][] edges = {
                {a1, b1, c1, a2, b1, c1}, {a2, b1, c1, a2, b1, c2},
                {a2, b1, c2, a1, b1, c2}, {a1, b1, c2, a1, b1, c1},
                {a1, b2, c1, a2, b2, c1}, {a2, b2, c1, a2, b2, c2},
                {a2, b2, c2, a1, b2, c2}, {a1, b2, c2, a1, b2, c1},
                {a1, b1, c1, a1, b2, c1}, {a2, b1, c1, a2, b2, c1},
                {a2, b1, c2, a2, b2, c2}, {a1, b1, c2, a1, b2, c2},
        };
        for (float[] e : edges) {
            line(consumer, entry, e[0], e[1], e[2], e[3], e[4], e[5], r, g, b, a, weight);
        }
    }

    /** Cached block entities, rescanned every 10 game ticks, not per frame. */
    private static final List<class_2586> FOUND = new ArrayList<>();
    private static long foundAt = -1000L;

    private static void drawBlocks(ValretixCamera view, class_310 client, boolean chests,
            boolean spawners) {
        long time = client.field_1687.method_75260();
        if (time - foundAt >= 10 || time < foundAt) {
            foundAt = time;
            FOUND.clear();
            // Loaded chunks within four of the player's chunk only.
            int chunkX = client.field_1724.method_31476().field_9181;
            int chunkZ = client.field_1724.method_31476().field_9180;
            for (int dx = -4; dx <= 4; dx++) {
                for (int dz = -4; dz <= 4; dz++) {
                    if (!client.field_1687.method_8393(chunkX + dx, chunkZ + dz)) {
                        continue;
                    }
                    FOUND.addAll(client.field_1687.method_8497(chunkX + dx, chunkZ + dz)
                            .method_12214().values());
                }
            }
        }
        class_4587 pose = view.pose;
        for (class_2586 block : FOUND) {
            float r, g, b;
            if (chests && (block instanceof class_2595 || block instanceof class_3719)) {
                r = 1f; g = 0.78f; b = 0.2f; // chests and barrels
            } else if (chests && block instanceof class_2627) {
                r = 0.9f; g = 0.45f; b = 0.9f; // shulker boxes
            } else if (chests && block instanceof class_2611) {
                r = 0.55f; g = 0.3f; b = 1f; // ender chests
            } else if (spawners && (block instanceof class_2636 || block instanceof class_8961)) {
                r = 1f; g = 0.25f; b = 0.25f; // spawners
            } else {
                continue;
            }
            class_2338 pos = block.method_11016();
            double x = pos.method_10263() - view.x;
            double y = pos.method_10264() - view.y;
            double z = pos.method_10260() - view.z;
            if (x * x + y * y + z * z > 64 * 64) {
                continue;
            }
            pose.method_22903();
            pose.method_22904(x, y, z);
            lineBox(pose, BUFFERS.method_73477(LINES), 0, 0, 0, 1, 1, 1,
                    r, g, b, 0.9f);
            pose.method_22909();
        }
    }

    /**
     * One line segment: two vertices with colour, the segment direction as
     * normal, and a line width of {@code weight}.
     */
    static void line(class_4588 lines, class_4587.class_4665 entry,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float r, float g, float b, float a) {
        line(lines, entry, x1, y1, z1, x2, y2, z2, r, g, b, a, ValretixRenderTypes.NEAR_WIDTH);
    }

    static void line(class_4588 lines, class_4587.class_4665 entry,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float r, float g, float b, float a, float weight) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float length = class_3532.method_15355(dx * dx + dy * dy + dz * dz);
        if (length < 1.0e-4f) {
            return;
        }
        dx /= length;
        dy /= length;
        dz /= length;
        int red = (int) (r * 255);
        int green = (int) (g * 255);
        int blue = (int) (b * 255);
        int alpha = (int) (a * 255);
        lines.method_56824(entry, x1, y1, z1)
                .method_1336(red, green, blue, alpha)
                .method_60831(entry, dx, dy, dz)
                .method_75298(weight);
        lines.method_56824(entry, x2, y2, z2)
                .method_1336(red, green, blue, alpha)
                .method_60831(entry, dx, dy, dz)
                .method_75298(weight);
    }
}
