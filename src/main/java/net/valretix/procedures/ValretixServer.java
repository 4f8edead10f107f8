package net.valretix.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.valretix.network.ValretixBinMessage;
import net.valretix.network.ValretixServerLock;
import net.valretix.platform.ValretixData;
import net.valretix.platform.ValretixNet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * The mode's whole server side. One run(...) action dispatcher (everything
 * is sent as a fixed packet; never command text from the client), the
 * personal bin and the auto modes driven by the server tick.
 */
public final class ValretixServer {
	private ValretixServer() {
	}

	//: Persistent keys used by the mode
	public static final String TRASH = "valretixTrash";
	public static final String KILL = "astroAutoKill";
	public static final String TAME = "astroAutoTame";
	public static final String KILL_ANIMALS = "astroKillAnimals";
	public static final String KILL_FILTER = "astroKillFilter";
	public static final String ESP_FILTER = "astroEspFilter";
	public static final String ITEM_FILTER = "astroItemFilter";
	public static final String TRACER_FILTER = "astroTracerFilter";
	public static final String ESP_RANGE = "astroEspRange";
	public static final int BIN_SIZE = 18;

	public static void run(Player player, String op, String arg, int iA, int iB) {
		if (player == null || op == null)
			return;
		//: Rank/perm edits go straight to the server mode, before the permission check
		if (player instanceof ServerPlayer staff && ("rank".equals(op) || "perm".equals(op))) {
			if ("rank".equals(op))
				ValretixServerMode.setRank(staff, arg, iA);
			else {
				String[] pair = arg == null ? new String[0] : arg.split("\\|", 2);
				if (pair.length == 2)
					ValretixServerMode.setPerm(staff, pair[0], pair[1], iA);
			}
			return;
		}
		if (!ValretixServerMode.check(player, ValretixPermMap.forOp(op, arg, iA)))
			return;
		if (player.m_9236_().m_7654_() != null && player.m_9236_().m_7654_().m_6982_()
				&& !ValretixServerLock.allowCheats())
			return;
		//: One bad item/entity/block must never take the packet handler down —
		// a failed edit comes back as a chat reason instead of a dead packet
		try {
			switch (op) {
				case "enchant" -> enchant(player, arg, iA);
				case "rename" -> rename(player, arg, iA);
				case "repair" -> repair(player);
				case "unbreak" -> unbreak(player);
				case "potion" -> potion(player, arg, iA, iB);
				case "killboss" -> killBoss(player, iA);
				case "trashput" -> trashPut(player);
				case "trashtake" -> trashTake(player, iA);
				case "trashclear" -> trashClear(player);
				case "trashsync" -> sendBin(player);
				case "filter" -> filter(player, arg, iA);
				case "aura" -> ValretixAura.set(player, arg, iA);
				case "autokill" -> toggle(player, KILL, "Auto kill");
				case "autotame" -> toggle(player, TAME, "Auto tame");
				case "remember" -> ValretixWorlds.toggle(player);
				case "tune" -> tune(player, arg, iA);
				case "guard" -> guard(player, arg, iA == 1);
				case "act" -> ValretixActions.run(player, arg);
				case "auto" -> autoAct(player, arg);
				case "xp" -> player.m_6749_(iA);
				default -> AstroHacks.chat(player, "Unknown action.");
			}
		} catch (RuntimeException error) {
			AstroHacks.chat(player, "That action was stopped: " + error.getClass().getSimpleName());
		}
		if (player instanceof ServerPlayer server)
			ValretixSync.send(server);
	}

	// ── Edits ─────────────────────────────────────────────────────────────

