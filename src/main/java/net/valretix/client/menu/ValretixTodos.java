package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.valretix.config.ValretixStore;

/**
 * To-do boards: any number of named lists, written to a file of their own.
 */
public final class ValretixTodos {

	/** One to-do entry. */
	public static final class Item {
		public String text;
		public boolean done;
	}

	/** A named list. */
	public static final class Board {
		public String name;
		public final List<Item> items = new ArrayList<>();
	}

	private static final List<Board> BOARDS = new ArrayList<>();
	/**
	 * Can drift out of range, so current() resets it to 0.
	 */
	private static int current;
	private static boolean loaded;

	private ValretixTodos() {
	}

	public static List<Board> boards() {
		load();
		return BOARDS;
	}

	public static Board current() {
		load();
		// An empty set gets a first board through add, which also saves.
		if (BOARDS.isEmpty()) add("List 1");
		if (current < 0 || current >= BOARDS.size()) current = 0;
		return BOARDS.get(current);
	}

	public static void next() {
		load();
		if (BOARDS.isEmpty()) return;
		// Wraps around: with 3 boards, index 2 moves to 0.
		current = (current + 1) % BOARDS.size();
		ValretixStudio.setNum("todos.index", current);
		save();
	}

	public static void add(String title) {
		load();
		Board board = new Board();
		// A blank title names the board by position, so with 2 boards it becomes "List 3".
		board.name = title == null || title.isBlank() ? "List " + (BOARDS.size() + 1) : title.trim();
		BOARDS.add(board);
		current = BOARDS.size() - 1;
		ValretixStudio.setNum("todos.index", current);
		save();
	}

	public static void rename(String title) {
		if (title == null || title.isBlank()) return;
		current().name = title.trim();
		save();
	}

	public static void delete() {
		load();
		if (BOARDS.isEmpty()) return;
		BOARDS.remove(current);
		// Removing index 2 selects 1, while removing index 0 stays at 0. If the last board goes,
		// the next current() call creates a fresh one.
		current = Math.max(0, current - 1);
		ValretixStudio.setNum("todos.index", current);
		save();
	}

	public static void addItem(String text) {
		if (text == null || text.isBlank()) return;
		Item item = new Item();
		item.text = text.trim();
		current().items.add(item);
		save();
	}

	/** Toggle an entry checked or not. */
	public static void toggle(int index) {
		Board board = current();
		if (index < 0 || index >= board.items.size()) return;
		Item item = board.items.get(index);
		item.done = !item.done;
		save();
	}

	private static void load() {
		if (loaded) return;
		// Set before reading, so a missing or failing file is not tried again.
		loaded = true;
		Path file = ValretixStore.file("valretix-todos.txt");
		if (!Files.isRegularFile(file)) return;
		try {
			Board board = null;
			for (String line : ValretixStore.lines(file)) {
				if (line.startsWith("#")) {
					board = new Board();
					board.name = line.substring(1);
					BOARDS.add(board);
				} else if (board != null && line.length() >= 2) {
					Item item = new Item();
					item.done = line.charAt(0) == 'x';
					item.text = line.substring(2);
					board.items.add(item);
				}
			}
			// Clamps the stored index, so a stored 5 with 3 boards gives 2.
			if (!BOARDS.isEmpty()) current = Math.max(0,
					Math.min(ValretixStudio.num("todos.index", 0), BOARDS.size() - 1));
		} catch (IOException ignored) {
			// An unreadable file leaves the lists as far as they were read.
		}
	}

	private static void save() {
		try {
			Path file = ValretixStore.file("valretix-todos.txt");
			Files.createDirectories(file.getParent());
			StringBuilder out = new StringBuilder();
			for (Board board : BOARDS) {
				out.append('#').append(board.name).append('\n');
				for (Item item : board.items)
					out.append(item.done ? 'x' : 'o').append(' ').append(item.text).append('\n');
			}
			ValretixStore.writeString(file, out.toString());
		} catch (IOException error) {
			ValretixSave.fail("to-do lists", error);
		}
	}
}
