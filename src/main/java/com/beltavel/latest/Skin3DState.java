/*
 * Reads and writes the Skin3D part mask kept on a render state.
 */
package com.beltavel.latest;

/** Render-state accessor for the Skin-3D part mask. */
public interface Skin3DState {
    int beltavel$skin3d();

    void beltavel$setSkin3d(int mask);
}
