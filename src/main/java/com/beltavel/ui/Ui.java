/*
 * Holds the per-frame state of an immediate-mode UI. The screen calls frame with the pointer and
 * time step, forwards input through press, release, scroll, key and typed, draws the widgets, then
 * calls endFrame. Widgets read that input while drawing, and endFrame discards whatever none of
 * them consumed. Springs, field text, focus, the dragged slider and stagger start times are kept
 * by string id, so animation and edits survive between frames. A press can be claimed by only one
 * widget: the first to test it in draw order.
 */
package com.beltavel.ui;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Keys;
import com.beltavel.theme.Theme;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/**
 * Per-frame immediate-mode UI state: pointer snapshot, interaction springs, and the
 * consume-once click rule so only the first widget under a click takes it.
 * Widgets register by id; we only persist what has to survive between frames.
 */
public final class Ui {
	/**
	 * Set by frame; every spring updated during the frame advances by the same dt.
	 */
	public float mx;
	public float my;
	public float dt;

	private boolean mouseDown;
	// NaN = no press waiting this frame.
	private double clickX = Double.NaN;
	private double clickY;
	// The button of the press that happened; each button is claimed separately.
	private int clickButton;
	/**
	 * Set by the first matching clicked call, so widgets drawn later in the same frame no longer
	 * see the press.
	 */
	private boolean clickTaken;
	private double scroll;

	/**
	 * Id of the slider that owns the drag. It is cleared by release, or when that slider sees the
	 * mouse up.
	 */
	private String dragging;
	/**
	 * Id of the field that receives keys and text. key and typed refuse input while this is null.
	 */
	private String focused;
	// Whether the focused field was drawn this frame; one that was not holds no focus.
	private boolean focusDrawn;

	/**
	 * Springs are keyed by id with prefixes such as "hover:" or "gesture:", so one widget id can
	 * own several springs. Only restart ever removes springs, and only stagger ones. Field buffers
	 * are never removed.
	 */
	private final Map<String, Spring> springs = new HashMap<>();
	private final Map<String, StringBuilder> fields = new HashMap<>();

	/**
	 * Corner radius for every button; {@code -1} keeps the default.
	 */
	public float corner = -1;

	/**
	 * Maps each stagger group to the nanoTime of its first draw.
	 */
	private final Map<String, Long> groups = new HashMap<>();

	/** Live theme. */
	public Theme theme() {
		// Asks Config for the palette on every call; nothing is cached here.
		return Config.get().palette();
	}

	public void frame(float mx, float my, float dt) {
		this.mx = mx;
		this.my = my;
		this.dt = dt;
	}

	public void endFrame() {
		// A click nothing claimed, or a frame that did not draw the focused field, drops the focus.
		if (!focusDrawn || !Double.isNaN(clickX) && !clickTaken) focused = null;
		focusDrawn = false;

		// Resetting these makes a press, scroll, key or text live for one frame only: anything
		// unclaimed is dropped, not carried over.
		clickX = Double.NaN;
		clickTaken = false;
		scroll = 0.0;
		pendingKey = null;
		pendingText = "";
	}

	public void press(double mouseX, double mouseY, int button) {
		clickX = mouseX;
		clickY = mouseY;
		clickButton = button;
		// mouseDown stays true across frames until release, which is what gesture and slider read
		// as holding.
		mouseDown = true;
	}

	public void release() {
		mouseDown = false;
		dragging = null;
	}

	public void scroll(double amount) {
		// Wheel amounts add up until takeScroll or endFrame, so several events in one frame sum.
		scroll += amount;
	}

	/**
	 * A list's offset after this frame's wheel: step pixels a notch, clamped to 0..content - view,
	 * and to 0 whenever everything fits.
	 */
	public float scrolled(float offset, float content, float view, float step) {
		return Math.max(0.0f, Math.min(Math.max(0.0f, content - view), offset - (float) takeScroll() * step));
	}

	public double takeScroll() {
		// Returns and zeroes the total, so only the first caller in a frame sees the scroll.
		double value = scroll;
		scroll = 0.0;
		return value;
	}

	private Integer pendingKey;
	private String pendingText = "";
	// The field that committed with Enter this frame.
	private String submitted;

	public boolean key(int key) {
		if (focused == null) return false;
		// Only one key per frame is kept; a later key replaces an earlier one. Returns whether a
		// focused field took it.
		pendingKey = key;
		return true;
	}

	public boolean typed(String text) {
		if (focused == null) return false;
		// Text appends within the frame, so several characters typed before the next draw all
		// reach the field.
		pendingText = pendingText + text;
		return true;
	}