	public static void enchant(Player player, String id, int level) {
		ItemStack hand = player.m_21205_();
		if (hand.m_41619_()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		Optional<Enchantment> enchantment =
				BuiltInRegistries.f_256876_.m_6612_(new ResourceLocation(id == null ? "" : id));
		if (enchantment.isEmpty()) {
			AstroHacks.chat(player, "That enchantment is not in this version.");
			return;
		}
		int max = Math.max(1, enchantment.get().m_6586_());
		int use = Math.max(1, Math.min(max, level));
		Map<Enchantment, Integer> all = EnchantmentHelper.m_44831_(hand);
		all.put(enchantment.get(), use);
		EnchantmentHelper.m_44865_(all, hand);
		AstroHacks.chat(player, "Enchanted at level " + use + ".");
	}

	public static void rename(Player player, String text, int rgb) {
		ItemStack hand = player.m_21205_();
		if (hand.m_41619_()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		String name = text == null ? "" : text.trim();
		if (name.isEmpty()) {
			hand.m_41787_();
			AstroHacks.chat(player, "Name cleared.");
			return;
		}
		if (name.length() > 32)
			name = name.substring(0, 32);
		int color = rgb & 0xFFFFFF;
		MutableComponent component =
				Component.m_237113_(name).m_130948_(Style.f_131099_.m_178520_(color));
		hand.m_41714_(component);
		AstroHacks.chat(player, "Renamed.");
	}

	public static void repair(Player player) {
		ItemStack hand = player.m_21205_();
		if (hand.m_41619_()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		hand.m_41721_(0);
		AstroHacks.chat(player, "Repaired.");
	}

	public static void unbreak(Player player) {
		ItemStack hand = player.m_21205_();
		if (hand.m_41619_()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		if (unbreakable(hand)) {
			hand.m_41784_().m_128473_("Unbreakable");
			AstroHacks.chat(player, "Unbreakable off.");
		} else {
			hand.m_41784_().m_128379_("Unbreakable", true);
			AstroHacks.chat(player, "Unbreakable on.");
		}
	}

	public static boolean unbreakable(ItemStack hand) {
		return hand != null && !hand.m_41619_() && hand.m_41782_()
				&& hand.m_41783_().m_128471_("Unbreakable");
	}

	public static void potion(Player player, String effectId, int duration, int amplifier) {
		Optional<MobEffect> effect =
				BuiltInRegistries.f_256974_.m_6612_(new ResourceLocation(effectId == null ? "" : effectId));
		if (effect.isEmpty()) {
			AstroHacks.chat(player, "That effect is not in this version.");
			return;
		}
		int ticks = duration <= 0 ? 3600 : duration;
		int amp = Math.max(0, Math.min(4, amplifier));
		ItemStack potion = new ItemStack(Items.f_42589_);
		PotionUtils.m_43552_(potion, List.of(new MobEffectInstance(effect.get(), ticks, amp)));
		potion.m_41784_().m_128405_("CustomPotionColor", effect.get().m_19484_());
		if (!player.m_150109_().m_36054_(potion))
			player.m_36176_(potion, false);
		AstroHacks.chat(player, "Potion given.");
	}

	public static void killBoss(Player player, int which) {
		if (!(player.m_9236_() instanceof ServerLevel level))
			return;
		Class<?> type = which == 0 ? WitherBoss.class : EnderDragon.class;
		int n = 0;
		for (Entity entity : level.m_8583_())
			if (type.isInstance(entity) && entity.m_6084_()) {
				entity.m_6074_();
				n++;
			}
		AstroHacks.chat(player, n == 0 ? "None of those are loaded." : "Removed " + n + ".");
	}

	// ── Personal bin (server-side) ────────────────────────────────────────

	public static void trashPut(Player player) {
		ItemStack hand = player.m_21205_();
		if (hand.m_41619_()) {
			AstroHacks.chat(player, "Hold an item to put it in the bin.");
			return;
		}
		ListTag list = trash(player);
		if (list.size() >= BIN_SIZE) {
			AstroHacks.chat(player, "The bin is full. Take something out or empty it.");
			return;
		}
		list.add(hand.m_41739_(new CompoundTag()));
		ValretixData.of(player).m_128365_(TRASH, list);
		hand.m_41764_(0);
		sendBin(player);
	}

	public static void trashTake(Player player, int index) {
		ListTag list = trash(player);
		if (index < 0 || index >= list.size())
			return;
		ItemStack stack = ItemStack.m_41712_(list.m_128728_(index));
		list.remove(index);
		ValretixData.of(player).m_128365_(TRASH, list);
		if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack))
			player.m_36176_(stack, false);
		sendBin(player);
	}

	public static void trashClear(Player player) {
		ValretixData.of(player).m_128473_(TRASH);
		AstroHacks.chat(player, "Bin emptied.");
		sendBin(player);
	}

	public static void sendBin(Player player) {
		if (!(player instanceof ServerPlayer server))
			return;
		List<ItemStack> items = new ArrayList<>();
		for (Tag tag : trash(player)) {
			ItemStack stack = tag instanceof CompoundTag compound ? ItemStack.m_41712_(compound) : ItemStack.f_41583_;
			if (!stack.m_41619_())
				items.add(stack);
		}
		ValretixNet.toPlayer(server, new ValretixBinMessage(items));
	}

	public static ListTag trash(Player player) {
		Tag raw = ValretixData.of(player).m_128423_(TRASH);
		return raw instanceof ListTag list ? list : new ListTag();
	}

	// ── Filters (keys limited to the known filters) ───────────────────────

	public static void filter(Player player, String spec, int ignored) {
		String text = spec == null ? "" : spec;
		int split = text.indexOf(':');
		String key = split < 0 ? ESP_FILTER : text.substring(0, split);
		text = split < 0 ? text : text.substring(split + 1);
		if (!ESP_FILTER.equals(key) && !ITEM_FILTER.equals(key) && !TRACER_FILTER.equals(key)
				&& !KILL_FILTER.equals(key) && !"astroAuraFilter".equals(key))
			key = ESP_FILTER;
		ValretixData.of(player).m_128359_(key, text.toLowerCase(Locale.ROOT));
	}

	public static void toggle(Player player, String key, String label) {
		boolean on = !ValretixData.of(player).m_128471_(key);
		ValretixData.of(player).m_128379_(key, on);
		AstroHacks.chat(player, label + (on ? " on." : " off."));
	}

	// ── Server tick: auto modes ───────────────────────────────────────────

	public static void tick(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel level))
			return;
		if (player.f_19797_ % 5 != 0)
			return;
		if (ValretixData.of(player).m_128471_(TAME))
			tameNear(level, player);
		if (ValretixData.of(player).m_128471_(KILL))
			killNear(level, player);
	}

