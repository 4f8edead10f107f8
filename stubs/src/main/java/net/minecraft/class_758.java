/*
 * Stand-in for Minecraft's class_758 (client/render/BackgroundRenderer): only what this project calls, written from its calls,
 * not from the game's code. Works out the fog for a frame and writes it into the fog buffer the
 * way it goes to the GPU; the fog handed back is read from that buffer. The render-distance fog
 * fades over the last tenth of the view distance (4 to 64 blocks); thick fog, as in the Nether,
 * closes in from a twentieth to half of it, otherwise the environment adds no fog of its own.
 */
package net.minecraft;

import java.nio.ByteBuffer;

import org.joml.Vector4f;

public class class_758 {
	private final ByteBuffer buffer = ByteBuffer.allocate(40);

	public class_9958 method_3211(class_4184 camera, class_758.class_4596 type, Vector4f color, float viewDistance, boolean thickFog, float tickDelta) {  // applyFog
		float fade = class_3532.method_15363(viewDistance / 10.0F, 4.0F, 64.0F);
		float environmentalStart = thickFog ? viewDistance * 0.05F : viewDistance;
		float environmentalEnd = thickFog ? Math.min(viewDistance, 192.0F) * 0.5F : viewDistance;
		method_71110(buffer, 0, color, environmentalStart, environmentalEnd, viewDistance - fade, viewDistance, viewDistance, viewDistance * 2.0F);
		return new class_9958(new Vector4f(buffer.getFloat(0), buffer.getFloat(4), buffer.getFloat(8), buffer.getFloat(12)),
				buffer.getFloat(16), buffer.getFloat(20), buffer.getFloat(24), buffer.getFloat(28), buffer.getFloat(32), buffer.getFloat(36));
	}

	private void method_71110(ByteBuffer buffer, int at, Vector4f color, float environmentalStart, float environmentalEnd,  // writeFog
			float renderDistanceStart, float renderDistanceEnd, float skyEnd, float cloudEnd) {
		buffer.putFloat(at, color.x).putFloat(at + 4, color.y).putFloat(at + 8, color.z).putFloat(at + 12, color.w)
				.putFloat(at + 16, environmentalStart).putFloat(at + 20, environmentalEnd)
				.putFloat(at + 24, renderDistanceStart).putFloat(at + 28, renderDistanceEnd)
				.putFloat(at + 32, skyEnd).putFloat(at + 36, cloudEnd);
	}

	public enum class_4596 {  // FogType
		field_20945,  // FOG_SKY
		field_20946;  // FOG_TERRAIN
	}
}
