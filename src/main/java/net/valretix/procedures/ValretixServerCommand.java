/*
 * Defines a server command whose access check and argument handling are both handed to
 * ValretixServerMode: isConsole decides who may run it, and run carries it out, with a false
 * result from run turned into a usage error that shows the syntax text.
 */
package net.valretix.procedures;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;

public final class ValretixServerCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "valretix";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/valretix owner <name> | /valretix dummy <name> | /valretix dummy remove <name>";
    }

    @Override
    public int func_82362_a() {
        // Returns 4 as the required level, but the override below decides access without comparing
        // against this value.
        return 4;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // This check replaces the default permission-level test, so only senders that
        // ValretixServerMode.isConsole accepts may run the command.
        return ValretixServerMode.isConsole(sender);
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!ValretixServerMode.run(sender, args)) {
            // The error message is the three-form syntax text, passed with no format arguments.
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }
    }
}