	private static void tameNear(ServerLevel level, Player player) {
		AABB box = player.m_20191_().m_82400_(8);
		for (TamableAnimal animal : level.m_6443_(TamableAnimal.class, box,
				candidate -> !candidate.m_21824_()))
			animal.m_21828_(player);
		for (AbstractHorse horse : level.m_6443_(AbstractHorse.class, box,
				candidate -> !candidate.m_30614_()))
			horse.m_30637_(player);
	}

	private static void killNear(ServerLevel level, Player player) {
		String filter = ValretixData.of(player).m_128461_(KILL_FILTER);
		//: Without a filter only hostiles die, plus wild animals when that switch is on
		boolean animals = ValretixData.of(player).m_128471_(KILL_ANIMALS);
		AABB box = player.m_20191_().m_82400_(16);
		for (LivingEntity entity : level.m_6443_(LivingEntity.class, box,
				e -> e.m_6084_() && !(e instanceof Player) && !ownedBy(e, player) && matches(e, filter))) {
			boolean hostile = filter.isEmpty() ? entity instanceof Enemy : true;
			if (hostile || (animals && wildAnimal(entity)))
				entity.m_6074_();
		}
	}

	private static boolean wildAnimal(LivingEntity entity) {
		return (entity instanceof Animal || entity instanceof WaterAnimal
				|| entity instanceof AmbientCreature) && !entity.m_8077_()
				&& !(entity instanceof OwnableEntity owned && owned.m_21805_() != null);
	}

	private static boolean ownedBy(LivingEntity entity, Player player) {
		return entity instanceof OwnableEntity owned && player.m_20148_().equals(owned.m_21805_());
	}

	/** tokens are entity ids or names (substring) or groups (#hostile, #animals,...). */
	public static boolean matches(Entity entity, String filter) {
		if (filter == null || filter.isEmpty())
			return true;
		String id = entity.m_6095_().m_204041_().m_205785_().m_135782_().toString().toLowerCase(Locale.ROOT);
		String name = entity.m_7755_().getString().toLowerCase(Locale.ROOT);
		for (String token : filter.split("[,\\s]+")) {
			token = token.trim().toLowerCase(Locale.ROOT);
			if (token.isEmpty())
				continue;
			if (token.startsWith("#")) {
				if (inGroup(entity, token.substring(1)))
					return true;
			} else if (id.contains(token) || name.contains(token))
				return true;
		}
		return false;
	}

	public static boolean inGroup(Entity entity, String group) {
		return switch (group) {
			case "hostile" -> entity instanceof Enemy;
			case "animals" -> entity instanceof Animal || entity instanceof WaterAnimal
					|| entity instanceof AmbientCreature;
			case "players" -> entity instanceof Player;
			case "villagers" -> entity instanceof AbstractVillager || entity instanceof AbstractGolem;
			case "bosses" -> entity instanceof EnderDragon || entity instanceof WitherBoss
					|| entity instanceof ElderGuardian || entity instanceof Warden;
			default -> false;
		};
	}

