/*
 * Fabric client entry point; onInitializeClient has an empty body, so initialization registers
 * nothing.
 */
package com.beltavel;

import net.fabricmc.api.ClientModInitializer;

public class BeltaVel implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
