/*
 * Stand-in host: the Mixin service bootstrap for HostMixinService (found through META-INF/services).
 */
package host;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class HostMixinBootstrap implements IMixinServiceBootstrap {

	@Override
	public String getName() {
		return "Valretix stand-in host";
	}

	@Override
	public String getServiceClassName() {
		return HostMixinService.class.getName();
	}

	@Override
	public void bootstrap() {
	}
}
