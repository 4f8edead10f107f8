package net.valretix.client.cheat;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valretix.client.menu.AstroFonts;
import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.theme.AstroTheme;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9779;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector4f;

public final class ValretixOverlays {

    /** Light-tile and health-bar palettes. */
    private static final int[] SAFE = {0x5EE07A, 0x7DFFB2, 0xC6F3D0};
    private static final int[] DANGER = {0xE24B4B, 0xE07A3A, 0xE0C35A};
    private static final int[] FULL = {0x5EE07A, 0xC4A35A, 0xF3F3F3};

    private static long[] tilePos = new long[512];
    private static int[] tileLight = new int[512];
    private static int tileCount;

    private static final List<Bar> BARS = new ArrayList<>();
    private static final List<Bar> BAR_POOL = new ArrayList<>();
    private static final Vector4f POINT = new Vector4f();

    private static final class_9799 BYTES = new class_9799(256 * 1024);
    private static final class_4597.class_4598 BUFFERS = class_4597.method_22991(BYTES);
    private static final class_1921 QUADS = ValretixRenderTypes.LIGHT_TILES;

    private ValretixOverlays() {}

    /** Client tick: every 10 ticks, rescan the light levels of the walkable tiles around the player. */
    public static void tick() {
        if (!ValretixStudio.flag("overlay.light", false)) {
            tileCount = 0;
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (client.field_1724.field_6012 % 10 != 0) return;
        tileCount = 0;
        int radius = class_3532.method_15340(ValretixStudio.num("overlay.lightDistance", 8), 4, 16);
        var feet = client.field_1724.method_24515();
        var pos = new class_2338.class_2339();
        for (int y = -2; y <= 1; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + z * z > radius * radius) continue;
                    pos.method_10103(feet.method_10263() + x, feet.method_10264() + y, feet.method_10260() + z);
                    if (!client.field_1687.method_8320(pos).method_51366()) continue;
                    if (!client.field_1687.method_8320(pos.method_10084()).method_26215()) continue;
                    int light = client.field_1687.method_8314(class_1944.field_9282, pos.method_10084());
                    if (tileCount == tilePos.length) {
                        tilePos = Arrays.copyOf(tilePos, tileCount * 2);
                        tileLight = Arrays.copyOf(tileLight, tileCount * 2);
                    }
                    tilePos[tileCount] = pos.method_10063();
                    tileLight[tileCount++] = light;
                }
            }
        }
    }

    public static void world(ValretixCamera view) {
        BARS.clear();
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (view.camera == null || view.modelView == null || view.projection == null) return;
        if (ValretixStudio.flag("overlay.light", false) && tileCount > 0) tiles(view);
        if (ValretixStudio.flag("overlay.health", false)) bars(view, client, view.partial);
    }

    private static void tiles(ValretixCamera view) {
        // Render with the camera's model-view; the previous matrix is restored afterwards.
        Matrix4fStack stack = RenderSystem.getModelViewStack();
        stack.pushMatrix();
        stack.set(view.modelView);
        try {
            class_4587 pose = view.pose;
            class_4588 buffer = BUFFERS.method_73477(QUADS);
            int safe = SAFE[class_3532.method_15340(ValretixStudio.num("overlay.safe", 0), 0, SAFE.length - 1)];
            int danger = DANGER[class_3532.method_15340(ValretixStudio.num("overlay.danger", 0), 0, DANGER.length - 1)];
            float size = 0.35f + 0.2f * class_3532.method_15340(ValretixStudio.num("overlay.lightSize", 1), 1, 3);
            for (int i = 0; i < tileCount; i++) {
                long packed = tilePos[i];
                int x = class_2338.method_10061(packed);
                int y = class_2338.method_10071(packed);
                int z = class_2338.method_10083(packed);
                int color = tileLight[i] == 0 ? danger : safe;
                float r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f;
                float cx = view.rx(x + 0.5), cy = view.ry(y + 1.02), cz = view.rz(z + 0.5);
                float h = size * 0.5f;
                pose.method_22903();
                quad(buffer, pose, cx - h, cy, cz - h, cx + h, cy, cz + h, r, g, b, 0.45f);
                pose.method_22909();
            }
            BUFFERS.method_22993();
        } catch (RuntimeException ignored) {
            try {
                BUFFERS.method_22993();
            } catch (RuntimeException ignored2) {
            }
        } finally {
            stack.popMatrix();
        }
    }

    private static void quad(class_4588 buffer, class_4587 pose, float x0, float y, float z0, float x1, float y1, float z1, float r, float g, float b, float a) {
        int R = (int) (r * 255), G = (int) (g * 255), B = (int) (b * 255), A = (int) (a * 255);
        buffer.method_56824(pose.method_23760(), x0, y, z0).method_1336(R, G, B, A);
        buffer.method_56824(pose.method_23760(), x1, y, z0).method_1336(R, G, B, A);
        buffer.method_56824(pose.method_23760(), x1, y, z1).method_1336(R, G, B, A);
        buffer.method_56824(pose.method_23760(), x0, y, z1).method_1336(R, G, B, A);
    }

    private static void bars(ValretixCamera view, class_310 client, float partial) {
        int distance = class_3532.method_15340(ValretixStudio.num("overlay.healthDistance", 24), 8, 64);
        int size = class_3532.method_15340(ValretixStudio.num("overlay.healthSize", 1), 1, 3);
        Matrix4f modelView = view.modelView;
        Matrix4f projection = view.projection;
        int screenW = client.method_22683().method_4486(), screenH = client.method_22683().method_4502();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (!(entity instanceof class_1309 living) || living == client.field_1724) continue;
            double dx = living.method_23317() - client.field_1724.method_23317();
            double dy = living.method_23318() - client.field_1724.method_23318();
            double dz = living.method_23321() - client.field_1724.method_23321();
            if (dx * dx + dy * dy + dz * dz > (double) distance * distance) continue;
            double x = class_3532.method_16436(partial, living.field_6038, living.method_23317());
            double y = class_3532.method_16436(partial, living.field_5971, living.method_23318()) + living.method_17682() + 0.35;
            double z = class_3532.method_16436(partial, living.field_5989, living.method_23321());
            // Project the point above the mob into screen space using the shared scratch vector.
            POINT.set(view.rx(x), view.ry(y), view.rz(z), 1f);
            POINT.mul(modelView);
            POINT.mul(projection);
            if (POINT.w <= 0.05f) continue;
            float sx = (POINT.x / POINT.w * 0.5f + 0.5f) * screenW;
            float sy = (1f - (POINT.y / POINT.w * 0.5f + 0.5f)) * screenH;
            if (sx < -40 || sy < -20 || sx > screenW + 40 || sy > screenH + 20) continue;
            // Reuse pooled bar objects so the steady-state overlay pass allocates nothing.
            Bar bar = BARS.size() < BAR_POOL.size() ? BAR_POOL.get(BARS.size()) : null;
            if (bar == null) {
                bar = new Bar();
                BAR_POOL.add(bar);
            }
            bar.x = sx;
            bar.y = sy;
            bar.w = 36f + size * 10f;
            bar.health = living.method_6032();
            bar.max = Math.max(1f, living.method_6063());
            bar.name = living.method_5864().method_5897().getString();
            BARS.add(bar);
        }
    }

    /** HUD pass: draws the health bars and labels collected during the world pass. */
    public static void hud(class_332 graphics, class_9779 delta) {
        if (BARS.isEmpty() || !ValretixStudio.flag("overlay.health", false)) return;
        class_310 client = class_310.method_1551();
        class_327 font = AstroFonts.menuFont();
        if (font == null) font = client.field_1772;
        int full = FULL[class_3532.method_15340(ValretixStudio.num("overlay.healthColor", 0), 0, FULL.length - 1)];
        for (Bar bar : BARS) {
            float ratio = class_3532.method_15363(bar.health / bar.max, 0f, 1f);
            int bg = 0xAA101010;
            int color = mix(DANGER[0], full, ratio);
            int x = Math.round(bar.x - bar.w / 2f), y = Math.round(bar.y);
            int w = Math.round(bar.w);
            graphics.method_25294(x, y, x + w, y + 4, bg);
            graphics.method_25294(x, y, x + Math.round(w * ratio), y + 4, 0xFF000000 | color);
            String text = bar.name + " " + Math.round(bar.health) + "/" + Math.round(bar.max);
            graphics.method_51433(font, text, x, y - 9, AstroTheme.TEXT, false);
        }
    }

    private static int mix(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        int r = ar + Math.round((br - ar) * t);
        int g = ag + Math.round((bg - ag) * t);
        int bl = ab + Math.round((bb - ab) * t);
        return (r << 16) | (g << 8) | bl;
    }

    private static final class Bar {
        private float x, y, w, health, max;
        private String name;
    }
}
