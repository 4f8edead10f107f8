/*
 * Stand-in for Minecraft's class_636 (client/network/ClientPlayerInteractionManager): only what this project calls, written from its calls,
 * not from the game's code. The client's attacks and block breaking, handed to its server player:
 * a block breaks at once in creative or when one tick's progress reaches it, else progress adds
 * up tick by tick while the player keeps at it.
 */
package net.minecraft;

public class class_636 {
	private final class_310 field_3712;  // client
	private class_2338 field_3714;  // currentBreakingPos
	private float field_3715;  // currentBreakingProgress
	private boolean field_3717;  // breakingBlock

	public class_636(class_310 client) {
		this.field_3712 = client;
	}

	/** Uses the hand on a block: a held block is placed against the side that was hit. */
	public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {  // interactBlock
		if (!(player.method_6047().method_7909() instanceof class_1747 item) || player.pairedServer == null)
			return class_1269.field_5811;
		class_2338 at = hit.method_17777().method_10093(hit.method_17780());
		class_3218 world = player.pairedServer.method_51469();
		if (!world.method_8320(at).method_45474())
			return class_1269.field_5811;
		// The block's default state is set directly, without the placement rules, sounds or events
		// Minecraft applies.
		world.method_8652(at, item.method_7711().method_9564(), 3);
		if (!player.pairedServer.method_68878())
			player.pairedServer.method_6047().method_7934(1);
		return class_1269.field_5812;
	}

	/** Uses the held item in the air; the stand-in's items have no use of their own. */
	public class_1269 method_2919(class_1657 player, class_1268 hand) {  // interactItem
		return class_1269.field_5811;
	}

	/** The player hits the entity: its server player makes the attack, and the swing recharges. */
	public void method_2918(class_1657 player, class_1297 target) {  // attackEntity
		if (player instanceof class_746 client && client.pairedServer != null)
			client.pairedServer.method_7324(target);
		player.method_7324(target);
		player.method_7350();
	}

	/** Starts breaking the block; true when there is something to break. */
	public boolean method_2910(class_2338 pos, class_2350 side) {  // attackBlock
		class_746 player = field_3712.field_1724;
		if (player.method_73183().method_8320(pos).method_26215())
			return false;
		field_3717 = false;
		if (player.method_68878() || delta(player, pos) >= 1.0F)
			method_2899(pos);
		else {
			field_3717 = true;
			field_3714 = pos;
			field_3715 = 0.0F;
		}
		return true;
	}

	/** Goes on breaking the block it started on, or starts on another. */
	public boolean method_2902(class_2338 pos, class_2350 side) {  // updateBlockBreakingProgress
		if (!field_3717 || !pos.equals(field_3714))
			return method_2910(pos, side);
		field_3715 += delta(field_3712.field_1724, pos);
		if (field_3715 >= 1.0F) {
			// No cooldown follows a break here, unlike Minecraft's five-tick pause before the next
			// block.
			field_3717 = false;
			method_2899(pos);
		}
		return true;
	}

	/** The block breaks: the server player breaks it. */
	public boolean method_2899(class_2338 pos) {  // breakBlock
		class_3222 server = field_3712.field_1724.pairedServer;
		return server != null && server.field_13974.method_14266(pos);
	}

	/** One tick's share of breaking the block with the held stack and the break speed attribute. */
	private static float delta(class_1657 player, class_2338 pos) {
		class_2680 state = player.method_73183().method_8320(pos);
		float hardness = state.method_26214(player.method_73183(), pos);
		if (hardness < 0.0F)
			return 0.0F;
		class_1799 hand = player.method_6047();
		// Only the stack's speed and the break speed attribute count here, while Minecraft also
		// weighs efficiency, haste, mining fatigue, water and being off the ground.
		float speed = hand.method_7924(state) * (float) player.method_5996(class_5134.field_49076).method_6194();
		return speed / hardness / (!state.method_29291() || hand.method_7951(state) ? 30 : 100);
	}
}
