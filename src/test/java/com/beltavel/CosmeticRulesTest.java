/*
 * Rules under jobs 23-25 that need no running game: the catalog and what another player is shown
 * wearing (Cosmetics.wornBy against the online lookup's snapshot; tiers and grants given here by
 * test code only), which skin texels become cubes and where (Skin3D), and how a cosmetic model is
 * read and posed (CosmeticModel; no model ships, so the stream is built here).
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltavel.gfx.Online;
import com.beltavel.latest.Cosmetics;
import com.beltavel.latest.Skin3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class CosmeticRulesTest {
    @Test void catalogAndWhatOthersAreShownWearing() throws Exception {
        assertTrue(Cosmetics.ITEMS.stream().allMatch(i -> Cosmetics.SLOTS.stream().anyMatch(s -> s.id().equals(i.slot()))));
        assertEquals(new Cosmetics.Item("gust", "Gust", "cape", 0, null), Cosmetics.item("gust"));
        assertEquals(1, Cosmetics.item("aurora").tier());
        assertEquals("disablesmp", Cosmetics.item("disablesmp").grant());

        UUID a = UUID.fromString("11111111-2222-4333-8444-555555555555");
        UUID b = UUID.fromString("aaaaaaaa-bbbb-4ccc-8ddd-eeeeeeeeeeee");
        String ha = a.toString().replace("-", ""), hb = b.toString().replace("-", "");
        online("cosmetics", Map.of(ha, Map.of("cape", "gust", "head", "frost_crown", "wings", "halo", "face", "nope"),
                hb, Map.of("cape", "disablesmp")));
        assertEquals("gust", Cosmetics.wornBy(a, "cape"));
        assertEquals("", Cosmetics.wornBy(a, "head"), "tier 1 item, no tier");
        assertEquals("", Cosmetics.wornBy(a, "wings"), "a head item reported in the wings slot");
        assertEquals("", Cosmetics.wornBy(a, "face"), "not in the catalog");
        assertEquals("", Cosmetics.wornBy(b, "cape"), "grant not held");
        online("plus", Map.of(ha, 1));
        online("grants", Map.of(hb, Set.of("disablesmp")));
        assertEquals("frost_crown", Cosmetics.wornBy(a, "head"));
        assertEquals("disablesmp", Cosmetics.wornBy(b, "cape"));
    }

    private static void online(String field, Object value) throws Exception {
        Field f = Online.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test void skin3dTurnsOpaqueTexelsIntoCubes() throws Exception {
        class_2960 id = class_2960.method_60655("test", "skin.png");
        class_1011 img = new class_1011(64, 64, false);
        img.method_61941(41, 9, 0x1AFFFFFF); // hat front, column 1 row 1, alpha 26: kept
        img.method_61941(43, 9, 0x19FFFFFF); // alpha 25: a hole
        img.method_61941(57, 9, 0xFFFFFFFF); // hat back, column 1 row 1
        Skin3D.remember(id, img);
        float[] hat = mesh(id, 0);
        assertEquals(2 * 5 * 17, hat.length, "two lone texels, each without its inward face");
        // The front texel sits a pixel before the head's front (z -4), the back one mirrored behind
        // it; each samples its texel's centre.
        assertArrayEquals(new float[] {-3, -7, -5, -2, -6, -5, 41.5f / 64, 9.5f / 64}, quad(hat, -1));
        assertArrayEquals(new float[] {2, -7, 5, 3, -6, 5, 57.5f / 64, 9.5f / 64}, quad(hat, 1));
        assertEquals(5 * 17, mesh(id, 1).length, "front face culled");
        Skin3D.remember(id, new class_1011(64, 32, false)); // not a 64x64 skin: ignored
        assertEquals(2 * 5 * 17, mesh(id, 0).length);
        Skin3D.remember(id, new class_1011(64, 64, false)); // new pixels: the meshes are rebuilt
        assertEquals(0, mesh(id, 0).length);
    }

    private static float[] mesh(class_2960 skin, int culled) throws Exception {
        Method m = Skin3D.class.getDeclaredMethod("mesh", class_2960.class, int.class, boolean.class, int.class);
        m.setAccessible(true);
        return (float[]) m.invoke(null, skin, Skin3D.HAT, false, culled);
    }

    /** The quad facing z (sign): its min and max corner and its u, v. */
    private static float[] quad(float[] mesh, int z) {
        for (int o = 0; o < mesh.length; o += 17) {
            if (mesh[o + 2] != z) continue;
            float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE,
                    -Float.MAX_VALUE, mesh[o + 15], mesh[o + 16]};
            for (int k = 0; k < 12; k++) {
                box[k % 3] = Math.min(box[k % 3], mesh[o + 3 + k]);
                box[3 + k % 3] = Math.max(box[3 + k % 3], mesh[o + 3 + k]);
            }
            return box;
        }
        throw new AssertionError("no quad facing z " + z);
    }

    @Test void cosmeticModelReadsAndPosesItsBones() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("WCM1");
        out.writeByte(2); // head anchor
        out.writeShort(4); // frames
        out.writeShort(0); // no texture
        out.writeShort(0);
        out.writeUTF("");
        out.writeUTF("");
        out.writeShort(2); // bones
        // Root: pre-transform turned 90 degrees about z and moved (1, 2, 3), row-major [R | t];
        // x animated 0, 4, 0, 4; one quad.
        out.writeShort(-1);
        for (float v : new float[] {0, -1, 0, 1, 1, 0, 0, 2, 0, 0, 1, 3, 0, 0, 0, 0, 0, 0, 1, 1, 1}) out.writeFloat(v);
        out.writeShort(1);
        out.writeFloat(0);
        out.writeFloat(4);
        for (int raw : new int[] {0, 65535, 0, 65535}) out.writeShort(raw);
        out.writeShort(1);
        out.writeByte(0);
        out.writeByte(0);
        for (int k = 0; k < 23; k++) out.writeFloat(0);
        // Child: one up from its parent, turning about z from 0.1 to 6.0 rad.
        out.writeShort(0);
        for (float v : new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1}) out.writeFloat(v);
        out.writeShort(1 << 5);
        out.writeFloat(0.1f);
        out.writeFloat(6.0f);
        for (int raw : new int[] {0, 65535, 0, 0}) out.writeShort(raw);
        out.writeShort(0); // no quads
        out.writeShort(0); // no recolor rects

        Object model = model(bytes.toByteArray());
        Field anchor = model.getClass().getDeclaredField("anchor");
        anchor.setAccessible(true);
        assertEquals(2, anchor.getInt(model));
        Method pose = model.getClass().getDeclaredMethod("pose", float.class, float.class, float.class);
        pose.setAccessible(true);
        // Frame 0.5: x is 2, turned by the pre-transform onto y; frame 3.5 wraps to frame 0 and blends the same.
        for (float frame : new float[] {0.5f, 3.5f}) {
            float[] m = (float[]) pose.invoke(model, frame, 0f, 0f);
            assertArrayEquals(new float[] {0, 1, 0, -1, 0, 0, 1, 4, 3}, new float[] {m[0], m[1], m[2], m[4], m[5], m[6],
                    m[12], m[13], m[14]}, 1e-5f);
        }
        float[] m = (float[]) pose.invoke(model, 0.5f, 0f, 0f);
        assertArrayEquals(new float[] {0, 4, 3}, new float[] {m[28], m[29], m[30]}, 1e-5f);
        // Half-way from 0.1 to 6.0 the short way round is just below 0, not near pi.
        double turn = Math.PI / 2 + 0.1 + (6.0 - 0.1 - 2 * Math.PI) / 2;
        assertEquals(Math.cos(turn), m[16], 1e-4);
        assertEquals(Math.sin(turn), m[17], 1e-4);

        byte[] bad = bytes.toByteArray();
        bad[0] = 'X';
        assertInstanceOf(IOException.class, assertThrows(InvocationTargetException.class, () -> model(bad)).getCause());
    }

    private static Object model(byte[] data) throws Exception {
        Constructor<?> c = Class.forName("com.beltavel.latest.CosmeticModel")
                .getDeclaredConstructor(String.class, DataInputStream.class);
        c.setAccessible(true);
        return c.newInstance("test", new DataInputStream(new ByteArrayInputStream(data)));
    }
}
