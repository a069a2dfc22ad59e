/* Stand-in for Minecraft 1.21.11's CommandManager (class_2170): runs the server commands the game
 * needs here: "time set noon|day|night|midnight|TICKS" and "weather clear|rain|thunder" (on the loaded
 * world), and "gamerule NAME VALUE" (kept). Anything else is reported as unknown on stderr. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2170 {
    private final class_1132 server;
    private final Map<String, String> gamerules = new HashMap<>();

    public class_2170(class_1132 server) {
        this.server = server;
    }

    /** Runs a command line (a leading slash is allowed). */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        String[] parts = line.trim().split("\\s+");
        try {
            switch (parts[0]) {
                case "time" -> {
                    if (parts.length < 3 || !parts[1].equals("set")) throw new IllegalArgumentException(line);
                    long time = switch (parts[2]) {
                        case "day" -> 1000L;
                        case "noon" -> 6000L;
                        case "night" -> 13000L;
                        case "midnight" -> 18000L;
                        // Takes a plain tick count only, whereas Minecraft's time argument also
                        // accepts s and d suffixes such as 10s or 1d.
                        default -> Long.parseLong(parts[2]);
                    };
                    class_638 world = server.client().field_1687;
                    if (world != null) world.method_28104().method_165(time);
                }
                case "weather" -> {
                    if (parts.length < 2) throw new IllegalArgumentException(line);
                    float rain = switch (parts[1]) {
                        case "clear" -> 0f;
                        case "rain", "thunder" -> 1f;
                        default -> throw new IllegalArgumentException(line);
                    };
                    class_638 world = server.client().field_1687;
                    if (world != null) {
                        world.method_8519(rain);
                        world.method_8496(parts[1].equals("thunder") ? 1f : 0f);
                    }
                }
                case "gamerule" -> {
                    if (parts.length < 3) throw new IllegalArgumentException(line);
                    // Stores any rule name and value, changing nothing, whereas Minecraft rejects
                    // unknown rules and ill-typed values.
                    gamerules.put(parts[1], parts[2]);
                }
                default -> throw new IllegalArgumentException(line);
            }
            if (!source.silent()) System.err.println("Server ran: " + line);
        } catch (RuntimeException e) {
            System.err.println("Unknown or incomplete command: " + line);
        }
    }
}
