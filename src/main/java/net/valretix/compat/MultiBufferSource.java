package net.valretix.compat;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.WorldVertexBufferUploader;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

/** Immediate buffer source: one {@link BufferBuilder} batched lazily per render type. */
public final class MultiBufferSource {

    private MultiBufferSource() {
    }

    public static BufferSource immediate(BufferBuilder buffer) {
        return new BufferSource(buffer);
    }

    public static final class BufferSource {

        private static final WorldVertexBufferUploader UPLOADER = new WorldVertexBufferUploader();

        private final BufferBuilder buffer;

        private final VertexConsumer consumer;

        /**
         * Null when no batch is open. getBuffer opens a batch and endBatch closes it.
         */
        private RenderType open;

        BufferSource(BufferBuilder buffer) {
            this.buffer = buffer;
            this.consumer = new VertexConsumer(buffer);
        }

        /** The vertex consumer for {@code type}; switching types closes the
            current batch. */
        public VertexConsumer getBuffer(RenderType type) {
            // Render types are compared by reference, so two separately built types of the same
            // shape still close and reopen the batch. Every batch uses the same vertex format
            // whatever the type.
            if (open != type) {
                endBatch();
                open = type;
                buffer.func_181668_a(type.mode, DefaultVertexFormats.field_181706_f);
            }
            return consumer;
        }

        /** Closes, uploads and draws the current batch under its render type.
            A no-op without an open batch. */
        public void endBatch() {
            RenderType type = open;
            if (type == null) {
                return;
            }
            // Cleared first, so a failure while finishing or drawing still leaves no batch marked
            // open.
            open = null;
            buffer.func_178977_d();
            type.setup();
            // GL state is restored even when the upload throws.
            try {
                UPLOADER.func_181679_a(buffer);
            } finally {
                type.clear();
            }
        }
    }
}
