/*
 * Draws a page with the player's level, four step buttons, a level box and two jump actions. Every
 * action turns its target into a difference from the current level and sends it as the server's
 * "xp" op. renderPage() rebuilds the clickable form and moves the box on each frame. Clicks are
 * tried in a fixed order: Back, Info, the pop-up, the box, then the form. Keys go to the pop-up
 * first, then Enter in the box, then the shared field handling, and last Escape.
 */
package net.valretix.client.menu;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixFields;
import net.valretix.client.ui.ValretixForm;
import net.valretix.client.ui.ValretixInput;
import net.valretix.client.ui.ValretixScreen;
import net.valretix.client.ui.ValretixUi;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.Services;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * The XP Lab page: the player's level, changed by steps, to a typed level, to the highest level
 * Minecraft can hold, or cleared. Every change is the server's "xp" op, which adds that many
 * levels (a negative number takes levels away).
 */
public final class ValretixXpScreen extends ValretixScreen {
    /** The level is an int, so this is the highest one Minecraft can hold. */
    private static final int MAX = Integer.MAX_VALUE;

    /** Back, and Escape when "menu.escapeBack" is set, return to it. */
    private final class_437 parent;
    /** Rebuilt on every frame, so a click only reaches a button drawn in the last frame. */
    private final ValretixForm form = new ValretixForm();
    /**
     * Rebuilt in every init, so a resize gives a new box and loses the typed text.
     */
    private class_342 field;

    private ValretixXpScreen(class_437 parent) {
        super(class_2561.method_43470("XP Lab"));
        this.parent = parent;
    }