	public boolean over(float x, float y, float width, float height) {
		// Half-open bounds: the right and bottom edges are outside, so two adjacent widgets never
		// both count as hovered on a shared edge.
		return mx >= x && mx < x + width && my >= y && my < y + height;
	}

	/**
	 * Consume the click if it landed here. First widget to ask wins. Left-click;
	 * see {@link #clicked(float,float,float,float,int)} for the other buttons.
	 */
	public boolean clicked(float x, float y, float width, float height) {
		return clicked(x, y, width, height, 0);
	}

	/**
	 * Consume a click of {@code button} if it landed here. Only a press of that
	 * button is claimed.
	 */
	public boolean clicked(float x, float y, float width, float height, int button) {
		if (Double.isNaN(clickX) || clickTaken || clickButton != button) return false;

		// Tests where the press happened, not the current pointer, so the hit follows the press
		// point even if the mouse has since moved.
		if (clickX >= x && clickX < x + width && clickY >= y && clickY < y + height) {
			clickTaken = true;
			return true;
		}

		return false;
	}

	public boolean mouseDown() {
		return mouseDown;
	}

	public Spring spring(String id, float initial) {
		// initial only matters the first time an id is seen; after that, the existing spring is
		// returned unchanged.
		return springs.computeIfAbsent(id, key -> Spring.snappy(initial));
	}

	public Spring spring(String id, Supplier<Spring> factory) {
		return springs.computeIfAbsent(id, key -> factory.get());
	}

	/**
	 * The press gesture: hover grows a hair, a press dips toward a tap target,
	 * and the spring carries it back on release — all one spring keyed by id,
	 * so any widget gets the identical feel in one call.
	 */
	public enum Gesture {
		/** Hero/primary actions: chunky dip + overshoot settle. */
		PUNCHY(1.03f, 0.93f, () -> Spring.punchy(1.0f)),
		/** Row cells and chrome: a crisp hairline press, restrained. */
		SOFT(1.015f, 0.97f, () -> Spring.snappy(1.0f)),
		/**
		 * Cards/rows that grow slightly on hover and barely dip on press, so they
		 * read as raised surfaces rather than buttons being pushed.
		 */
		LIFT(1.010f, 0.980f, () -> Spring.bouncy(1.0f)),
		/** Icon-only affordances: generous, playful bounce. */
		ICON(1.12f, 0.86f, () -> Spring.jelly(1.0f));

		final float hover;
		final float tap;
		final Supplier<Spring> spring;

		Gesture(float hover, float tap, Supplier<Spring> spring) {
			this.hover = hover;
			this.tap = tap;
			this.spring = spring;
		}
	}

	/**
	 * Scale factor for {@code gesture} on the widget at {@code [x,y,w,h]}: 1.0
	 * idle, {@code hover} under the cursor, dipping to {@code tap} while the
	 * mouse is held. Apply it with {@code canvas.zoom(cx, cy, scale)} ...
	 * {@code canvas.pop()} around the widget's draw; hit-testing stays on the
	 * true bounds.
	 */
	public float gesture(String id, float x, float y, float w, float h, Gesture gesture, boolean enabled) {
		boolean hot = enabled && over(x, y, w, h);
		// Disabled or unhovered widgets ease back to 1.0. Holding the mouse down while hovered
		// shows the tap scale, even when the press began elsewhere, since mouseDown is global.
		float want = !hot ? 1.0f : (mouseDown ? gesture.tap : gesture.hover);
		// The factory runs only on the first call for this id, so the spring's feel is fixed then.
		// The hover and tap targets follow whatever gesture is passed now.
		return spring("gesture:" + id, gesture.spring).target(want).update(dt);
	}

	/** Smoothed 0..1 hover progress for the element at {@code [x,y,w,h]}. */
	public float hover(String id, float x, float y, float w, float h) {
		// Follows the live pointer, with a snappy spring that starts at 0.
		return spring("hover:" + id, 0.0f).target(over(x, y, w, h) ? 1.0f : 0.0f).update(dt);
	}

	/**
	 * A 0..1 appearance spring for item {@code index} in a staggered list: items
	 * fly in one after another, each 45 ms after the previous one, counted from
	 * the first time the group is seen.
	 */
	public float stagger(String group, int index) {
		// The start time is set on the group's first call. For example, index 4 starts rising once
		// 0.18 s have passed.
		long start = groups.computeIfAbsent(group, g -> System.nanoTime());
		Spring spring = springs.computeIfAbsent("stagger:" + group + ":" + index, id -> Spring.gentle(0.0f));
		float open = (System.nanoTime() - start) / (1000f * 1000f * 1000f);
		// Once raised, the target stays at 1 until restart removes the spring.
		if (open > index * 0.045f) spring.target(1.0f);
		return spring.update(dt);
	}

