/*
 * Turns the overlay regions of a 64x64 skin into meshes of small texel cubes and submits them for
 * rendering. Skin texels are cached per id in PIXELS, either pushed by remember() or loaded lazily
 * by pixels(). submit() checks ready(), picks parts from the mask and asks mesh() for a cached
 * float array, which build() creates through box(), face() and the Quads buffer. build() must set
 * the static skip field just before box() reads it. emit() turns each 17-float quad into four
 * vertices.
 */
package com.beltavel.latest;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_7920;
import net.minecraft.class_922;

/**
 * Builds cube meshes from a player's 64x64 skin texture so the overlay layers
 * (hat, jacket, sleeves, pants) render as 3D geometry: every opaque texel of an
 * overlay face becomes a small box carrying that texel's UV, and transparent
 * texels leave gaps.
 */
public final class Skin3D {
    /**
     * Bit flags meant to be ORed into one mask: the low six bits pick parts, and 0x100 and 0x200
     * only change how the hat and jacket are built, e.g. 0x101 draws the hat without its front
     * face.
     */
    public static final int HAT = 1, JACKET = 2, RIGHT_SLEEVE = 4, LEFT_SLEEVE = 8, RIGHT_PANTS = 16, LEFT_PANTS = 32,
            /** Mask flags that drop the hat's front face / the jacket's back face. */
            HAT_NO_FRONT = 0x100, JACKET_NO_BACK = 0x200;
    /**
     * Fixed order in which submit() tests the mask bits.
     */
    private static final int[] PARTS = {HAT, JACKET, RIGHT_SLEEVE, LEFT_SLEEVE, RIGHT_PANTS, LEFT_PANTS};

    /**
     * An empty array marks a skin that failed to load, so it is not retried until remember()
     * replaces it.
     */
    private static final Map<class_2960, int[]> PIXELS = new ConcurrentHashMap<>();

    /** Face groups box() can skip. */
    private static final int FRONT = 1;
    /**
     * FRONT and BACK are the values passed as culled, so they also appear in MESHES keys.
     */
    private static final int BACK = 2;

    /** Skip flags of the mesh currently being built, read by box(). */
    private static int skip;

    /** Meshes per (skin, part, slim, skip). Cleared for a skin by remember(). */
    private static final Map<String, float[]> MESHES = new ConcurrentHashMap<>();

