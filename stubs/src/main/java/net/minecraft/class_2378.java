/*
 * Stand-in for Minecraft's class_2378 (registry/Registry): only what this project calls, written from its calls,
 * not from the game's code. A tag's members are read, as a data pack's are, from the class path:
 * data/<namespace>/tags/<registry path>/<tag path>.json, a "values" list of ids or #tags. Entries in the order they were registered.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_2378<T> implements Iterable<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
	private final Map<T, class_6880.class_6883<T>> byValue = new HashMap<>();
	private final Map<class_2960, Set<class_2960>> tags = new HashMap<>();

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	/** Adds a value under an id and returns its entry. */
	public class_6880.class_6883<T> register(class_2960 id, T value) {
		class_6880.class_6883<T> entry = new class_6880.class_6883<>(new class_5321<>(key.method_29177(), id), value);
		// A second value under an id that is already taken replaces the first in id lookups here,
		// unlike Minecraft, which rejects a duplicate id with an error.
		byId.put(id, entry);
		byValue.put(value, entry);
		return entry;
	}

	public class_2960 method_10221(T value) {  // getId
		class_7923.bootstrap();
		class_6880.class_6883<T> entry = byValue.get(value);
		return entry == null ? null : entry.method_40237().method_29177();
	}

	public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {  // getEntry
		class_7923.bootstrap();
		return id == null ? Optional.empty() : Optional.ofNullable(byId.get(id));
	}

	public Optional<T> method_17966(class_2960 id) {  // getOptionalValue
		return method_10223(id).map(class_6880.class_6883::comp_349);
	}

	public Stream<class_6880.class_6883<T>> method_42017() {  // streamEntries
		class_7923.bootstrap();
		return byId.values().stream();
	}


	@Override
	public java.util.Iterator<T> iterator() {
		class_7923.bootstrap();
		return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
	}

	/** Whether the value is a member of the tag. */
	public boolean isIn(class_6862<T> tag, T value) {
		class_2960 id = method_10221(value);
		return id != null && members(tag.id()).contains(id);
	}

	private Set<class_2960> members(class_2960 tag) {
		Set<class_2960> known = tags.get(tag);
		if (known != null)
			return known;
		Set<class_2960> members = new HashSet<>();
		tags.put(tag, members);
		String path = "data/" + tag.method_12836() + "/tags/" + key.method_29177().method_12832() + "/" + tag.method_12832() + ".json";
		try (InputStream in = class_2378.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null)
				return members;
			for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
				String text = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
				// A #tag reference with no file counts as empty here, unlike Minecraft, where a
				// missing required tag reference makes the tag fail to load.
				if (text.startsWith("#"))
					members.addAll(members(class_2960.method_12829(text.substring(1))));
				else
					members.add(class_2960.method_12829(text));
			}
		} catch (IOException error) {
			throw new IllegalStateException("Cannot read tag " + path, error);
		}
		return members;
	}
}