	/** Re-arm a {@link #stagger} group. */
	public void restart(String group) {
		groups.remove(group);
		// Removing both the start time and the item springs makes the next stagger call replay
		// from zero.
		springs.keySet().removeIf(key -> key.startsWith("stagger:" + group + ":"));
	}

	/** The global UI click sound. */
	public static void click() {
		class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
	}

	/** Button styles. */
	public enum Look {
		/** Quiet raised chrome: hover lifts it, opaque at rest (list buttons). */
		NORMAL,
		/** The accent call-to-action: glow, contrast ink. */
		PRIMARY,
		/** Stop/disable affordances — own a colour. */
		DANGER,
		/** Borderless text button: hover tints the label, fill only on hover. */
		GHOST,
		/** Translucent chrome over the menu background. */
		GLASS
	}

	/** A text-only button. */
	public boolean button(Canvas canvas, String id, String label, float x, float y, float w, float h, Look look,
						  boolean centered, boolean enabled) {
		return button(canvas, id, null, label, x, y, w, h, look, centered, enabled);
	}

	/**
	 * A button with an optional leading icon: the pair centres together when
	 * {@code centered}, otherwise it starts just inside the left edge. The icon
	 * is dropped when icon and label don't fit. {@code iconName == null} = text
	 * only. Returns clicked and plays the UI click sound on a press.
	 */
	public boolean button(Canvas canvas, String id, String iconName, String label, float x, float y, float w, float h, Look look,
						  boolean centered, boolean enabled) {
		Theme theme = theme();
		// A disabled button does not update its hover spring, so the stored progress stays where
		// it was.
		float hot = enabled ? hover(id, x, y, w, h) : 0.0f;
		// Icon-only buttons get the playful ICON gesture.
		Gesture gesture = look == Look.PRIMARY ? Gesture.PUNCHY : label.isEmpty() ? Gesture.ICON : Gesture.SOFT;
		float scale = gesture(id, x, y, w, h, gesture, enabled);
		// Pushes a scale around the centre. The pop after the label balances it, and the click
		// test below uses the unscaled rectangle.
		canvas.zoom(x + w / 2.0f, y + h / 2.0f, scale);

		// A set corner is capped at half the height, so the button is at most a pill. The default
		// is 32% of the height up to 9; for example, h = 20 gives 6.4.
		float radius = corner >= 0.0f ? Math.min(corner, h / 2.0f) : Math.min(h * 0.32f, 9.0f);
		int ink;
		if (!enabled) {
			canvas.round(x, y, w, h, radius, Canvas.white(0.035f));
			ink = Theme.INK_FAINT;
		} else {
			switch (look) {
				case PRIMARY -> {
					// The glow grows with hover.
					canvas.glow(x, y + 2.0f, w, h, 9.0f + 3.0f * hot, Canvas.fade(theme.accent(), 0.28f + 0.30f * hot));
					// The fill moves toward accentBright by up to 30% at full hover.
					canvas.round(x, y, w, h, radius, Canvas.mix(theme.accent(), theme.accentBright(), 0.30f * hot));
					ink = Theme.INK;
				}
				case DANGER -> {
					canvas.round(x, y, w, h, radius, Canvas.fade(Theme.DANGER, 0.13f + 0.12f * hot));
					ink = Canvas.mix(0xFFFF6B61, Theme.INK, 0.4f * hot);
				}
				case GHOST -> {
					// Transparent at rest; wakes with a touch of fill on hover.
					canvas.round(x, y, w, h, radius, Canvas.white(0.07f * hot));
					ink = Canvas.mix(Theme.INK_MUTED, Theme.INK, hot);
				}
				case GLASS -> {
					// Translucent over the menu background.
					canvas.round(x, y, w, h, radius,
						Canvas.mix(0xA60C0C0F, 0xCC24242A, hot));
					ink = Canvas.mix(0xFFE4E4E7, Theme.INK, hot);
				}
				default -> {
					canvas.round(x, y, w, h, radius,
						Canvas.mix(Canvas.mix(Canvas.fade(theme.elevated(), 0.92f), 0xFF26262B, 0.35f), 0xFF2E2E34, 0.6f * hot));
					ink = Canvas.mix(0xFFE4E4E7, Theme.INK, hot);
				}
			}
		}

		// Left-aligned content slides right by up to 2 px with hover; centred content stays put.
		float drift = !centered ? 2.0f * hot : 0.0f;
		// Buttons at settings size and PRIMARY buttons draw bold.
		boolean strong = look == Look.PRIMARY || h >= 24.0f;
		if (strong) canvas.bold();

		float iconSize = Math.min(12.0f, h * 0.55f);
		float textWidth = label.isEmpty() ? 0.0f : canvas.textWidth(label);
		float gap = iconName != null && !label.isEmpty() ? 6.0f : 0.0f;
		// Don't overflow: on a too-small button drop the icon, keep the label.
		if (iconName != null && !label.isEmpty() && iconSize + gap + textWidth > w - 12.0f) {
			iconName = null;
			gap = 0.0f;
		}
		boolean hasIcon = iconName != null;
		float contentWidth = (hasIcon ? iconSize : 0.0f) + gap + textWidth;
		// Centred content is placed by its full width, icon and gap included; otherwise it starts
		// 12 px in.
		float cx = centered ? x + (w - contentWidth) / 2.0f : x + 12.0f + drift;
		float baseline = canvas.middle(y, h);

		if (hasIcon) {
			float iy = y + (h - iconSize) / 2.0f;
			canvas.icon(iconName, cx, iy, iconSize, ink);
			cx += iconSize + gap;
		}
		if (!label.isEmpty()) canvas.text(label, cx, baseline, ink);

		// Restores normal weight whether or not bold was set, and pops the zoom before the click
		// test.
		canvas.normal();
		canvas.pop();

		// Claims after drawing but still in draw order, so the first enabled button drawn under
		// the press wins.
		boolean hit = enabled && clicked(x, y, w, h);
		if (hit) click();
		return hit;
	}

