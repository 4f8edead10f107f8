/*
 * Runs actions after a delay measured against the server's method_3780 value. queueServerWork puts
 * the delay and action in a concurrent inbox. Each serverTick moves the inbox into a priority
 * queue keyed by due value and runs every entry that is now due.
 */
package net.valretix;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ValretixMod
{
	public static final Logger LOGGER = LogManager.getLogger(ValretixMod.class);
	public static final String MODID  = "valretix";

	private ValretixMod()
	{}

	private record Work(int tick, Runnable action)
	{}

	private static final java.util.Queue<Object[]> INCOMING =
		new java.util.concurrent.ConcurrentLinkedQueue<>();

	private static final java.util.PriorityQueue<Work> QUEUE =
		new java.util.PriorityQueue<Work>(java.util.Comparator.comparingInt(Work::tick));

	public static void queueServerWork(int delay, Runnable action)
	{ INCOMING.add(new Object[]{delay, action}); }

	public static void clearServerWork()
	{ INCOMING.clear(); QUEUE.clear(); }

	public static void serverTick(net.minecraft.server.MinecraftServer server)
	{
		int now = server.method_3780();

		Object[] item;
		while((item = INCOMING.poll()) != null)
			QUEUE.add(new Work(now + (Integer)item[0], (Runnable)item[1]));

		// Work queued by an action during this loop stays in INCOMING until the next serverTick,
		// even with delay 0.
		while(!QUEUE.isEmpty() && now >= QUEUE.peek().tick())
			QUEUE.poll().action().run();
	}
}
