package net.valretix.compat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Adapts GuiScreen to a newer-style screen API. */
public abstract class Screen extends GuiScreen {
	/** The character of the key event being handled, or 0 outside of one. */
	private static char typed;
	/**
	 * Only meaningful while func_73869_a is dispatching a key; it is 0 before and after that call.
	 */
	public static char typedChar() { return typed; }

	/**
	 * Every input method defaults to false (not consumed), so a widget only has to implement
	 * render.
	 */
	public interface Widget {
		void render(PoseStack pose, int mouseX, int mouseY, float partialTick);
		default boolean mouseClicked(double mx, double my, int button) { return false; }
		default boolean keyPressed(int key, int scanCode, int mods) { return false; }
		default boolean charTyped(char c, int mods) { return false; }
	}

	protected Minecraft minecraft;
	protected Font font;
	protected final Component title;

	/**
	 * Input goes through this list in the order widgets were added, and the first widget that
	 * returns true stops the walk.
	 */
	private final List<Widget> widgets = new ArrayList<>();
	/** The widgets added via addButton, which are also drawn. */
	private final List<Widget> drawn = new ArrayList<>();
	private Widget focused;
	private int lastDragX, lastDragY;

	protected Screen(Component title) {
		// A null title becomes an empty Component, so getTitle never returns null.
		this.title = title == null ? new Component("") : title;
		this.minecraft = Minecraft.func_71410_x();
		this.font = Font.vanilla();
	}

	/** The focused widget. */
	public Widget getFocused() { return focused; }
	/** Moves or clears focus, unfocusing the previously focused edit box. */
	public void setFocused(Widget widget) {
		// Only a ValretixEditBox is unfocused, and only when focus actually moves to a different
		// widget.
		if (focused instanceof ValretixEditBox && focused != widget)
			((ValretixEditBox) focused).setFocused(false);
		focused = widget;
	}

	/** The screen title, for subclasses that draw their own heading. */
	public Component getTitle() { return title; }

	@Override
	public final void func_73866_w_() {
		this.minecraft = field_146297_k;
		this.font = Font.vanilla();
		// Both lists are cleared before init because init runs on every re-initialisation; without
		// this, each one would add its widgets a second time.
		widgets.clear();
		drawn.clear();
		// Cleared so focus never points at a widget from the previous init.
		focused = null;
		// Key repeat, so held keys keep arriving while the screen is open.
		Keyboard.enableRepeatEvents(true);
		init();
	}

	/**
	 * Turns off the key repeat that func_73866_w_ turned on.
	 */
	@Override public final void func_146281_b() { Keyboard.enableRepeatEvents(false); removed(); }
	protected void init() {}
	/** Called when the screen is closed. */
	public void removed() {}

	/**
	 * Widgets added here get input but are never drawn.
	 */
	protected <T extends Widget> T addWidget(T widget) { widgets.add(widget); return widget; }
	/** Adds to the widget list and also draws it. */
	protected <T extends Widget> T addButton(T widget) { widgets.add(widget); drawn.add(widget); return widget; }

	/** Ticks the edit boxes. */
	@Override
	public final void func_73876_c() { tick(); }
	/**
	 * Overrides should call super, or edit boxes stop ticking.
	 */
	public void tick() {
		for (Widget w : widgets)
			if (w instanceof ValretixEditBox)
				((ValretixEditBox) w).tick();
	}

	/** Closes the screen. */
	public void onClose() { this.minecraft.func_147108_a(null); }
	/** Screens that must not close on escape override this. */
	public boolean shouldCloseOnEsc() { return true; }

	/** Pauses the game unless isPauseScreen is overridden. */
	@Override
	public final boolean func_73868_f() { return isPauseScreen(); }
	public boolean isPauseScreen() { return true; }

