/*
 * Decides which alerts reach ValretixAlertBanner. begin wipes all per-alert state when the level
 * object changes. offer tracks streaks and cooldowns per id, shows CRITICAL at once and WARNING
 * after a streak, and queues NOTICE; flush shows the queue later as one card or a summary.
 */
package net.valretix.client.alert;

import java.util.HashMap;
import java.util.Map;

import net.valretix.client.alert.ValretixAlert.Level;

final class ValretixAlertBrain
{
	private ValretixAlertBrain()
	{}

	private static final long URGENT_QUIET = 200L;
	private static final long WARNING_GAP = 80L;
	private static final long NOTICE_GAP = 900L;
	private static final long JOIN_QUIET = 600L;
	private static final long STALE = 60L;
	private static final long FORGET = 1200L;

	private static final Map<String, Long> SEEN_AT = new HashMap<>();
	private static final Map<String, Integer> STREAK = new HashMap<>();
	private static final Map<String, Long> SHOWN_AT = new HashMap<>();
	private static final Map<String, Integer> REPEATS = new HashMap<>();
	private static final java.util.List<ValretixAlert> PENDING = new java.util.ArrayList<>();

	private static long lastUrgent = -100000L;
	private static long lastWarning = -100000L;
	private static long lastNotice = -100000L;
	private static long joinedAt = 0L;
	private static Object world = null;

	static void begin(Object level, long now)
	{
		if(level != world)
		{
			world = level;
			SEEN_AT.clear();
			STREAK.clear();
			SHOWN_AT.clear();
			REPEATS.clear();
			PENDING.clear();
			lastUrgent = lastWarning = lastNotice = -100000L;
			joinedAt = now;
		}
	}

	static void offer(ValretixAlert alert, long now, int cooldownTicks, boolean sound)
	{
		String id = alert.id;

		Long previous = SEEN_AT.get(id);
		SEEN_AT.put(id, now);
		// Offers at most 45 apart extend the streak; a larger gap restarts it at 1.
		int streak = previous != null && now - previous <= 45L
			? STREAK.getOrDefault(id, 0) + 1 : 1;
		STREAK.put(id, streak);

		// After more than FORGET without an offer, the cooldown drops back to its base.
		if(previous == null || now - previous > FORGET)
			REPEATS.put(id, 0);
		// cooldown doubles with each repeat, up to eight times the base
		long wait = (long)cooldownTicks << Math.min(REPEATS.getOrDefault(id, 0), 3);
		// With cooldownTicks 100, the third showing waits 400 after the last one; ids never shown
		// pass because SHOWN_AT defaults far in the past.
		if(now - SHOWN_AT.getOrDefault(id, -100000L) < wait)
			return;

		switch(alert.level)
		{
			case CRITICAL:
				show(alert, now, sound);
				lastUrgent = now;
				break;
			case WARNING:
				// WARNING needs two offers in a row and WARNING_GAP since the last warning; it
				// also sets lastUrgent, so flush holds notices after a warning too.
				if(streak < 2 || now - lastWarning < WARNING_GAP)
					return;
				show(alert, now, sound);
				lastUrgent = now;
				lastWarning = now;
				break;
			default:
				// NOTICE needs a streak of three and waits JOIN_QUIET after begin.
				if(streak < 3 || now - joinedAt < JOIN_QUIET)
					return;
				// ValretixAlert does not override equals, so this is a check by reference.
				if(!PENDING.contains(alert))
					PENDING.add(alert);
				break;
		}
	}

	static void flush(long now, boolean sound)
	{
		if(PENDING.isEmpty())
			return;

		// Queued notices whose id was not offered within STALE are dropped.
		PENDING.removeIf(queued ->
			now - SEEN_AT.getOrDefault(queued.id, -100000L) > STALE);
		if(PENDING.isEmpty())
			return;

		if(now - lastUrgent < URGENT_QUIET || now - lastNotice < NOTICE_GAP)
			return;

		// A batch marks every alert so each cooldown grows; since the banner merges cards by
		// title, a repeated summary raises the count on the existing card.
		if(PENDING.size() == 1)
			show(PENDING.get(0), now, sound);
		else
		{
			java.util.List<String> titles = new java.util.ArrayList<>();
			for(ValretixAlert alert : PENDING)
			{
				titles.add(alert.title);
				mark(alert, now);
			}

			ValretixAlertBanner.push(Level.NOTICE,
				supplies(PENDING) ? "Running low" : "A few things to check",
				String.join("  \u00b7  ", titles), sound);
		}

		lastNotice = now;
		PENDING.clear();
	}

	/**
	 * Returns true only when every id is a supply kind.
	 */
	private static boolean supplies(java.util.List<ValretixAlert> alerts)
	{
		for(ValretixAlert alert : alerts)
		{
			switch(alert.id)
			{
				case "torches":
				case "blocks":
				case "no_food":
				case "food":
				case "ammo":
				case "inventory":
				case "spare":
				case "durability":
					break;
				default:
					return false;
			}
		}
		return true;
	}

	private static void show(ValretixAlert alert, long now, boolean sound)
	{
		mark(alert, now);
		ValretixAlertBanner.push(alert.level, alert.title, alert.detail, sound);
	}

	private static void mark(ValretixAlert alert, long now)
	{
		SHOWN_AT.put(alert.id, now);
		REPEATS.merge(alert.id, 1, Integer::sum);
	}
}
