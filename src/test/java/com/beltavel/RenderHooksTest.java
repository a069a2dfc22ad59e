/*
 * Jobs 24 (cosmetics on players) and 25 (3D skins), and the font hooks of job 29, in-process: the
 * loader stand-in boots Mixin and the mod in this JVM, the console runs line by line (a world, the
 * player in third person, another player from the tab list standing in front, whose cosmetics come
 * from the players lookup), and the render states and caches the hooks fill are read back.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltavel.gfx.Fonts;
import com.beltavel.gfx.Online;
import com.beltavel.latest.AccessoryLayer;
import com.beltavel.latest.Cosmetics;
import com.beltavel.latest.Skin3D;
import com.beltavel.latest.Skin3DState;
import com.beltavel.screen.ModMenuScreen;

import java.awt.Font;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_10055;
import net.minecraft.class_11243;
import net.minecraft.class_11603;
import net.minecraft.class_11719;
import net.minecraft.class_12079;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_7920;
import net.minecraft.class_8557;
import net.minecraft.class_8685;
import net.minecraft.class_897;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.ApiServer;

class RenderHooksTest {
    @TempDir static Path dir;
    static ApiServer api;
    static ClassLoader game;

    @BeforeAll static void start() throws Throwable {
        // Own: cape and head open, the wings need tier 2. Skin3D on.
        GameProcess.writeConfig(dir, "{\"cosmetics\": {\"cape\": \"gust\", \"head\":"
                + " \"crown\", \"wings\": \"dragon_wings\"}, \"mods\": {\"skin3d\": {\"enabled\": true}}}");
        // The other player: a cape and back item; a tier-1 hat and a head item in the pet slot.
        Files.writeString(dir.resolve("api.json"), "{\"players\": {\"" + InGame.OTHER.toString().replace("-", "")
                + "\": {\"cosmetics\": {\"cape\": \"ember\", \"back\": \"backpack\", \"head\": \"frost_crown\","
                + " \"pet\": \"halo\"}}}}");
        api = new ApiServer(dir.resolve("api.json"), 0);
        System.setProperty("beltavel.players", api.base() + "/online");
        game = Launcher.boot();
        inGame("start", dir);
    }

    @AfterAll static void stop() {
        if (api != null) api.stop();
    }

    /** Runs an InGame method in the game's class loader, against the classes Mixin transformed. */
    static void inGame(String name, Object... args) throws Throwable {
        Method m = Arrays.stream(Class.forName(InGame.class.getName(), true, game).getDeclaredMethods())
                .filter(x -> x.getName().equals(name)).findFirst().orElseThrow();
        m.setAccessible(true);
        try {
            m.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test void cosmeticsOnPlayers() throws Throwable {
        inGame("cosmetics");
    }

    @Test void skin3d() throws Throwable {
        inGame("skin3d");
    }

    @Test void fontHooks() throws Throwable {
        inGame("fonts");
    }

    public static final class InGame {
        static final UUID OTHER = UUID.fromString("6d1f4a8e-2b3c-4d5e-8f90-a1b2c3d4e5f6");
        static class_310 mc;
        static Object console;
        static Method run;
        static class_742 other;

        static void console(String line) throws Exception {
            run.invoke(console, line);
        }

        static void start(Path dir) throws Exception {
            mc = new class_310(dir.toFile(), new class_320("Player", UUID.randomUUID(), "0", Optional.empty(),
                    Optional.empty()));
            Constructor<Main> c = Main.class.getDeclaredConstructor(class_310.class);
            c.setAccessible(true);
            console = c.newInstance(mc);
            run = Main.class.getDeclaredMethod("run", String.class);
            run.setAccessible(true);
            mc.method_1507(new class_442());
            console("world");
            console("tab Other " + OTHER);
            mc.field_1690.method_31043(class_5498.field_26665);
            other = new Other(mc.field_1687, OTHER);
            // Three blocks ahead of the player (yaw 0 faces +Z), in view of the camera behind it.
            other.method_5814(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321() + 3);
            mc.field_1687.addEntity(other);
            String hex = OTHER.toString().replace("-", "");
            for (int i = 0; i < 100 && Online.cosmetic(hex, "back").isEmpty(); i++) console("tick");
            console("tick 2");
        }

        static void cosmetics() throws Exception {
            List<?> layers = (List<?>) get(mc.method_1561().method_3953(mc.field_1724), "features");
            assertTrue(layers.stream().anyMatch(l -> l instanceof AccessoryLayer));
            // Worn models were looked up (none ship, so none draw): own from the config, the other's
            // from the lookup; the tier-locked and the misplaced ids were not even asked for.
            Map<?, ?> models = (Map<?, ?>) get(Cosmetics.class, "MODELS");
            assertEquals(Set.of("gust", "crown", "ember", "backpack"), models.keySet());
            assertTrue(models.values().stream().allMatch(Objects::isNull));
            // The skin's own cape goes when a cosmetic cape is worn (own and other), not otherwise.
            assertNull(cape(mc.field_1724));
            assertNull(cape(other));
            assertNotNull(cape(new Other(mc.field_1687, UUID.randomUUID())));
            // In a world the cosmetics page's preview card draws the player instead of the hint.
            mc.method_1507(new ModMenuScreen(null).page("cosmetics"));
            console("tick 20");
            assertTrue(class_332.DRAWN.stream().anyMatch(t -> t.endsWith(" Capes")));
            assertFalse(class_332.DRAWN.stream().anyMatch(t -> t.endsWith(" Join a world")));
            mc.method_1507(null);
        }

        /** The cape the skin textures keep, through SkinMixin's handler on a skin that has one. */
        static Object cape(class_742 player) throws Exception {
            class_8685 skin = player.method_52814();
            CallbackInfoReturnable<class_8685> cir = new CallbackInfoReturnable<>("method_52814", true,
                    new class_8685(skin.comp_1626(), new class_12079.class_12081(class_2960.method_60656("cape")),
                            null, skin.comp_1629(), true));
            Method handler = Arrays.stream(class_742.class.getDeclaredMethods())
                    .filter(m -> m.getName().endsWith("beltavel$cape")).findFirst().orElseThrow();
            handler.setAccessible(true);
            handler.invoke(player, cir);
            return cir.getReturnValue().comp_1627();
        }

        @SuppressWarnings("unchecked")
        static void skin3d() throws Exception {
            class_8685 skin = mc.field_1724.method_52814();
            class_2960 id = skin.comp_1626().comp_3627();
            // Not a resource: only the skin load hook can have handed the pixels over.
            assertTrue(mc.method_1478().method_14486(id).isEmpty());
            assertEquals(4096, ((Map<class_2960, int[]>) get(Skin3D.class, "PIXELS")).get(id).length);
            // Own: the crown keeps the flat hat, the cape culls the jacket's back; the rest is 3D.
            class_10055 own = state(mc.field_1724);
            assertEquals(0x23e, ((Skin3DState) own).beltavel$skin3d());
            assertTrue(own.field_53543);
            assertFalse(own.field_53544 || own.field_53531 || own.field_53530 || own.field_53546 || own.field_53545);
            class_10055 theirs = state(other);
            assertEquals(0x23f, ((Skin3DState) theirs).beltavel$skin3d());
            assertFalse(theirs.field_53543);
            // The layer built texel cubes: the plain skin's hat band has some, its bare jacket none.
            Map<String, float[]> meshes = (Map<String, float[]>) get(Skin3D.class, "MESHES");
            boolean slim = skin.comp_1629() == class_7920.field_41122;
            class_2960 theirSkin = other.method_52814().comp_1626().comp_3627();
            boolean theirSlim = other.method_52814().comp_1629() == class_7920.field_41122;
            assertTrue(meshes.get(theirSkin + "|1|" + theirSlim + "|0").length > 0);
            assertEquals(0, meshes.get(id + "|2|" + slim + "|2").length);
            // Beyond the range (16 blocks) the flat layers stay.
            other.method_5814(other.method_23317(), other.method_23318(), other.method_23321() + 30);
            class_10055 far = state(other);
            other.method_5814(other.method_23317(), other.method_23318(), other.method_23321() - 30);
            assertEquals(0, ((Skin3DState) far).beltavel$skin3d());
            assertTrue(far.field_53543);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        static class_10055 state(class_742 player) {
            return (class_10055) ((class_897) mc.method_1561().method_3953(player)).method_62425(player, 1f);
        }

        static void fonts() throws Exception {
            assertFalse(Fonts.available());
            assertSame(class_11719.field_61972, Fonts.replaceDefault(class_11719.field_61972));
            // Were the font there, the default font would be asked for as beltavel:wind
            // (DefaultFontMixin); with its files missing, the default glyphs come back.
            set(Fonts.class, "available", true);
            set(Fonts.class, "checkedAt", System.currentTimeMillis() + 60_000);
            class_11603 text = mc.field_1772.method_72732(class_11719.field_61972);
            set(Fonts.class, "available", false);
            set(Fonts.class, "checkedAt", 0L);
            assertTrue(((Map<?, ?>) get(mc.field_1772, "fonts")).containsKey(
                    new class_11719.class_11721(class_2960.method_60655("beltavel", "wind"))));
            assertEquals("minecraft:default", String.valueOf(get(text, "id")));
            // The TrueType loader's oversample goes through Fonts.oversample (FontMixin), before the
            // file is read as a font (here it is not one). The GUI scale is on auto, so GLFW is asked
            // for the monitor; with none here, the active scale is used.
            assertEquals(0, (int) mc.field_1690.method_42474().method_41753());
            int scale = mc.method_22683().method_4495();
            Constructor<class_8557> ttf = class_8557.class.getDeclaredConstructor(class_2960.class, float.class,
                    float.class, float.class, float.class, String.class);
            ttf.setAccessible(true);
            class_3300 notAFont = new class_3300() {
                @Override public Optional<class_3298> method_14486(class_2960 id) {
                    return super.method_14486(class_2960.method_60655("beltavel", "cosmetics/index.json"));
                }
            };
            class_8557 loader = ttf.newInstance(class_2960.method_60655("beltavel", "x.ttf"), 9f, 1f, 0f, 0f, "");
            assertThrows(IllegalArgumentException.class, () -> loader.method_51759(notAFont));
            assertEquals(scale, get(Fonts.class, "builtFor"));
            // Were the font there, its glyphs would be sampled smooth; the default's stay sharp.
            Constructor<class_11603> c = class_11603.class.getDeclaredConstructor(class_2960.class, Font.class,
                    float.class, float.class);
            c.setAccessible(true);
            for (class_2960 id : List.of(class_2960.method_60655("beltavel", "wind"), class_2960.method_60656("default"))) {
                class_11603 source = c.newInstance(id, new Font(Font.SANS_SERIF, Font.PLAIN, 9), 0f, 0f);
                String mode = id.method_12836().equals("beltavel") ? "sampler(LINEAR)" : "sampler(NEAREST)";
                assertEquals(mode, String.valueOf(get(get(source, "atlas"), "field_63613")));
                assertEquals(mode, String.valueOf(((class_11243) get(source, "setup")).comp_4056()));
            }
        }

        static void set(Class<?> type, String name, Object value) throws Exception {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        }

        /** A field's value (static when target is a Class), looked up through the superclasses. */
        static Object get(Object target, String name) throws Exception {
            Class<?> type = target instanceof Class<?> c ? c : target.getClass();
            for (; type != null; type = type.getSuperclass()) {
                try {
                    Field f = type.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target instanceof Class<?> ? null : target);
                } catch (NoSuchFieldException e) {
                    // look further up
                }
            }
            throw new NoSuchFieldException(name);
        }
    }

    /** Another player on the client, as the game's OtherClientPlayerEntity. */
    static final class Other extends class_742 {
        Other(class_638 world, UUID id) {
            super(world, "Other", id);
        }
    }
}