    /** Does nothing before a client exists. */
    public static void open() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft != null) {
            // 1 slides forward; Back uses -1.
            ValretixUi.slideNext(1);
            // Whatever screen is open now becomes the target of Back.
            minecraft.method_1507(new ValretixXpScreen(minecraft.field_1755));
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Made once per init at 0,0; renderPage places it on every frame. AstroTheme.drawTextField
        // paints its box.
        field = new class_342(field_22793, 0, 0, 120, 14, class_2561.method_43470("Level"));
        // 10 characters, as many as the 10 digits of MAX (2147483647).
        field.method_1880(10);
        field.method_1858(false);
        field.method_1868(AstroTheme.TEXT);
        field.method_47404(class_2561.method_43470("Type a level, then Set level"));
        Services.PLATFORM.noTextShadow(field);
        // Starts unfocused with no focused child, so typed characters are ignored until the box is
        // clicked.
        field.method_25365(false);
        method_25395(null);
        method_37063(field);
    }

    /** render never calls super, so the field is drawn only by renderPage. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ValretixUi.blurBehind(partialTick);
        ValretixUi.tickFrame();
        ValretixUi.beginSlide(graphics, this);
        // endSlide always pairs with beginSlide, even if drawing the page throws.
        try {
            renderPage(graphics, mouseX, mouseY, partialTick);
        } finally {
            ValretixUi.endSlide(graphics);
        }
        // Drawn after the slide ends, so the tooltip is not shifted by the animation.
        ValretixForm.flushTip(graphics, field_22793, mouseX, mouseY);
    }

    private void renderPage(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        AstroTheme.beginScreen(this);
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        AstroTheme.drawPanel(graphics, frame.x, frame.y, frame.w, frame.h, null);
        ValretixChrome.paintPlain(graphics, slots.backX, slots.backY, 40, 14, "Back");
        ValretixUi.breadcrumb(graphics, field_22793, frame.x + frame.w / 2, slots.titleY,
                ValretixUi.currentCategoryName(), "XP Lab", ValretixUi.currentAccent(), false);
        ValretixChrome.paintPlain(graphics, slots.infoX, slots.infoY, 40, 14, "Info");

        // Cleared before the buttons are added again, so clicks only match buttons from this
        // frame.
        form.clear();
        // Content sits 12 px in from each side and 28 px below the frame top.
        int x = frame.x + 12;
        int y = frame.y + 28;
        int w = frame.w - 24;

        graphics.method_51433(field_22793, "Level " + level(), x, y, AstroTheme.TEXT, false);
        y += 16;
        // The four steps share one row; share returns the y below them.
        y = form.share(graphics, field_22793, x, y, w, new String[] {"-10", "-1", "+1", "+10"}, null,
                new Runnable[] {() -> step(-10), () -> step(-1), () -> step(1), () -> step(10)}, mouseX, mouseY);

        field.method_46421(x);
        field.method_46419(y);
        field.method_25358(w);
        AstroTheme.drawTextField(graphics, x, y, w, 14, field.method_25370());
        // Set again on every frame, because a theme change rewrites AstroTheme.TEXT.
        field.method_1868(AstroTheme.TEXT);
        Services.PLATFORM.noTextShadow(field);
        field.method_25394(graphics, mouseX, mouseY, partialTick);
        y += 20;
        y = form.line(graphics, field_22793, x, y, w, "Set level", "Sets the level typed in the box.",
                this::setTyped, mouseX, mouseY);
        y = form.line(graphics, field_22793, x, y, w, "Highest level (" + MAX + ")",
                "The highest level Minecraft can hold.", () -> setLevel(MAX), mouseX, mouseY);
        form.line(graphics, field_22793, x, y, w, "Clear all XP", "Level 0 with an empty bar.",
                // Adding the lowest int always ends below zero, which the game turns into level 0
                // with no points left.
                () -> ValretixWorkMessage.send("xp", "", Integer.MIN_VALUE, 0), mouseX, mouseY);

        // Drawn last so the pop-up sits above the page.
        if (ValretixModal.isOpen()) {
            ValretixModal.render(graphics, field_22793, frame.x, frame.y, frame.w, frame.h, mouseX, mouseY);
        }
    }

    private static int level() {
        class_746 player = class_310.method_1551().field_1724;
        // With no player the page shows level 0, and steps work from 0.
        return player == null ? 0 : player.field_7520;
    }

    /** Steps stop at 0 and at MAX instead of running past them. */
    private static void step(int levels) {
        // The sum is done in long and clamped. For example, level 5 with -10 gives 0; at MAX, +10
        // stays at MAX instead of wrapping to a negative number.
        setLevel((int) Math.max(0L, Math.min(MAX, (long) level() + levels)));
    }

    /** Both levels lie in 0..MAX, so the difference always fits an int. */
    private static void setLevel(int target) {
        int now = level();
        // Nothing is sent when the level already matches.
        if (target != now) {
            // For example, at level 30 with target 10, -20 is sent.
            ValretixWorkMessage.send("xp", "", target - now, 0);
        }
    }

    private void setTyped() {
        int target;
        try {
            // Text that is not a number, or is out of int range such as "3000000000", throws and
            // is treated like a negative level.
            target = Integer.parseInt(field.method_1882().trim());
        } catch (NumberFormatException error) {
            target = -1;
        }
        if (target < 0) {
            ValretixToast.show("Type a level from 0 to " + MAX + ".");
            return;
        }
        setLevel(target);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // Any button other than the left one is taken and ignored.
        if (button != 0) {
            return true;
        }
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        if (hit(mouseX, mouseY, slots.backX, slots.backY, 40, 14)) {
            ValretixUi.slideNext(-1);
            // The remembered page is dropped before going back.
            ValretixUi.forgetPage();
            field_22787.method_1507(parent);
            return true;
        }
        if (hit(mouseX, mouseY, slots.infoX, slots.infoY, 40, 14)) {
            ValretixModal.open("XP Lab", "Change your level with the step buttons, type a level and press Set "
                    + "level, or jump to the highest level Minecraft can hold. Clear all XP empties the bar.");
            return true;
        }
        // The pop-up is tried after Back and Info, so those two still work while it is open.
        if (ValretixModal.click(mouseX, mouseY)) {
            return true;
        }
        // Hit-tested where the box was placed in the last frame.
        if (hit(mouseX, mouseY, field.method_46426(), field.method_46427(), field.method_25368(), field.method_25364())) {
            field.method_25365(true);
            method_25395(field);
            field.method_25402(ValretixInput.click(mouseX, mouseY, button), false);
            return true;
        }
        // A click outside the box takes focus away before the form handles it.
        field.method_25365(false);
        method_25395(null);
        form.click(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        int scan = event.comp_4796();
        int modifiers = event.comp_4797();
        // 256 is the GLFW Escape key. With a pop-up open, Escape closes only the pop-up.
        if (ValretixModal.isOpen() && key == 256) {
            ValretixModal.close();
            return true;
        }
        // Enter (257) or keypad Enter (335) in the box sets the typed level.
        if (field.method_25370() && (key == 257 || key == 335)) {
            setTyped();
            return true;
        }
        // Keys that get here go to the shared field handling first; true means the key was used.
        if (ValretixFields.key(this, field, key, scan, modifiers)) {
            return true;
        }
        // While the box has focus, unused keys are not handled here, and Escape does not leave the
        // page.
        if (field.method_25370()) {
            return false;
        }
        if (key == 256) {
            // Escape goes back to the parent with "menu.escapeBack" on, and otherwise closes to no
            // screen.
            field_22787.method_1507(ValretixStudio.flag("menu.escapeBack", false) ? parent : null);
        }
        return key == 256;
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Characters go only to the focused box.
        if (field.method_25370()) {
            // The code point is cut to a char before being passed on.
            field.method_25400(ValretixInput.character((char) event.comp_4793(), event.comp_4794()));
        }
        // Characters are always reported as handled, even when no box has focus.
        return true;
    }

    @Override
    public void method_25432() {
        // Keeps the pop-up from staying open on the next screen.
        ValretixModal.close();
        super.method_25432();
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        // The right and bottom edges are outside: a 40 px wide button at x 10 is hit from 10 to
        // 49.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
