/*
 * Holds the single IPlatform that ServiceLoader finds when this class loads, shared through the
 * static PLATFORM field.
 */
package net.valretix.platform;

import java.util.ServiceLoader;

/**
 * Loads the one IPlatform of the running loader, named in META-INF/services.
 */
public final class Services {

    /**
     * With several providers listed, only the first found is used. With none, class initialization
     * fails with the IllegalStateException.
     */
    public static final IPlatform PLATFORM = ServiceLoader.load(IPlatform.class, Services.class.getClassLoader())
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("No IPlatform implementation found"));

    private Services() {
    }
}