	@Override
	public final void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		render(PoseStack.GL, mouseX, mouseY, partialTicks);
	}
	/**
	 * Overrides should call super, or buttons stop being drawn.
	 */
	public void render(PoseStack pose, int mouseX, int mouseY, float partialTick) {
		// Only the widgets added via addButton are drawn here.
		for (Widget w : drawn) w.render(pose, mouseX, mouseY, partialTick);
	}

	public void renderBackground(PoseStack pose) { func_146276_q_(); }

	@Override
	protected final void func_73864_a(int mouseX, int mouseY, int button) throws IOException {
		// Seeds the drag origin so the first drag delta is measured from the press point.
		lastDragX = mouseX;
		lastDragY = mouseY;
		mouseClicked(mouseX, mouseY, button);
	}
	/**
	 * Focus moves to the first widget that consumes the click. Clicking empty space leaves focus
	 * unchanged.
	 */
	public boolean mouseClicked(double mx, double my, int button) {
		for (Widget w : widgets)
			if (w.mouseClicked(mx, my, button)) { setFocused(w); return true; }
		return false;
	}

	@Override
	protected final void func_146286_b(int mouseX, int mouseY, int button) { mouseReleased(mouseX, mouseY, button); }
	/** Called when a mouse button is released. */
	public boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

	@Override
	protected final void func_146273_a(int mouseX, int mouseY, int button, long timeSinceLastClick) {
		// Deltas are since the previous event: a press at (10,20) then a drag to (13,18) gives
		// dragX 3, dragY -2.
		int dx = mouseX - lastDragX, dy = mouseY - lastDragY;
		lastDragX = mouseX;
		lastDragY = mouseY;
		mouseDragged(mouseX, mouseY, button, dx, dy);
	}
	/** Called while a mouse button is held and the cursor moves. */
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	/** Forwards wheel turns to mouseScrolled. */
	@Override
	public void func_146274_d() throws IOException {
		// The base handling runs first, then the wheel is checked.
		super.func_146274_d();
		int scroll = Mouse.getEventDWheel();
		if (scroll != 0) {
			// Raw mouse coordinates are scaled to GUI units, with Y flipped because raw Y counts
			// from the bottom. With a 1080 display height and 270 GUI height, raw y 0 gives 269.
			double mx = (double) (Mouse.getEventX() * field_146294_l) / field_146297_k.field_71443_c;
			double my = field_146295_m - (double) (Mouse.getEventY() * field_146295_m) / field_146297_k.field_71440_d - 1;
			// Only the sign is passed on, so any wheel delta becomes one step of ±1.0.
			mouseScrolled(mx, my, scroll > 0 ? 1.0 : -1.0);
		}
	}
	/** Called when the mouse wheel turns; fed from func_146274_d. */
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) { return false; }

	@Override
	protected final void func_73869_a(char typedChar, int keyCode) throws IOException {
		typed = typedChar;
		int mods = GLFW.mods();
		// keyPressed gets the converted code, with the raw code as scanCode. A keyCode of 0 skips
		// keyPressed, so the character still reaches charTyped.
		boolean consumed = keyCode != 0 && keyPressed(GLFW.toGlfw(keyCode), keyCode, mods);
		// Printable characters not consumed by keyPressed go on to charTyped.
		if (!consumed && typedChar >= ' ' && typedChar != 127)
			charTyped(typedChar, mods);
		typed = 0;
	}
	/**
	 * Escape is checked before any widget, so no widget can consume it while shouldCloseOnEsc is
	 * true.
	 */
	public boolean keyPressed(int key, int scanCode, int mods) {
		// Escape closes the screen unless shouldCloseOnEsc opts out.
		if (key == 256 && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		for (Widget w : widgets)
			if (w.keyPressed(key, scanCode, mods))
				return true;
		return false;
	}
	public boolean charTyped(char c, int mods) {
		for (Widget w : widgets)
			if (w.charTyped(c, mods))
				return true;
		return false;
	}

	public static boolean hasShiftDown() { return GuiScreen.func_146272_n(); }
	public static boolean hasControlDown() { return GuiScreen.func_146271_m(); }
	public static boolean hasAltDown() { return GuiScreen.func_175283_s(); }
}
