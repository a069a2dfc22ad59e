/*
 * A page of the mod menu that gives its id, label and subtitle, draws itself into a given
 * rectangle, and can optionally tick.
 */
package com.beltavel.screen;

import com.beltavel.gfx.Canvas;
import com.beltavel.ui.Ui;

/**
 * One of the panes the mod menu can show.
 */
public interface MenuPage {
    String id();
    String label();
    /** One line under the heading. */
    String subtitle();
    void draw(Canvas c, Ui ui, float x, float y, float w, float h);
    default void tick() {}
}
