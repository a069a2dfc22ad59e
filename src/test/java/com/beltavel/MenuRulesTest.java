/*
 * Rules under jobs 6 and 13, called directly: Theme's lookup and crossfade, Ui's one-claim click
 * and one-frame input, and Keys' stored ids (an emptied binding stays unbound, a missing or
 * unknown one falls back to the default).
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltavel.gfx.Keys;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Ui;

import org.junit.jupiter.api.Test;

class MenuRulesTest {
    @Test void themesFallBackAndCrossfadeToTheSelection() throws Exception {
        assertEquals(6, Theme.ALL.size());
        assertSame(Theme.ALL.get(0), Theme.byId("gone"));
        Theme oled = Theme.byId("oled"), ember = Theme.byId("ember"), moss = Theme.byId("moss");
        Theme.shown(oled);
        Thread.sleep(400);
        assertSame(oled, Theme.shown(oled));
        // Just after a switch the new palette's id shows with the old colours; a switch mid-fade
        // starts from what is on screen, and after 0.36 s the palette itself is shown.
        Theme fading = Theme.shown(ember);
        assertEquals("ember", fading.id());
        assertNotEquals(ember.accent(), fading.accent());
        assertNotEquals(moss.accent(), Theme.shown(moss).accent());
        Thread.sleep(400);
        assertSame(moss, Theme.shown(moss));
    }

    @Test void aPressIsClaimedOnceAndLivesOneFrame() {
        Ui ui = new Ui();
        ui.press(10, 10, 0);
        assertFalse(ui.clicked(0, 0, 10, 10));
        assertTrue(ui.clicked(5, 5, 10, 10));
        assertFalse(ui.clicked(5, 5, 10, 10));
        ui.endFrame();
        ui.press(10, 10, 2);
        assertFalse(ui.clicked(5, 5, 10, 10));
        assertTrue(ui.clicked(5, 5, 10, 10, 2));
        ui.press(10, 10, 0);
        ui.endFrame();
        assertFalse(ui.clicked(5, 5, 10, 10));
        ui.scroll(1);
        ui.scroll(2);
        assertEquals(3, ui.takeScroll());
        assertEquals(0, ui.takeScroll());
        // With no field focused, keys and text are left to the screen (Esc closes it).
        assertFalse(ui.key(256));
        assertFalse(ui.typed("a"));
    }

    @Test void anEmptiedKeyStaysUnbound() {
        assertEquals(86, Keys.code(Keys.id(86), 67));
        assertEquals(-1, Keys.code(Keys.id(Keys.NONE), 67));
        assertEquals(67, Keys.code(null, 67));
        assertEquals(67, Keys.code("key.keyboard.gone", 67));
        assertEquals("None", Keys.name(Keys.NONE));
    }
}
