/*
 * Stand-in host: the java agent (-javaagent) that boots the served sponge-mixin with the mod's
 * valretix.mixins.json and passes each stand-in Minecraft class through the Mixin transformer as it
 * loads, the way the Fabric loader does for the real game.
 */
package host;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	private static final Pattern SYNTHETIC = Pattern.compile("org/spongepowered/asm/synthetic/[A-Za-z0-9_/$]+");
	private static final Set<String> DEFINED = new HashSet<>();

	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		Mixins.addConfiguration("valretix.mixins.json");
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = HostMixinService.factory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only classes under net/minecraft/ go through Mixin here; the Fabric loader
				// passes every class it loads, so a mixin aimed at any other class is never
				// applied.
				if (className == null || !className.startsWith("net/minecraft/"))
					return null;
				try {
					String name = className.replace('/', '.');
					byte[] out = transformer.transformClassBytes(name, name, bytes);
					defineSynthetic(transformer, instrumentation, out);
					return out;
				} catch (Throwable error) {
					// The JVM drops a transformer's exception silently; a failed mixin must show.
					System.err.println("Mixin failed on " + className + ": " + error);
					error.printStackTrace();
					Runtime.getRuntime().halt(3);
					return null;
				}
			}
		});
	}

	/**
	 * Classes that Mixin generates for a transformed class (the Args subclasses of @ModifyArgs) are
	 * not on the class path; they are put in a jar that the system class loader searches.
	 */
	private static void defineSynthetic(IMixinTransformer transformer, Instrumentation instrumentation, byte[] bytes) throws Exception {
		if (bytes == null)
			return;
		Map<String, byte[]> found = new LinkedHashMap<>();
		Matcher m = SYNTHETIC.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
		while (m.find()) {
			if (DEFINED.add(m.group())) {
				byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), m.group().replace('/', '.'));
				if (generated != null)
					found.put(m.group(), generated);
			}
		}
		if (found.isEmpty())
			return;
		File jar = File.createTempFile("mixin-synthetic", ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (Map.Entry<String, byte[]> e : found.entrySet()) {
				out.putNextEntry(new JarEntry(e.getKey() + ".class"));
				out.write(e.getValue());
			}
		}
		instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar));
	}
}
