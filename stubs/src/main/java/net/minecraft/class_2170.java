/*
 * Stand-in for Minecraft's class_2170 (server/command/CommandManager): only what this project calls, written from its calls,
 * not from the game's code. Holds the server's command dispatcher with the game's recipe and
 * advancement commands; a command that fails to parse or run tells its source.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
	private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();  // dispatcher

	/** The game's advancements that the project names, each tab (a word ending in '/') with its root first. */
	private static final String ADVANCEMENTS = """
			story/ root mine_stone upgrade_tools smelt_iron obtain_armor lava_bucket iron_tools
			deflect_arrow form_obsidian mine_diamond enter_the_nether shiny_gear enchant_item
			cure_zombie_villager follow_ender_eye enter_the_end
			nether/ root return_to_sender find_bastion obtain_ancient_debris fast_travel find_fortress
			obtain_crying_obsidian distract_piglin ride_strider uneasy_alliance loot_bastion use_lodestone
			netherite_armor get_wither_skull obtain_blaze_rod charge_respawn_anchor explore_nether
			summon_wither brew_potion create_beacon all_potions create_full_beacon all_effects
			end/ root kill_dragon dragon_egg enter_end_gateway respawn_dragon dragon_breath find_end_city
			elytra levitate
			adventure/ root voluntary_exile kill_a_mob trade sleep_in_bed shoot_arrow throw_trident
			honey_block_slide ol_betsy totem_of_undying summon_iron_golem hero_of_the_village
			whos_the_pillager_now two_birds_one_arrow arbalistic kill_all_mobs adventuring_time
			very_very_frightening sniper_duel bullseye spyglass_at_parrot spyglass_at_ghast
			spyglass_at_dragon fall_from_world_height walk_on_powder_snow_with_leather_boots
			play_jukebox_in_meadows lightning_rod_with_villager_no_fire avoid_vibration
			kill_mob_near_sculk_catalyst trade_at_world_height salvage_sherd
			craft_decorated_pot_using_only_sherds trim_with_any_armor_pattern
			trim_with_all_exclusive_armor_patterns read_power_of_chiseled_bookshelf minecraft_trials_edition
			crafters_crafting_crafters under_lock_and_key blowback who_needs_rockets overoverkill revaulting
			lighten_up
			husbandry/ root plant_seed breed_an_animal tame_an_animal fishy_business tactical_fishing
			safely_harvest_honey silk_touch_nest ride_a_boat_with_a_goat make_a_sign_glow wax_on wax_off
			axolotl_in_a_bucket kill_axolotl_target tadpole_in_a_bucket allay_deliver_item_to_player
			allay_deliver_cake_to_note_block froglights leash_all_frog_variants obtain_sniffer_egg
			feed_snifflet plant_any_sniffer_seed balanced_diet bred_all_animals complete_catalogue
			obtain_netherite_hoe repair_wolf_armor remove_wolf_armor whole_pack
			""";
	private static final List<String> ALL = new ArrayList<>();

	static {
		String tab = "";
		for (String word : ADVANCEMENTS.strip().split("\\s+"))
			if (word.endsWith("/"))
				tab = word;
			else
				ALL.add("minecraft:" + tab + word);
	}

	/**
	 * Registers the game's own commands that the project runs: {@code recipe give|take @s *} and
	 * {@code advancement grant|revoke @s everything|only <id>|from <id>}, where from takes a tab's
	 * root with every advancement of its tab.
	 */
	public class_2170(class_5364 environment, class_7157 registryAccess) {
		// Neither command is gated by permission level here, unlike Minecraft, which requires
		// level 2 for recipe and advancement; @s is also a plain literal here rather than an
		// entity selector.
		LiteralArgumentBuilder<class_2168> recipe = method_9247("recipe");
		for (String action : new String[] {"give", "take"})
			recipe.then(method_9247(action).then(method_9247("@s").then(method_9247("*").executes(context -> {
				if (!(context.getSource().method_9228() instanceof class_1657 player))
					return 0;
				// Taking recipes always reports 1 here, unlike Minecraft, which counts the recipes
				// locked and fails the command when there were none.
				if (action.equals("take")) {
					player.unlockedRecipes.clear();
					return 1;
				}
				return player.method_7254(context.getSource().method_9211().method_3772().method_8126());
			}))));
		field_9832.register(recipe);
		ArgumentType<String> known = reader -> {
			String id = reader.readWord();
			if (!ALL.contains(id))
				throw new CommandSyntaxException("Unknown advancement: " + id);
			return id;
		};
		LiteralArgumentBuilder<class_2168> advancement = method_9247("advancement");
		for (String action : new String[] {"grant", "revoke"}) {
			LiteralArgumentBuilder<class_2168> self = method_9247("@s");
			self.then(method_9247("everything").executes(context -> advancements(context.getSource(), action, ALL)));
			for (String mode : new String[] {"only", "from"})
				self.then(method_9247(mode).then(method_9244("advancement", known).executes(context -> {
					String id = context.getArgument("advancement", String.class);
					String tab = id.substring(0, id.lastIndexOf('/') + 1);
					// A from with an id other than a tab's root changes only that id here, unlike
					// Minecraft, where from takes the advancement together with all its children.
					return advancements(context.getSource(), action, mode.equals("from") && id.endsWith("/root")
							? ALL.stream().filter(each -> each.startsWith(tab)).toList() : List.of(id));
				})));
			advancement.then(method_9247(action).then(self));
		}
		field_9832.register(advancement);
	}

	/** Grants or takes back the advancements for the source's player; how many changed. */
	private static int advancements(class_2168 source, String action, List<String> ids) {
		if (!(source.method_9228() instanceof class_1657 player))
			return 0;
		int changed = 0;
		for (String id : ids)
			if (action.equals("grant") ? player.advancements.add(id) : player.advancements.remove(id))
				changed++;
		// A count of 0 is simply returned here, unlike Minecraft, which fails the command when
		// nothing was granted or revoked.
		return changed;
	}

	public CommandDispatcher<class_2168> method_9235() { return field_9832; }  // getDispatcher

	/** Runs a command line, with or without its leading slash. */
	public void method_44252(class_2168 source, String command) {  // executeWithPrefix
		try {
			field_9832.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException error) {
			source.method_9213(class_2561.method_43470(error.getMessage()));
		}
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }  // literal
	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }  // argument

	public static enum class_5364 {
		field_25419,  // ALL
		field_25420,  // DEDICATED
		field_25421  // INTEGRATED
	}
}
