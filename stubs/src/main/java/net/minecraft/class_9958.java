/*
 * Stand-in for Minecraft's class_9958 (client/render/Fog): only what this project calls, written from its calls,
 * not from the game's code. The fog a frame uses, as the fog renderer wrote it out: its colour and
 * where the environmental fog, the render-distance fog, the sky and the clouds fade out (in blocks).
 */
package net.minecraft;

import org.joml.Vector4f;

public class class_9958 {
	public final Vector4f color;
	public final float environmentalStart, environmentalEnd, renderDistanceStart, renderDistanceEnd, skyEnd, cloudEnd;

	public class_9958(Vector4f color, float environmentalStart, float environmentalEnd, float renderDistanceStart,
			float renderDistanceEnd, float skyEnd, float cloudEnd) {
		this.color = color;
		this.environmentalStart = environmentalStart;
		this.environmentalEnd = environmentalEnd;
		this.renderDistanceStart = renderDistanceStart;
		this.renderDistanceEnd = renderDistanceEnd;
		this.skyEnd = skyEnd;
		this.cloudEnd = cloudEnd;
	}
}