    /** Stores the texels of a 64x64 skin image under its id and drops meshes
     *  built from older pixels of that id. Other sizes are ignored. */
    public static void remember(class_2960 id, class_1011 image) {
        // A wrong-sized image leaves any earlier pixels and meshes for this id untouched.
        if (image.method_4307() != 64 || image.method_4323() != 64) return;
        int[] px = new int[64 * 64];
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) px[y * 64 + x] = image.method_61940(x, y);
        PIXELS.put(id, px);
        // Matches the key format built in mesh(), e.g. id + "|1|false|0", so every part and cull
        // variant of this skin is rebuilt on next use.
        MESHES.keySet().removeIf(key -> key.startsWith(id + "|"));
    }

    /** Pixels of the skin, loaded from the resource manager on first use; empty
     *  if the resource is missing, unreadable or not 64x64. */
    private static int[] pixels(class_2960 id) {
        // Each pixel load runs once per id; any exception or a size other than 64x64 is stored as
        // an empty array, which keeps ready() false.
        return PIXELS.computeIfAbsent(id, k -> {
            try {
                Optional<class_3298> r = class_310.method_1551().method_1478().method_14486(k);
                if (r.isEmpty()) return new int[0];
                try (InputStream in = r.get().method_14482(); class_1011 img = class_1011.method_4309(in)) {
                    if (img.method_4307() != 64 || img.method_4323() != 64) return new int[0];
                    int[] px = new int[64 * 64];
                    for (int y = 0; y < 64; y++)
                        for (int x = 0; x < 64; x++) px[y * 64 + x] = img.method_61940(x, y);
                    return px;
                }
            } catch (Exception ex) {
                return new int[0];
            }
        });
    }

    /**
     * True only for a full 4096-texel image; a null skin is rejected before the cache is touched.
     */
    public static boolean ready(class_2960 skin) {
        return skin != null && pixels(skin).length == 64 * 64;
    }

    /** Submits the mesh of every visible part selected in the mask, posed by the
     *  matching model part. */
    public static void submit(class_4587 ps, class_11659 collector, int light,
                              class_10055 rs, class_591 model, int skin3d) {
        class_2960 skin = rs.field_53520.comp_1626().comp_3627();
        if (!ready(skin)) return;
        // slim narrows the arm boxes from 4 to 3 pixels wide in build().
        boolean slim = rs.field_53520.comp_1629() == class_7920.field_41122;
        int overlay = class_922.method_23622(rs, 0.0F);
        class_1921 rt = class_12249.method_76000(skin);

        for (int part : PARTS) {
            if ((skin3d & part) == 0) continue;
            // default covers LEFT_PANTS, the only remaining entry of PARTS.
            class_630 mp = switch (part) {
                case HAT -> model.field_3398;
                case JACKET -> model.field_3391;
                case RIGHT_SLEEVE -> model.field_3401;
                case LEFT_SLEEVE -> model.field_27433;
                case RIGHT_PANTS -> model.field_3392;
                default -> model.field_3397;
            };
            if (mp.field_3665) {
                // HAT_NO_FRONT only affects the hat and JACKET_NO_BACK only the jacket; any other
                // part is built with nothing culled.
                int culled = part == HAT && (skin3d & HAT_NO_FRONT) != 0 ? FRONT
                        : part == JACKET && (skin3d & JACKET_NO_BACK) != 0 ? BACK : 0;
                float[] mesh = mesh(skin, part, slim, culled);
                // A fully transparent overlay gives no quads, so nothing is submitted for that
                // part.
                if (mesh.length == 0) continue;
                ps.method_22903();
                mp.method_22703(ps);
                // The lambda captures this part's mesh and the light and overlay values, and
                // emit() writes it when the collector calls back.
                collector.method_73483(ps, rt, (pose, consumer) -> emit(mesh, pose, consumer, light, overlay));
                ps.method_22909();
            }
        }
    }

    private static void emit(float[] mesh, class_4587.class_4665 pose, class_4588 out, int light, int overlay) {
        // Stride 17: floats 0-2 are the normal, 3-14 the four corners, 15-16 the UV.
        for (int o = 0; o < mesh.length; o += 17) {
            for (int k = 0; k < 4; k++) {
                int c = o + 3 + k * 3;
                // Positions are divided by 16 to go from model pixels to blocks; all four corners
                // share one UV, so each quad samples a single texel's colour under a white tint.
                out.method_56824(pose, mesh[c] / 16f, mesh[c + 1] / 16f, mesh[c + 2] / 16f)
                        .method_39415(0xFFFFFFFF)
                        .method_22913(mesh[o + 15], mesh[o + 16])
                        .method_22922(overlay)
                        .method_60803(light)
                        .method_60831(pose, mesh[o], mesh[o + 1], mesh[o + 2]);
            }
        }
    }

    /** Part mesh: 17 floats per quad (normal xyz, four corners xyz, then u,v),
     *  in model pixels; emit() scales them to blocks. */
    private static float[] mesh(class_2960 skin, int part, boolean slim, int culled) {
        // culled is part of the key, so a hat with and without its front face are cached
        // separately.
        return MESHES.computeIfAbsent(skin + "|" + part + "|" + slim + "|" + culled, k -> build(pixels(skin), part, slim, culled));
    }

    private static float[] build(int[] px, int part, boolean slim, int culled) {
        // box() reads skip instead of taking it as a parameter, so it has to be set here before
        // any box() call.
        Skin3D.skip = culled;
        int aw = slim ? 3 : 4;
        return switch (part) {
            case HAT -> box(px, -4, -8, -4, 8, 8, 8, 32, 0, 1f);
            case JACKET -> box(px, -4, 0, -2, 8, 12, 4, 16, 32, .75f);
            // In slim mode the start moves from -3 to -2 so the three-wide sleeve still ends at x
            // = 1 like the four-wide one.
            case RIGHT_SLEEVE -> box(px, slim ? -2 : -3, -2, -2, aw, 12, 4, 40, 32, .75f);
            case LEFT_SLEEVE -> box(px, -1, -2, -2, aw, 12, 4, 48, 48, .75f);
            case RIGHT_PANTS -> box(px, -2, 0, -2, 4, 12, 4, 0, 32, .75f);
            default -> box(px, -2, 0, -2, 4, 12, 4, 0, 48, .75f);
        };
    }

    /** Overlay box of w*h*d pixels at (x, y, z) with texture origin (u, v); each
     *  face is a layer of texel cubes t thick outside the box. */
    private static float[] box(int[] px, float x, float y, float z, int w, int h, int d, int u, int v, float t) {
        // With the usual cube layout, the hat (u 32, v 0, w h d 8) reads its front from (40, 8),
        // back from (56, 8), sides from (32, 8) and (48, 8), top from (40, 0) and bottom from (48,
        // 0).
        Quads q = new Quads();
        int skipped = Skin3D.skip;
        // Front and back faces, extended by t at the panel edges.
        if ((skipped & FRONT) == 0) face(q, px, u + d, v + d, w, h,
                (c, r, e) -> cube(x + c - (c == 0 ? t : 0), y + r - (r == 0 ? t : 0), z - t,
                        x + c + 1 + (c == w - 1 ? t : 0), y + r + 1 + (r == h - 1 ? t : 0), z), 2, false);
        if ((skipped & BACK) == 0) face(q, px, u + d + w + d, v + d, w, h,
                (c, r, e) -> cube(x + w - 1 - c - (c == w - 1 ? t : 0), y + r - (r == 0 ? t : 0), z + d,
                        x + w - c + (c == 0 ? t : 0), y + r + 1 + (r == h - 1 ? t : 0), z + d + t), 2, true);
        // Side faces, then top and bottom.
        face(q, px, u, v + d, d, h,
                (c, r, e) -> cube(x - t, y + r - (r == 0 ? t : 0), z + d - 1 - c,
                        x, y + r + 1 + (r == h - 1 ? t : 0), z + d - c), 0, false);
        face(q, px, u + d + w, v + d, d, h,
                (c, r, e) -> cube(x + w, y + r - (r == 0 ? t : 0), z + c,
                        x + w + t, y + r + 1 + (r == h - 1 ? t : 0), z + c + 1), 0, true);
        face(q, px, u + d, v, w, d,
                (c, r, e) -> cube(x + c, y - t, z + d - 1 - r, x + c + 1, y, z + d - r), 1, false);
        face(q, px, u + d + w, v, w, d,
                (c, r, e) -> cube(x + c, y + h, z + d - 1 - r, x + c + 1, y + h + t, z + d - r), 1, true);
        return q.toArray();
    }

    private static float[] cube(float ax, float ay, float az, float bx, float by, float bz) {
        return new float[]{ax, ay, az, bx, by, bz};
    }

    /**
     * Maps a texel's column and row to its cube as min corner then max corner; face() always
     * passes 0 as the third argument.
     */
    private interface Cell { float[] at(int c, int r, int ignored); }

    /** Emits the cubes of one texture face. Texels with alpha below 26 are
     *  skipped; for each remaining texel the inward face along the panel axis is
     *  dropped, and side faces covered by opaque neighbours are culled. */
    private static void face(Quads q, int[] px, int fu, int fv, int cols, int rows, Cell cell, int axis, boolean positive) {
        // Assumes fu + cols and fv + rows stay within 64, since the index is row-major into the
        // 64-wide image.
        for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++) {
            int argb = px[(fv + r) * 64 + fu + c];
            // argb >>> 24 is the top byte (alpha, 0-255); texels below 26 leave a hole.
            if ((argb >>> 24) < 26) continue;
            float[] b = cell.at(c, r, 0);
            // Samples the texel centre, e.g. texel (40, 8) gives u 40.5 / 64 = 0.633 and v 8.5 /
            // 64 = 0.133.
            float uu = (fu + c + .5f) / 64f, vv = (fv + r + .5f) / 64f;
            // Neighbours are looked up only inside this face's rectangle, so texels on the rim
            // always keep their outer sides.
            boolean left = c > 0 && (px[(fv + r) * 64 + fu + c - 1] >>> 24) >= 26;
            boolean right = c < cols - 1 && (px[(fv + r) * 64 + fu + c + 1] >>> 24) >= 26;
            boolean up = r > 0 && (px[(fv + r - 1) * 64 + fu + c] >>> 24) >= 26;
            boolean down = r < rows - 1 && (px[(fv + r + 1) * 64 + fu + c] >>> 24) >= 26;
            // f walks the six cube faces: axis f / 2 (0 x, 1 y, 2 z) and odd f for the positive
            // side.
            for (int f = 0; f < 6; f++) {
                int fa = f / 2;
                boolean pos = f % 2 == 1;
                if (fa == axis && pos != positive) continue; // inward face lies against the base model
                // The outward face along the panel axis is always kept; other faces go through
                // hiddenSide().
                if (fa == axis || !hiddenSide(axis, fa, pos, left, right, up, down, positive))
                    q.face(b, fa, pos, uu, vv);
            }
        }
    }

    /** Whether a side face of a texel cube is hidden by its opaque neighbours. */
    private static boolean hiddenSide(int axis, int fa, boolean pos, boolean left, boolean right, boolean up, boolean down, boolean positive) {
        // Top and bottom panels keep every side face unless all four neighbours are opaque.
        if (axis != 2 && axis != 0) return left && right && up && down;
        // On front, back and side panels rows follow y, so the +y face is hidden by the row below
        // and the -y face by the row above; other side faces need opaque neighbours on both left
        // and right.
        return fa == 1 ? (pos ? down : up) : (left && right);
    }

    /** Growable buffer of axis-aligned quads: normal, four corners and u,v. */
    private static final class Quads {
        /**
         * Starts with room for 64 quads and doubles when the next quad would not fit; toArray()
         * trims the unused tail.
         */
        private float[] data = new float[17 * 64];
        private int size;

        void face(float[] b, int axis, boolean pos, float u, float v) {
            if (size + 17 > data.length) data = Arrays.copyOf(data, data.length * 2);
            float[] d = data;
            int o = size;
            float x0 = b[0], y0 = b[1], z0 = b[2], x1 = b[3], y1 = b[4], z1 = b[5];
            // Index is axis * 2 + positive side; each case lists the four corners of that face of
            // box b in order.
            float[][] corners = switch (axis * 2 + (pos ? 1 : 0)) {
                case 0 -> new float[][]{{x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}, {x0, y0, z0}};
                case 1 -> new float[][]{{x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}, {x1, y0, z1}};
                case 2 -> new float[][]{{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}};
                case 3 -> new float[][]{{x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}};
                case 4 -> new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}};
                default -> new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}};
            };
            // Unit normal along the face axis, signed by pos, e.g. axis 1 with pos gives (0, 1,
            // 0).
            d[o] = axis == 0 ? (pos ? 1 : -1) : 0;
            d[o + 1] = axis == 1 ? (pos ? 1 : -1) : 0;
            d[o + 2] = axis == 2 ? (pos ? 1 : -1) : 0;
            for (int k = 0; k < 4; k++) {
                d[o + 3 + k * 3] = corners[k][0];
                d[o + 4 + k * 3] = corners[k][1];
                d[o + 5 + k * 3] = corners[k][2];
            }
            d[o + 15] = u;
            d[o + 16] = v;
            size += 17;
        }

        float[] toArray() {
            return Arrays.copyOf(data, size);
        }
    }
}
