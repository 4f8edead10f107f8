/*
 * Stand-in for Minecraft's class_2540 (network/PacketByteBuf): only what this project calls, written from its calls,
 * not from the game's code. Reads and writes a netty buffer: var-ints, UTF-8 strings\n * with their length first, ints, and NBT compounds.
 */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.netty.buffer.ByteBuf;

public class class_2540 {
	protected final ByteBuf parent;

	public class_2540(ByteBuf parent) {
		this.parent = parent;
	}

	public class_2540 method_10804(int value) {  // writeVarInt
		while ((value & ~0x7F) != 0) {
			parent.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		parent.writeByte(value);
		return this;
	}

	public int method_10816() {  // readVarInt
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = parent.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	public class_2540 method_10814(String text) { return method_10788(text, Short.MAX_VALUE); }  // writeString

	public class_2540 method_10788(String text, int maxLength) {  // writeString
		if (text.length() > maxLength)
			throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		method_10804(bytes.length);
		parent.writeBytes(bytes);
		return this;
	}

	public String method_19772() { return method_10800(Short.MAX_VALUE); }  // readString

	public String method_10800(int maxLength) {  // readString
		// Reads the bytes before any check; Minecraft's refuses a negative length, or one over
		// three bytes per allowed character, first.
		int length = method_10816();
		String text = parent.readCharSequence(length, StandardCharsets.UTF_8).toString();
		if (text.length() > maxLength)
			throw new IllegalStateException("The received string is longer than the maximum allowed (" + text.length() + " > " + maxLength + ")");
		return text;
	}

	public class_2540 method_53002(int value) { parent.writeInt(value); return this; }  // writeInt
	public int readInt() { return parent.readInt(); }

	/** Writes a compound: each entry as a type, its key and its value; a zero type ends it. */
	public void writeNbt(class_2487 compound) {
		// Not Minecraft's NBT encoding: no root tag type is written, keys and strings take a
		// var-int length and UTF-8 rather than a short length and modified UTF-8, and a list is a
		// var-int count of compounds with no element type.
		for (Map.Entry<String, Object> e : compound.entries()) {
			Object v = e.getValue();
			int type = v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof class_2499 ? 9 : 10;
			parent.writeByte(type);
			method_10814(e.getKey());
			writeValue(type, v);
		}
		parent.writeByte(0);
	}

	private void writeValue(int type, Object v) {
		switch (type) {
			case 1 -> parent.writeByte((Byte) v);
			case 3 -> parent.writeInt((Integer) v);
			case 4 -> parent.writeLong((Long) v);
			case 5 -> parent.writeFloat((Float) v);
			case 6 -> parent.writeDouble((Double) v);
			case 8 -> method_10814((String) v);
			case 9 -> {
				class_2499 list = (class_2499) v;
				method_10804(list.size());
				for (class_2520 element : list)
					writeNbt((class_2487) element);
			}
			default -> writeNbt((class_2487) v);
		}
	}

	public class_2487 readNbt() {
		class_2487 compound = new class_2487();
		for (int type = parent.readByte(); type != 0; type = parent.readByte()) {
			String key = method_19772();
			switch (type) {
				case 1 -> compound.method_10567(key, parent.readByte());
				case 3 -> compound.method_10569(key, parent.readInt());
				case 4 -> compound.method_10544(key, parent.readLong());
				case 5 -> compound.method_10548(key, parent.readFloat());
				case 6 -> compound.method_10549(key, parent.readDouble());
				case 8 -> compound.method_10582(key, method_19772());
				case 9 -> {
					class_2499 list = new class_2499();
					for (int n = method_10816(); n > 0; n--)
						list.add(readNbt());
					compound.method_10566(key, list);
				}
				default -> compound.method_10566(key, readNbt());
			}
		}
		return compound;
	}
}
