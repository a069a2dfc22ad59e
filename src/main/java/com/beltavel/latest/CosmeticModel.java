/*
 * Loads and draws one animated cosmetic. load inflates a .wcm resource, and the constructor parses
 * its header, its bones with their quads, and its recolor rects. Textures are only created on the
 * first submit that loads them, before animateTextures can paint anything. After that, each
 * submit steps the cape and recolor flipbooks, poses every bone for the frame, and queues one draw
 * per Group. Each Group's emit callback transforms that group's quads by their bones' world
 * matrices.
 */
package com.beltavel.latest;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * One cosmetic model, loaded from a deflated .wcm resource. A forward-kinematics skeleton (a fixed
 * pre-transform per bone, plus rest values and optional keyframe tracks per transform channel) poses
 * the quads, which are submitted to the render command queue grouped by render type and texture.
 * Per-frame work reuses the shared matrices and vectors.
 */
final class CosmeticModel {
    /** Where a model attaches on the humanoid model. */
    static final int ROOT = 0, BODY = 1, HEAD = 2;
    /**
     * These are the quad kind bytes; CUTOUT is also what the render-type switch in submit falls
     * back to for any unlisted kind.
     */
    private static final int CUTOUT = 0, TRANSLUCENT = 1;
    /** Emissive quads always render fullbright, whatever the world light. */
    private static final int EMISSIVE = 2;
    // texture store -- a .wcm texture index names the model atlas or the cape
    private static final int ATLAS = 0, CAPE = 1;
    private static final int FULL_BRIGHT = 0x00F000F0;
    private static final String DIR = "/assets/beltavel/cosmetics/";

    final String id;
    final int anchor;
    private final int frames;
    private final int texW, texH;
    /**
     * This is true when the header's cape name is non-empty. It enables loading cape_<id>.png and
     * its frames strip, and tilting root bones with the player's cloak.
     */
    private final boolean cape;
    private class_2960 atlasId, capeId;
    private class_1043 atlas, capeTexture;
    private class_1011 capeFrames; // the vertical strip of cape frames, each 64 rows tall

    private final int count;
    /**
     * Each bone's parent index, negative for a root. pose reads a parent's world matrix from
     * earlier in the same pass, so parents must come before their children in file order.
     */
    private final int[] parent;
    private final float[] pre;                 // per bone: fixed pre-transform matrix, column-major
    private final float[] rest;                // per bone: rest values of the 9 channels
    /**
     * Indexed bone * 9 + channel; a non-null track holds one value per animation frame.
     */
    private final float[][] channels;          // per bone: tx ty tz rx ry rz sx sy sz, null = constant
    private final List<Group> groups = new ArrayList<>();
    private int[] atlasOriginal;       // the still atlas pixels; recolors composite off them
    private int[] overlays;            // per recolor rect: x, y, width, height on the atlas
    private float[] overlayUv;         // per recolor rect: the u/v origin and two corner u/v pairs
    private int[][] sequence;          // per frame: the recolor pixels, row-major
    /**
     * -1 matches no frame, so the first animateTextures call always paints.
     */
    private int shownFrame = -1;
    private final Matrix4f local = new Matrix4f();
    /**
     * One world matrix per bone, allocated once and overwritten on every pose call.
     */
    private final Matrix4f[] world;

    /** Quads batched by render kind and texture -- one submit per group per frame. Storage is a flat
     *  float[23] stride per quad: the normal (3 floats), then 4 corners of x, y, z, u, v. */
    private static final class Group {
        final int kind, texture;
        int quads;
        int[] part = new int[16];       // the bone that poses each quad
        float[] data = new float[368];  // 16 quads x 23 floats (3 normal, 4 corners x x y z u v)

        Group(int kind, int texture) {
            this.kind = kind;
            this.texture = texture;
        }

