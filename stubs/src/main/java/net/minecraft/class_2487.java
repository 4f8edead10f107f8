/*
 * Stand-in for Minecraft's class_2487 (nbt/NbtCompound): only what this project calls, written from its calls,
 * not from the game's code. Values are kept in a map; numbers and booleans are stored boxed (a boolean
 * as a byte) and read back with numeric conversion, nested elements as elements.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_2487 implements class_2520 {
	/** A compound as NBT is itself. */
	public static final Codec<class_2487> field_25128 = new Codec<>() {  // CODEC
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2487 input) {
			// Returns the compound itself cast to T whatever the ops, and parse takes only a
			// compound; Minecraft's codec converts between NBT and the ops' own format.
			return DataResult.success((T) input);
		}

		@Override
		public <T> DataResult<class_2487> parse(DynamicOps<T> ops, T input) {
			return input instanceof class_2487 compound ? DataResult.success(compound) : DataResult.error("Not a compound: " + input);
		}
	};

	private final Map<String, Object> values = new LinkedHashMap<>();

	public void method_10544(String key, long value) { values.put(key, value); }  // putLong
	public boolean method_10545(String key) { return values.containsKey(key); }  // contains
	public void method_10548(String key, float value) { values.put(key, value); }  // putFloat
	public void method_10549(String key, double value) { values.put(key, value); }  // putDouble
	public void method_10551(String key) { values.remove(key); }  // remove
	public void method_10567(String key, byte value) { values.put(key, value); }  // putByte
	public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }  // putBoolean
	public class_2520 method_10566(String key, class_2520 element) { values.put(key, element); return element; }  // put
	public void method_10569(String key, int value) { values.put(key, value); }  // putInt
	/**
	 * Numbers and strings are kept unwrapped here, so this gives null for them; Minecraft's get
	 * returns their NBT element.
	 */
	public class_2520 method_10580(String key) { return values.get(key) instanceof class_2520 element ? element : null; }  // get
	public void method_10582(String key, String value) { values.put(key, value); }  // putString
	public boolean method_33133() { return values.isEmpty(); }  // isEmpty

	/** The entries in the order they were put, for writing the compound out. */
	Iterable<Map.Entry<String, Object>> entries() {
		return values.entrySet();
	}

	private Number number(String key) {
		return values.get(key) instanceof Number number ? number : null;
	}

	public boolean method_68566(String key, boolean fallback) { Number n = number(key); return n == null ? fallback : n.byteValue() != 0; }  // getBoolean
	public int method_68083(String key, int fallback) { Number n = number(key); return n == null ? fallback : n.intValue(); }  // getInt
	public long method_68080(String key, long fallback) { Number n = number(key); return n == null ? fallback : n.longValue(); }  // getLong
	public float method_66563(String key, float fallback) { Number n = number(key); return n == null ? fallback : n.floatValue(); }  // getFloat
	public double method_68563(String key, double fallback) { Number n = number(key); return n == null ? fallback : n.doubleValue(); }  // getDouble
	public String method_68564(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }  // getString
	public class_2499 method_68569(String key) { return values.get(key) instanceof class_2499 l ? l : new class_2499(); }  // getListOrEmpty

	public class_2487 method_10553() {  // copy
		class_2487 copy = new class_2487();
		values.forEach((key, value) -> copy.values.put(key, value instanceof class_2520 element ? element.method_10707() : value));
		return copy;
	}

	@Override
	public class_2520 method_10707() {
		return method_10553();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2487 compound && values.equals(compound.values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		// Prints the Java map form, such as {age=3}; Minecraft's compound prints SNBT text
		// instead.
		return values.toString();
	}
}