	/** The common case: centred label, enabled. */
	public boolean button(Canvas canvas, String id, String label, float x, float y, float w, float h, Look look) {
		return button(canvas, id, label, x, y, w, h, look, true, true);
	}

	/** A sliding pill toggle; returns whether it was clicked this frame. */
	public boolean toggle(Canvas canvas, String id, float x, float y, boolean on) {
		return toggle(canvas, id, x, y, on, true);
	}

	/** As above; a disabled toggle is drawn but takes no click. */
	public boolean toggle(Canvas canvas, String id, float x, float y, boolean on, boolean enabled) {
		Theme theme = theme();
		float w = 22.0f;
		float h = 13.0f;
		// Jelly toggle: the on/off flip wobbles past and settles.
		float position = spring("toggle:" + id, () -> Spring.jelly(on ? 1.0f : 0.0f)).target(on ? 1.0f : 0.0f).update(dt);

		canvas.round(x, y, w, h, h / 2.0f, Canvas.mix(Canvas.white(0.16f), theme.accent(), position));
		float knob = h - 3.0f;
		// Knob travel is 22 − 10 − 3 = 9 px between the 1.5 px insets.
		float travel = w - knob - 3.0f;
		canvas.round(x + 1.5f + travel * position, y + 1.5f, knob, knob, knob / 2.0f, Theme.INK);

		// The hit area reaches 2 px past the pill on each side. The caller flips its own state;
		// this method only reports the click.
		boolean hit = enabled && clicked(x - 2.0f, y - 2.0f, w + 4.0f, h + 4.0f);
		if (hit) click();
		return hit;
	}

	/**
	 * A drag slider over [0, 1]; returns the (possibly updated) value. The knob
	 * spring-animates toward the value; dragging owns the value directly.
	 */
	public float slider(Canvas canvas, String id, float x, float y, float w, float value) {
		Theme theme = theme();
		float h = 4.0f;

		// A press on the padded track takes ownership. From then on the value follows the pointer
		// every frame, clamped to [0, 1]; the pointer at a quarter of the width gives 0.25.
		if (clicked(x - 4.0f, y - 6.0f, w + 8.0f, h + 12.0f)) dragging = id;
		if (id.equals(dragging)) {
			if (!mouseDown) dragging = null;
			else value = Math.max(0.0f, Math.min(1.0f, (mx - x) / w));
		}

		// The spring only smooths the drawing; the returned value is exact.
		float shown = spring("slider:" + id, value).target(value).update(dt);
		canvas.round(x, y, w, h, 2.0f, Canvas.white(0.12f));
		// Keep the cap round all the way down rather than squaring off through zero.
		canvas.round(x, y, Math.max(h, w * shown), h, 2.0f, theme.accent());
		float knob = 10.0f;
		// The corner works out to 5, half the knob, so the knob is drawn as a circle.
		canvas.round(x + w * shown - knob / 2.0f, y + h / 2.0f - knob / 2.0f, knob, knob, knob / 2.0f, Theme.INK);
		return value;
	}

