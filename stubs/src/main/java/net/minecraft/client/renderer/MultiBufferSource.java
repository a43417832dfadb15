// Stand-in for the game's buffer source of the level render. Nothing is drawn: what the mod puts
// in the buffers (quads and text, at their world positions) is printed when a batch ends.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final List<String> drawn = new ArrayList<>();
        private final List<Vector3f> vertices = new ArrayList<>();
        private int color;

        /**
         * The render type is ignored and all buffers share one vertex list and color, unlike the
         * game, which batches each type apart; each four vertices become one reported quad at
         * their averaged position, and UV, overlay, light and normals are dropped.
         */
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                    vertices.add(pose.transformPosition(x, y, z, new Vector3f()));
                    if (vertices.size() == 4) {
                        Vector3f center = new Vector3f();
                        vertices.forEach(center::add);
                        drawn.add(String.format(Locale.ROOT, "quad #%08X at %s", color, worldPosition(center.div(4))));
                        vertices.clear();
                    }
                    return this;
                }

                public VertexConsumer setColor(int argb) {
                    color = argb;
                    return this;
                }

                public VertexConsumer setUv(float u, float v) {
                    return this;
                }

                public VertexConsumer setOverlay(int overlay) {
                    return this;
                }

                public VertexConsumer setLight(int light) {
                    return this;
                }

                public VertexConsumer setNormal(float x, float y, float z) {
                    return this;
                }
            };
        }

        /** Used by the font when it draws text into this buffer; the position is camera-relative. */
        public void addText(String text, Vector3f position, int color) {
            drawn.add(String.format(Locale.ROOT, "text \"%s\" #%08X at %s", text, color, worldPosition(position)));
        }

        public void endBatch() {
            drawn.forEach(line -> System.out.println("world: " + line));
            drawn.clear();
        }

        private static String worldPosition(Vector3f relative) {
            Vec3 camera = Minecraft.getInstance().getEntityRenderDispatcher().camera.position();
            return String.format(Locale.ROOT, "(%.1f, %.1f, %.1f)", camera.x + relative.x, camera.y + relative.y, camera.z + relative.z);
        }
    }
}
