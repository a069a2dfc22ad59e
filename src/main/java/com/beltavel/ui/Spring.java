/*
 * Simulates a damped mass-spring for one animated value. Callers set a target, then call update
 * once per frame with the frame time to advance and read the value. Factory methods pick the feel,
 * either directly as stiffness, damping and mass, or from a response period and a bounce.
 */
package com.beltavel.ui;

/** A semi-implicit Euler spring — the simulation behind every animated value. */
public final class Spring {
	private final float stiffness;
	private final float damping;
	private final float mass;

	private float value;
	private float velocity;
	private float target;

	public Spring(float value, float stiffness, float damping, float mass) {
		this.value = value;
		this.target = value;
		this.stiffness = stiffness;
		this.damping = damping;
		this.mass = mass;
	}

	// Response/bounce parameterisation: stiffness comes from the response
	// period, and damping is critical damping reduced by the bounce.
	private static Spring timed(float value, float response, float bounce) {
		// Stiffness (2π/response)² makes response the undamped period in seconds; 0.5 s gives
		// about 158. Damping 2(1 − bounce)√stiffness at unit mass is critical at bounce 0 and
		// overshoots more as bounce grows.
		float stiffness = (float) Math.pow(2.0 * Math.PI / response, 2.0);
		float damping = 2.0f * (1.0f - bounce) * (float) Math.sqrt(stiffness);
		return new Spring(value, stiffness, damping, 1.0f);
	}

	/** No overshoot — for position, ink and fades. */
	public static Spring smooth(float value) {
		return timed(value, 0.50f, 0.0f);
	}

	/** The general-purpose spring. */
	public static Spring snappy(float value) {
		return timed(value, 0.38f, 0.20f);
	}

	/** Visible bounce for deliberate pops. */
	public static Spring bouncy(float value) {
		return timed(value, 0.60f, 0.38f);
	}

	/** Fast, stiff response for interaction feedback. */
	public static Spring punchy(float value) {
		return new Spring(value, 760.0f, 28.0f, 0.55f);
	}

	/** Playful settle. */
	public static Spring jelly(float value) {
		return new Spring(value, 520.0f, 14.0f, 0.7f);
	}

	/** Slow accompaniment for appearance animations. */
	public static Spring gentle(float value) {
		return timed(value, 0.90f, 0.14f);
	}

	/** High stiffness with damping for a quick settle, for sliding sheets. */
	public static Spring sheet(float value) {
		return new Spring(value, 400.0f, 38.0f, 0.9f);
	}

	public Spring target(float target) {
		this.target = target;
		return this;
	}

	public float update(float dt) {
		// Sub-step long frames: explicit integration diverges when the timestep is
		// too large.
		float left = Math.min(dt, 1.0f);

		while (left > 0.0f) {
			// Each step is at most 1/240 s, so a 1/60 s frame runs four steps. Velocity is updated
			// before position.
			float step = Math.min(left, 1.0f / 240.0f);
			float force = (target - value) * stiffness - velocity * damping;
			velocity += force / mass * step;
			value += velocity * step;
			left -= step;
		}

		return value;
	}

	/**
	 * Moves to value and stops motion but keeps the target, so the next update still pulls toward
	 * the old target unless that is changed too.
	 */
	public Spring snap(float value) {
		this.value = value;
		this.velocity = 0.0f;
		return this;
	}

	public float value() {
		return value;
	}
}