	// ── Tune (speed/reach values, reapplied when active) ─────────────────

	private static void tune(Player player, String field, int value) {
		if ("speed".equals(field)) {
			ValretixData.of(player).m_128347_("astroSpeedValue", value / 10.0);
			if (ValretixData.of(player).m_128471_("astroSpeed"))
				AstroHacks.applySpeed(player, true, false);
		} else if ("reach".equals(field)) {
			ValretixData.of(player).m_128405_("astroReachValue", value);
			if (ValretixData.of(player).m_128471_("astroRange"))
				AstroHacks.applyRange(player, true, false);
		}
	}

	// ── Auto actions ──────────────────────────────────────────────────────

	private static void autoAct(Player player, String what) {
		if (!(player instanceof ServerPlayer)) return;
		switch (what == null ? "" : what) {
			case "heal" -> { if (player.m_21223_() <= 6) player.m_21153_(player.m_21233_()); }
			case "feed" -> feed(player);
			case "torch" -> placeTorch(player);
			case "mlg" -> placeWater(player);
			case "shield" -> { if (player.m_21206_().m_150930_(Items.f_42740_)) player.m_6672_(InteractionHand.OFF_HAND); }
			case "sword" -> holdBestSword(player);
			default -> { }
		}
	}

	private static void feed(Player player) {
		for (int slot = 0; slot < 9; slot++) {
			ItemStack stack = player.m_150109_().m_8020_(slot);
			if (stack.m_41614_()) {
				ItemStack eaten = stack.m_255036_(1);
				stack.m_41774_(1);
				player.m_36324_().m_38712_(eaten.m_41720_(), eaten);
				return;
			}
		}
	}

	private static void placeTorch(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel level)) return;
		int slot = slotOf(player, Items.f_42000_);
		if (slot < 0) return;
		BlockPos at = player.m_20183_();
		if (!level.m_8055_(at).m_60795_()) return;
		if (level.m_45517_(LightLayer.BLOCK, at) > 7) return;
		level.m_46597_(at, Blocks.f_50081_.m_49966_());
		player.m_150109_().m_8020_(slot).m_41774_(1);
	}

	private static void placeWater(Player player) {
		if (!(player.m_9236_() instanceof ServerLevel level)) return;
		int slot = slotOf(player, Items.f_42447_);
		if (slot < 0) return;
		BlockPos below = player.m_20183_().m_7495_();
		if (!level.m_8055_(below).m_247087_()) return;
		level.m_46597_(below, Blocks.f_49990_.m_49966_());
		player.m_150109_().m_6836_(slot, new ItemStack(Items.f_42446_));
		player.m_183634_();
	}

	private static void holdBestSword(Player player) {
		int best = player.m_150109_().f_35977_;
		float score = 0F;
		for (int slot = 0; slot < 9; slot++) {
			ItemStack stack = player.m_150109_().m_8020_(slot);
			String path = stack.m_41720_().toString().toLowerCase(Locale.ROOT);
			float value = path.contains("netherite") ? 5 : path.contains("diamond") ? 4
					: path.contains("iron") ? 3 : path.contains("sword") ? 2 : 0;
			if (value > score) { score = value; best = slot; }
		}
		if (score > 0) player.m_150109_().f_35977_ = best;
	}

	private static int slotOf(Player player, Item item) {
		for (int slot = 0; slot < 9; slot++)
			if (player.m_150109_().m_8020_(slot).m_150930_(item)) return slot;
		return -1;
	}

	//: Guard applies or removes a hidden effect on this player only
	private static void guard(Player player, String effectId, boolean on) {
		Optional<MobEffect> effect = BuiltInRegistries.f_256974_
				.m_6612_(new ResourceLocation(effectId == null ? "" : effectId));
		LivingEntity self = player;
		if (effect.isEmpty() || self == null) return;
		if (on) self.m_7292_(new MobEffectInstance(effect.get(), 900, 0, false, false));
		else self.m_21195_(effect.get());
	}

	public static int espRange(Player player) {
		if (player == null) return 128;
		int value = ValretixData.of(player).m_128451_(ESP_RANGE);
		return value <= 0 ? 128 : Math.max(16, Math.min(256, value));
	}
}
