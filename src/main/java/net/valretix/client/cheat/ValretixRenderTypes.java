package net.valretix.client.cheat;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_10799;
import net.minecraft.class_12245;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_2960;

public final class ValretixRenderTypes {
    public static final float NEAR_WIDTH = 2.5F;
    public static final float FAR_WIDTH = 4.0F;

    private static final RenderPipeline SEE_THROUGH_LINES = RenderPipeline.builder(class_10799.field_56859)
            .withLocation(class_2960.method_60655("valretix", "pipeline/esp_lines"))
            .withBlend(BlendFunction.TRANSLUCENT)
            .withCull(false)
            .withDepthWrite(false)
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .build();

    private static final RenderPipeline TILES = RenderPipeline.builder(class_10799.field_56860)
            .withLocation(class_2960.method_60655("valretix", "pipeline/light_tiles"))
            .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
            .withBlend(BlendFunction.TRANSLUCENT)
            .withCull(false)
            .withDepthWrite(false)
            .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
            .build();

    public static final class_1921 ESP_LINES = class_1921.method_75940("astro_esp",
        class_12247.method_75927(SEE_THROUGH_LINES)
            .method_75930(class_12245.field_63976)
            .method_75938());

    public static final class_1921 ESP_FAR_LINES = ESP_LINES;

    public static final class_1921 LIGHT_TILES = class_1921.method_75940("valretix_light",
        class_12247.method_75927(TILES)
            .method_75938());

    private ValretixRenderTypes() {
    }
}
