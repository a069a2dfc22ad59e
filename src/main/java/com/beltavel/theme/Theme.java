/*
 * Defines six fixed dark palettes and looks them up by id. Each frame, shown is called with the
 * selected palette and returns what to paint. It keeps static target, from and since state. When
 * the selection changes, it returns new Theme instances that blend from the colours on screen at
 * that moment toward the new palette over 0.36 s. All colours are packed ARGB ints with full
 * alpha.
 */
package com.beltavel.theme;

import java.util.List;

/**
 * A cohesive look: one canvas, three surface levels (base/elevated/panel) and one
 * accent pair. The palettes share close neutral luminance steps and mostly differ
 * in the accent.
 */
public record Theme(
	String id,
	String name,
	/** Under translucent panels; occasionally seen at panel edges. */
	int canvas,
	/** Rows, fields and buttons — lifted off the panel. */
	int elevated,
	int panel,
	int accent,
	int accentBright
) {
	public static final int INK = 0xFFFFFFFF;
	public static final int INK_MUTED = 0xFFA1A1AA;
	public static final int INK_FAINT = 0xFF71717A;

	public static final int DANGER = 0xFFFF453A;
	public static final int SUCCESS = 0xFF30D158;

	public static final List<Theme> ALL = List.of(
		/** Pure black: panels disappear into the world and the content floats. */
		new Theme("oled", "OLED",
			rgb(0x00, 0x00, 0x00), rgb(0x12, 0x12, 0x14), rgb(0x07, 0x07, 0x08),
			rgb(0x0A, 0x84, 0xFF), rgb(0x64, 0xB2, 0xFF)),
		/** Dark graphite with a blue accent. */
		new Theme("midnight", "Graphite",
			rgb(0x08, 0x09, 0x0B), rgb(0x16, 0x17, 0x1B), rgb(0x0E, 0x0F, 0x13),
			rgb(0x0A, 0x84, 0xFF), rgb(0x64, 0xB2, 0xFF)),
		/** Deep blue with a sky-blue accent. */
		new Theme("deep-sea", "Ocean",
			rgb(0x04, 0x09, 0x12), rgb(0x10, 0x1B, 0x2C), rgb(0x09, 0x11, 0x1E),
			rgb(0x0E, 0xA5, 0xE9), rgb(0x67, 0xD2, 0xFC)),
		/** Warm near-black with an orange accent. */
		new Theme("ember", "Sunset",
			rgb(0x0C, 0x09, 0x07), rgb(0x1F, 0x18, 0x14), rgb(0x14, 0x0F, 0x0C),
			rgb(0xF2, 0x65, 0x12), rgb(0xFF, 0xA3, 0x5C)),
		/** Calm green. */
		new Theme("moss", "Forest",
			rgb(0x07, 0x0B, 0x09), rgb(0x14, 0x1D, 0x18), rgb(0x0C, 0x12, 0x0F),
			rgb(0x16, 0xA3, 0x4A), rgb(0x6E, 0xDE, 0x96)),
		/** Near-black with a turquoise accent. */
		new Theme("copper", "Copper",
			rgb(0x08, 0x0B, 0x0B), rgb(0x16, 0x1E, 0x1E), rgb(0x0D, 0x13, 0x13),
			rgb(0x14, 0xA0, 0x8C), rgb(0x6C, 0xDC, 0xC4))
	);

	/**
	 * Linear scan over ALL. An unknown or null id matches nothing and falls back to the first
	 * entry, OLED.
	 */
	public static Theme byId(String id) {
		for (Theme theme : ALL) {
			if (theme.id.equals(id)) return theme;
		}
		return ALL.get(0);
	}

	// Palette crossfades: the five colour tokens blend over a short time
	// instead of switching at once.
	private static final float SWITCH_SECONDS = 0.36f;
	/**
	 * target is the palette being eased toward. from holds the colours at the start of the current
	 * fade and is null when idle. since is the nanoTime of that start.
	 */
	private static Theme target;
	private static Theme from;
	private static long since;

	/** The theme that should be painted right now, easing toward the selection. */
	public static Theme shown(Theme wanted) {
		long now = System.nanoTime();
		if (target == null) target = wanted;
		// Compared by reference. A new selection made mid-fade restarts from the colours currently
		// shown, so the picture never jumps.
		if (wanted != target) {
			from = at(now);
			target = wanted;
			since = now;
		}

		return at(now);
	}

	private static Theme at(long now) {
		if (from == null) return target;
		// Elapsed seconds over the fade length. For example, 0.18 s gives t = 0.5, which eases to
		// e = 1 − 0.5³ = 0.875.
		float t = (now - since) / (1000f * 1000f * 1000f) / SWITCH_SECONDS;
		if (t >= 1f) {
			// Clearing from ends the fade, so later calls return target itself.
			from = null;
			return target;
		}

		// Cubic ease-out.
		float e = 1f - (1f - t) * (1f - t) * (1f - t);
		// The blend carries the target's id and name, so id reads see the new selection during the
		// fade.
		return new Theme(target.id, target.name,
			mix(from.canvas, target.canvas, e), mix(from.elevated, target.elevated, e),
			mix(from.panel, target.panel, e), mix(from.accent, target.accent, e),
			mix(from.accentBright, target.accentBright, e));
	}

	/**
	 * Blends each 8-bit channel separately and always returns full alpha. For example, channels
	 * 0x00 and 0x12 at t = 0.5 round to 9.
	 */
	private static int mix(int a, int b, float t) {
		int r = Math.round(((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * t);
		int g = Math.round(((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * t);
		int blue = Math.round((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * t);
		return (0xFF << 24) | (r << 16) | (g << 8) | blue;
	}

	private static int rgb(int r, int g, int b) {
		return (0xFF << 24) | (r << 16) | (g << 8) | b;
	}
}
