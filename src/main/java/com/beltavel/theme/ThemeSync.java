/*
 * Mirrors the theme id through a JSON file whose path comes from the beltavel.sync system
 * property, read once at class load. With no property set, every method does nothing. poll, called
 * repeatedly, rereads the file only when its modification time changes and copies the theme into
 * Config. publish writes a change back only while poll has seen sync enabled.
 */
package com.beltavel.theme;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beltavel.config.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Shares the colour theme through one JSON file, named by the
 * {@code beltavel.sync} system property. Another app writes a theme id; we poll
 * the file and adopt it while sync is on, and write our own changes back.
 */
public final class ThemeSync {
	private static final Path FILE = path();

	private static long seen = -1L;
	private static boolean syncing;

	private ThemeSync() {
	}

	private static Path path() {
		String configured = System.getProperty("beltavel.sync");
		return configured == null || configured.isBlank() ? null : Path.of(configured);
	}

	/** Whether the shared file is allowed to recolour the game right now. */
	public static boolean active() {
		return FILE != null && syncing;
	}

	public static void poll() {
		if (FILE == null) return;

		try {
			if (!Files.exists(FILE)) return;
			long modified = Files.getLastModifiedTime(FILE).toMillis();
			if (modified == seen) return;
			// Recorded before parsing, so a malformed file is not retried until it is modified
			// again.
			seen = modified;

			JsonObject json = JsonParser.parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
			// Sync is on unless the file says otherwise.
			syncing = !json.has("sync") || json.get("sync").getAsBoolean();
			if (!syncing || !json.has("theme")) return;

			// byId maps an unknown id to the first palette, so Config always receives a valid id.
			Config.get().theme = Theme.byId(json.get("theme").getAsString()).id();
		} catch (Exception ignored) {
		}
	}

	/** Announce an in-game theme change so the other side can follow. */
	public static void publish(String theme) {
		if (!active()) return;

		try {
			JsonObject json = new JsonObject();
			json.addProperty("sync", true);
			json.addProperty("theme", theme);
			json.addProperty("from", "game");
			// The modification time stored next lets the following poll skip this write.
			Files.writeString(FILE, json.toString(), StandardCharsets.UTF_8);
			// Our own write must not bounce back as an "external" change.
			seen = Files.getLastModifiedTime(FILE).toMillis();
		} catch (Exception ignored) {
		}
	}
}
