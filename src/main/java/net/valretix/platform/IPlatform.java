package net.valretix.platform;

import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_8710;

/**
 * One implementation per loader, reached through Services.PLATFORM.
 */
public interface IPlatform {

    String loaderName();

    Path configDir();

    /**
     * On Fabric this follows the loader's environment type, so a dedicated server reports false.
     */
    boolean isClient();

    /** Persistent mod NBT of any entity. */
    class_2487 persistentData(class_1297 entity);

    /** Send a custom packet to the server. */
    void sendToServer(class_8710 payload);

    /** Send a custom packet to one client. */
    void sendToPlayer(class_3222 player, class_8710 payload);

    /** Render the edit box without its text shadow, where the loader supports it. */
    void noTextShadow(class_342 box);

    /** The key a binding currently maps to. */
    class_3675.class_306 boundKey(class_304 mapping);
}
