/*
 * Fabric client entry point; onInitializeClient hooks the per-tick driver Modules.tick onto the
 * end of every client tick.
 */
package com.beltavel;

import com.beltavel.module.Modules;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class BeltaVel implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> Modules.tick());
	}
}