        /**
         * When full, both arrays double together, keeping part and data in step: the 17th quad
         * grows capacity from 16 to 32 quads and data from 368 to 736 floats.
         */
        void add(int bone, float[] quad) {
            if (quads == part.length) {
                part = Arrays.copyOf(part, quads * 2);
                data = Arrays.copyOf(data, quads * 2 * 23);
            }
            part[quads] = bone;
            System.arraycopy(quad, 0, data, quads * 23, 23);
            quads++;
        }
    }

    private CosmeticModel(String id, DataInputStream in) throws IOException {
        this.id = id;
        byte[] magic = new byte[4];
        in.readFully(magic);
        // Any other magic aborts the parse, and load turns the exception into a null model.
        if (magic[0] != 'W' || magic[1] != 'C' || magic[2] != 'M' || magic[3] != '1') {
            throw new IOException("not a Wind cosmetic");
        }
        // The read order is: magic, anchor byte, frame count, texture size, cape name, sequence
        // name, bone count. Then each bone gives its parent, pre-transform, rest values, animated
        // channels and quads. The recolor rects come last.
        anchor = in.readUnsignedByte();
        frames = in.readUnsignedShort();
        texW = in.readUnsignedShort();
        texH = in.readUnsignedShort();
        cape = !in.readUTF().isEmpty();
        String sequenceName = in.readUTF(); // the recolor sequence strip this model uses
        count = in.readUnsignedShort();
        parent = new int[count];
        pre = new float[count * 16];
        rest = new float[count * 9];
        channels = new float[count * 9][];
        world = new Matrix4f[count];
        float[] quad = new float[23];
        for (int i = 0; i < count; i++) {
            world[i] = new Matrix4f();
            parent[i] = in.readShort();
            float[] rows = new float[12];
            for (int k = 0; k < 12; k++) rows[k] = in.readFloat(); // row-major [R | t]
            // stored column-major for the Matrix4f
            int o = i * 16;
            // Row-major element (r, c) lands at c * 4 + r, so the translation column fills indices
            // 12 to 14. Indices 3, 7 and 11 keep the array's default zero, and 15 is set to 1,
            // completing the affine bottom row.
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 4; c++) pre[o + c * 4 + r] = rows[r * 4 + c];
            }
            pre[o + 15] = 1;
            for (int k = 0; k < 9; k++) rest[i * 9 + k] = in.readFloat();
            // Bit c of the mask marks channel c as animated; only those channels carry a min, a
            // max and one sample per frame.
            int mask = in.readUnsignedShort();
            for (int c = 0; c < 9; c++) {
                if ((mask & (1 << c)) != 0) {
                    float min = in.readFloat(), max = in.readFloat();
                    float[] track = new float[frames];
                    // Each sample is a 16-bit fraction of the min..max range: with min 0 and max
                    // 2, a raw 32767 becomes about 1.0.
                    for (int f = 0; f < frames; f++) track[f] = min + (max - min) * (in.readUnsignedShort() / 65535f);
                    channels[i * 9 + c] = track;
                }
            }
            int quads = in.readUnsignedShort();
            for (int q = 0; q < quads; q++) {
                int type = in.readUnsignedByte(), texture = in.readUnsignedByte();
                for (int k = 0; k < 23; k++) quad[k] = in.readFloat();
                // Quads are pooled across bones by kind and texture byte, and each quad keeps the
                // index of the bone that poses it.
                group(type, texture).add(i, quad);
            }
        }
        int rects = in.readUnsignedShort();
        // With no recolor rects, overlays and sequence stay null and animateTextures skips the
        // recolor step.
        if (rects > 0) {
            overlays = new int[rects * 4];
            overlayUv = new float[rects * 6];
            for (int i = 0; i < rects; i++) {
                for (int k = 0; k < 4; k++) overlays[i * 4 + k] = in.readUnsignedShort();
                for (int k = 0; k < 6; k++) overlayUv[i * 6 + k] = in.readFloat();
            }
            sequence = sequence(sequenceName);
        }
    }

    private Group group(int kind, int texture) {
        // Groups are found by a linear scan over kind and texture and kept in order of first
        // appearance, which is also the order submit queues them.
        for (Group g : groups) if (g.kind == kind && g.texture == texture) return g;
        Group g = new Group(kind, texture);
        groups.add(g);
        return g;
    }

    /** Load a converted model from the classpath, or null when it is absent or corrupt. */
    static CosmeticModel load(String id) {
        // A missing resource returns null. Any failure while parsing, such as a bad magic or a
        // truncated stream, is caught and also gives null. The resource stream is closed either
        // way.
        try (InputStream in = CosmeticModel.class.getResourceAsStream(DIR + id + ".wcm")) {
            if (in == null) return null;
            return new CosmeticModel(id, new DataInputStream(new InflaterInputStream(in)));
        } catch (Exception e) {
            return null;
        }
    }

    private static class_1011 image(String name) throws IOException {
        try (InputStream in = CosmeticModel.class.getResourceAsStream(DIR + name)) {
            if (in == null) throw new IOException("missing " + name);
            return class_1011.method_4309(in);
        }
    }

    /** A recolor sequence strip: its frames stacked 128 rows apart. */
    private static final Map<String, int[][]> SEQUENCES = new HashMap<>();

    private static int[][] sequence(String name) {
        // Strips are shared by name across models. A strip that fails to load yields null, which
        // computeIfAbsent does not store, so the next model naming it tries again.
        return SEQUENCES.computeIfAbsent(name, key -> {
            try (class_1011 strip = image("seq_" + key + ".png")) {
                // The frame count is the strip height divided by 128, dropping any leftover rows.
                // Each frame is flattened row-major at the strip's own width, while
                // animateTextures reads it as 64 pixels wide.
                int w = strip.method_4307(), h = 128, n = strip.method_4323() / h;
                int[][] out = new int[n][w * h];
                for (int f = 0; f < n; f++) for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                    out[f][y * w + x] = strip.method_61940(x, f * h + y);
                }
                return out;
            } catch (IOException e) {
                return null;
            }
        });
    }

    private void textures() throws IOException {
        // Loading runs once: after a call sets either id, later calls return at once (a failed
        // load has its ids cleared by submit).
        if (atlasId != null || capeId != null) return;
        class_1060 manager = class_310.method_1551().method_1531();
        if (cape) {
            capeId = class_2960.method_60655("beltavel", "cosmetic_cape_" + id);
            capeTexture = new class_1043(capeId::toString, image("cape_" + id + ".png"));
            capeFrames = image("cape_" + id + "_frames.png");
            manager.method_4616(capeId, capeTexture);
        }
        if (texW > 1) { // a model without its own texture gets no atlas
            atlasId = class_2960.method_60655("beltavel", "cosmetic_" + id);
            class_1011 img = image(id + ".png");
            if (overlays != null) { // remember what is under the recolor rects before it is painted over
                // The snapshot matters because compositing keeps the brighter channel. Painting a
                // frame over an already recolored atlas would keep every earlier frame's
                // highlights.
                atlasOriginal = new int[img.method_4307() * img.method_4323()];
                for (int y = 0; y < img.method_4323(); y++) {
                    for (int x = 0; x < img.method_4307(); x++) {
                        atlasOriginal[y * img.method_4307() + x] = img.method_61940(x, y);
                    }
                }
            }
            atlas = new class_1043(atlasId::toString, img);
            manager.method_4616(atlasId, atlas);
        }
    }

    /** Step the model's flipbooks to the animation frame: the cape strip onto the cape texture,
     *  and the recolor rects onto the atlas -- one upload each. */
    private void animateTextures(int frame) {
        // This is called on every submit, but the textures are only rewritten and uploaded when
        // the whole frame number changes.
        if (frame == shownFrame) return;
        shownFrame = frame;
        if (capeTexture != null && capeFrames != null) {
            // Cape frames are 64 rows tall, so a 256-row strip holds 4 frames, and frame 6 copies
            // the one starting at row 128 (6 % 4 * 64).
            int fh = 64, n = capeFrames.method_4323() / fh;
            capeFrames.method_47594(capeTexture.method_4525(), 0, frame % n * fh, 4, 4, 40, fh, false, false);
            capeTexture.method_4524();
        }
        if (overlays == null || sequence == null || atlas == null) return;
        // The recolor frame wraps the same way, by the sequence's own length.
        int[] tile = sequence[frame % sequence.length];
        class_1011 out = atlas.method_4525();
        int w = out.method_4307();
        for (int i = 0; i < overlays.length / 4; i++) {
            int rx = overlays[i * 4], ry = overlays[i * 4 + 1], rw = overlays[i * 4 + 2], rh = overlays[i * 4 + 3];
            float u00 = overlayUv[i * 6], v00 = overlayUv[i * 6 + 1];
            float du = overlayUv[i * 6 + 2] - u00, dv = overlayUv[i * 6 + 3] - v00;
            float eu = overlayUv[i * 6 + 4] - u00, ev = overlayUv[i * 6 + 5] - v00;
            for (int row = 0; row < rh; row++) {
                // Each atlas pixel samples at its center. a runs 0 to 1 across the rect and b runs
                // from 1 at the top to 0 at the bottom. The u/v is the origin plus a times the
                // first corner's offset plus b times the second's.
                float b = 1f - (row + 0.5f) / rh;
                for (int col = 0; col < rw; col++) {
                    float a = (col + 0.5f) / rw;
                    float tu = u00 + a * du + b * eu, tv = v00 + a * dv + b * ev;
                    // The u/v wrap to their fractional part and v is flipped. A v fraction of
                    // exactly 0 gives tv 1 and ty 128, which the clamp turns into 127, while tx
                    // wraps by its mask.
                    tu -= (float) Math.floor(tu);
                    tv = 1f - (tv - (float) Math.floor(tv));
                    int tx = (int) (tu * 64f) & 63, ty = (int) (tv * 128f);
                    if (ty > 127) ty = 127;
                    // each color channel takes the brighter of base and overlay; the alphas multiply
                    int base = atlasOriginal[(ry + row) * w + rx + col], s = tile[ty * 64 + tx];
                    // Example: base alpha 255 with overlay alpha 128 gives 128.
                    int alpha = (base >>> 24) * (s >>> 24) / 255;
                    int r = Math.max(base >> 16 & 255, s >> 16 & 255);
                    int g = Math.max(base >> 8 & 255, s >> 8 & 255), bl = Math.max(base & 255, s & 255);
                    out.method_61941(rx + col, ry + row, alpha << 24 | r << 16 | g << 8 | bl);
                }
            }
        }
        atlas.method_4524();
    }

    /** World transforms for the given frame, with the cape's root bones following the player's cape angles. */
    private float[] pose(float frame, float capePitch, float capeRoll) {
        // Frames loop: with 20 frames, frame 19.25 blends track[19] into track[0] at t = 0.25.
        int f0 = (int) Math.floor(frame) % frames, f1 = (f0 + 1) % frames;
        float t = frame - (float) Math.floor(frame);
        float[] out = new float[count * 16];
        float[] v = new float[9];
        for (int i = 0; i < count; i++) {
            for (int c = 0; c < 9; c++) {
                float[] track = channels[i * 9 + c];
                if (track == null) {
                    v[c] = rest[i * 9 + c];
                } else {
                    float a = track[f0], d = track[f1] - a;
                    if (c >= 3 && c <= 5) { // rotations step the short way around
                        // Rotation deltas are folded into -pi..pi. From 0.1 to 6.0 rad, d = 5.9
                        // becomes 5.9 - 2pi, about -0.38, so the bone turns back through zero
                        // instead of nearly a full circle.
                        d -= (float) (2 * Math.PI * Math.floor((d + Math.PI) / (2 * Math.PI)));
                    }
                    v[c] = a + d * t;
                }
            }
            // a cape's root bones tilt and roll with the player's cloak
            if (cape && parent[i] < 0) {
                v[3] += capePitch;
                v[5] += capeRoll;
            }
            // The local matrix is the bone's pre-transform, then its translation, its rotations in
            // Z, Y, X order, and its scale. A root's world matrix is its local one; a child's is
            // its parent's world times local.
            local.set(pre, i * 16).translate(v[0], v[1], v[2])
                    .rotateZ(v[5]).rotateY(v[4]).rotateX(v[3]).scale(v[6], v[7], v[8]);
            Matrix4f m = world[i];
            if (parent[i] >= 0) world[parent[i]].mul(local, m); else m.set(local);
            // The matrices are copied into a fresh array because the world matrices are
            // overwritten by the next pose, while the emit callbacks read this array whenever the
            // queue runs them.
            m.get(out, i * 16);
        }
        return out;
    }

    void submit(class_4587 pose, class_11659 commandQueue, int light, class_10055 state, float frame) {
        try {
            textures();
        } catch (IOException e) {
            atlasId = capeId = null; // loaded again on the next submit
            return; // missing or malformed texture -- skip the model this frame
        }
        animateTextures((int) frame); // recolor flipbooks step at whole frames
        // the player's cloak angles, in radians
        float capePitch = 0, capeRoll = 0;
        if (cape && state != null) {
            // The state's cloak values are taken as degrees: pitch is half of field_53537 plus
            // field_53536, and roll is half of field_53538, negated.
            capePitch = (float) Math.toRadians(state.field_53537 / 2f + state.field_53536);
            capeRoll = (float) Math.toRadians(-state.field_53538 / 2f);
        }
        float[] matrices = pose(frame, capePitch, capeRoll);
        for (Group g : groups) {
            class_2960 texture = g.texture == CAPE ? capeId : atlasId;
            // The cape id stays null for a model without a cape, and the atlas id stays null when
            // texW is 1 or less, so groups sampling them are skipped.
            if (texture == null) continue; // the texture this group samples was never loaded
            class_1921 renderType = switch (g.kind) {
                case TRANSLUCENT -> class_12249.method_76000(texture);
                case EMISSIVE -> class_12249.method_76002(texture);
                default -> class_12249.method_75994(texture);
            };
            // EMISSIVE groups pass FULL_BRIGHT in place of the world light.
            int quadLight = g.kind == EMISSIVE ? FULL_BRIGHT : light;
            commandQueue.method_73483(pose, renderType,
                    (entry, consumer) -> emit(g, matrices, entry, consumer, quadLight));
        }
    }

    /**
     * This scratch space is shared by every model's emit, so emit calls must not overlap, or one
     * would overwrite another's matrix mid-group.
     */
    private static final Matrix4f M = new Matrix4f();
    private static final Vector3f P = new Vector3f(), N = new Vector3f();

    private static void emit(Group g, float[] matrices, class_4587.class_4665 entry, class_4588 consumer, int light) {
        Matrix4f m = M;
        Vector3f p = P, n = N;
        int last = -1;
        for (int q = 0; q < g.quads; q++) {
            int bone = g.part[q];
            if (bone != last) { // reload the bone's matrix only when it changes
                m.set(matrices, bone * 16);
                last = bone;
            }
            int o = q * 23;
            // The normal is rotated by the bone matrix and renormalized, since bone scale can
            // change its length.
            m.transformDirection(g.data[o], g.data[o + 1], g.data[o + 2], n).normalize();
            for (int corner = 0; corner < 4; corner++) {
                int c = o + 3 + corner * 5;
                m.transformPosition(g.data[c], g.data[c + 1], g.data[c + 2], p);
                // Positions are divided by 16 to convert from pixels and remapped to the vertex
                // axes as x, -z, y; the normal below gets the same remap without the division.
                consumer.method_56824(entry, p.x / 16f, -p.z / 16f, p.y / 16f)
                        .method_39415(-1)
                        .method_22913(g.data[c + 3], g.data[c + 4])
                        .method_22922(class_4608.field_21444)
                        .method_60803(light)
                        .method_60831(entry, n.x, -n.z, n.y);
            }
        }
    }
}
