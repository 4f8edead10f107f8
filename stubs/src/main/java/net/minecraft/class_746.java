/*
 * Stand-in for Minecraft's class_746 (client/network/ClientPlayerEntity): only what this project calls, written from its calls,
 * not from the game's code. The client's player, paired with its server player; chat lines it is
 * shown are kept in order.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
	public class_744 field_3913 = new class_744();  // input
	public class_634 field_3944 = new class_634(this);  // networkHandler

	/** The server player this client is connected to, or null. */
	public class_3222 pairedServer;
	/** Chat lines shown to this player, oldest first. */
	public final List<String> chat = new ArrayList<>();

	public class_746(class_638 world, GameProfile profile) {
		super(world, profile);
	}

	/** Reads the input keys, then moves by them. */
	@Override
	public void method_6007() {  // tickMovement
		field_3913.method_225();
		method_5660(field_3913.field_54155.sneak());
		field_6212 = field_3913.method_3128().field_1343;
		field_6250 = field_3913.method_3128().field_1342;
		super.method_6007();
	}

	@Override
	public void method_7353(class_2561 message, boolean overlay) {  // sendMessage
		// Overlay messages go into the same list here, while Minecraft shows them above the
		// hotbar, not in chat.
		chat.add(message.getString());
	}
}
