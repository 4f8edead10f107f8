/*
 * Stand-in for Minecraft's class_9135 (network/codec/PacketCodecs): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9135 {
	/** A list: its size, then each element; more than max is refused. */
	public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_58000(int max) {  // toList
		return codec -> class_9139.method_56437((buffer, list) -> {
			// An oversized list throws IllegalStateException both ways, where the game throws
			// Netty's EncoderException on write and DecoderException on read.
			if (list.size() > max)
				throw new IllegalStateException(list.size() + " elements exceeded max size of: " + max);
			buffer.method_10804(list.size());
			for (V element : list)
				codec.encode(buffer, element);
		}, buffer -> {
			int size = buffer.method_10816();
			if (size > max)
				throw new IllegalStateException(size + " elements exceeded max size of: " + max);
			List<V> list = new ArrayList<>();
			for (int i = 0; i < size; i++)
				list.add(codec.decode(buffer));
			return list;
		});
	}
}