	/**
	 * A small search field over the same consume-once rules: click to focus,
	 * type to filter, Escape to blur. Returns the current text.
	 */
	public String field(Canvas canvas, String id, float x, float y, float w, float h, String placeholder) {
		// Passes the "search" icon name and a 64-character limit.
		return input(canvas, id, "search", x, y, w, h, placeholder, 64);
	}

	/** True for the frame the named field committed with Enter. */
	public boolean submitted(String id) {
		// Set when Enter reaches the focused input, and cleared the next time that same input is
		// drawn.
		return id.equals(submitted);
	}

	/** Wipe a field's text. */
	public void clear(String id) {
		// Creates the buffer if the field has never been drawn, so clearing before the first draw
		// still takes effect.
		fields.computeIfAbsent(id, key -> new StringBuilder()).setLength(0);
	}

	/**
	 * A full text field: optional leading {@code icon}, caret, Backspace,
	 * placeholder, and an accent focus ring that springs in. Click to focus,
	 * Escape or a click elsewhere to blur; Enter marks it {@link #submitted}.
	 *
	 * <p>The typed value is capped at {@code limit} characters.
	 */
	public String input(Canvas canvas, String id, String icon, float x, float y, float w, float h,
						String placeholder, int limit) {
		// A submit is reported for one frame only.
		if (id.equals(submitted)) submitted = null;

		StringBuilder text = fields.computeIfAbsent(id, key -> new StringBuilder());
		boolean active = id.equals(focused);

		// Claiming the press here also stops endFrame from dropping focus.
		if (clicked(x, y, w, h)) {
			focused = id;
			active = true;
		}

		if (active) {
			focusDrawn = true;
			if (!pendingText.isEmpty()) text.append(pendingText);
			// Text is appended first, then trimmed, so anything past limit characters is cut off.
			if (text.length() > limit) text.setLength(limit);
			if (pendingKey != null && pendingKey == Keys.ENTER) submitted = id;
			if (pendingKey != null && pendingKey == Keys.BACKSPACE && !text.isEmpty()) text.setLength(text.length() - 1);
			// Escape ends focus after this frame's text and keys are applied; the text itself is
			// kept.
			if (pendingKey != null && pendingKey == Keys.ESCAPE) focused = null;
		}

		float hover = hover("field:" + id, x, y, w, h);
		float focus = spring("focus:" + id, 0.0f).target(active ? 1.0f : 0.0f).update(dt);
		// The ring is skipped once the focus spring is nearly 0.
		if (focus > 0.01f) {
			canvas.round(x - 1.0f, y - 1.0f, w + 2.0f, h + 2.0f, Math.min(6.0f, h / 3.0f) + 1.0f,
				Canvas.fade(theme().accent(), 0.55f * focus));
		}

		// The base fill blends toward the opaque elevated colour by up to 60% as focus comes in.
		canvas.round(x, y, w, h, Math.min(5.0f, h / 3.0f),
			Canvas.mix(Canvas.white(0.06f + 0.02f * hover), Canvas.fade(theme().elevated(), 1.0f), focus * 0.6f));

		float baseline = canvas.middle(y, h);
		float textX = icon != null ? x + 18.0f : x + 7.0f;
		// Icon and caret are 8 px tall and vertically centred in the field.
		float textSize = 8.0f;
		if (icon != null) canvas.icon(icon, x + 6.0f, y + (h - textSize) / 2.0f, textSize, Canvas.mix(Theme.INK_FAINT, Theme.INK_MUTED, Math.max(focus, hover)));

		// The caret shows in alternating 530 ms windows while focused.
		boolean blink = active && (System.currentTimeMillis() / 530L) % 2L == 0L;
		if (text.isEmpty()) {
			canvas.text(placeholder, textX, baseline, Theme.INK_FAINT);
			if (blink) canvas.fill(textX, y + (h - textSize) / 2.0f, 1.0f, textSize, theme().accentBright());
		} else {
			// Keep the tail in view: drop leading characters until the visible
			// remainder fits.
			String visible = text.toString();
			while (canvas.textWidth(visible) > w - 26.0f && !visible.isEmpty()) visible = visible.substring(1);
			canvas.text(visible, textX, baseline, Theme.INK);
			// The caret sits after the trimmed tail, so it stays at the end of the visible text.
			if (blink) canvas.fill(textX + 1.0f + canvas.textWidth(visible), y + (h - textSize) / 2.0f, 1.0f, textSize, theme().accentBright());
		}

		// Returns the whole text, not just the visible tail.
		return text.toString();
	}

	/** True while a field is taking keystrokes. */
	public boolean focused() {
		return focused != null;
	}
}
