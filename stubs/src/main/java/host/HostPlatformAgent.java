/*
 * Stand-in host: Mixin's platform agent for the stand-in, which says the game runs as the client (the
 * integrated client with its server), so the client mixins apply too.
 */
package host;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public final class HostPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {

	@Override
	public void init() {
	}

	@Override
	public String getSideName() {
		return "CLIENT";
	}

	@Override
	public Collection<IContainerHandle> getMixinContainers() {
		return List.of();
	}
}
