/*
 * Stand-in for Minecraft 1.21.11's ServerAddress (class_639): a host and port parsed from text such
 * as "host", "host:port" or "[v6-address]:port"; the port defaults to 25565. Text that cannot be read
 * gives the invalid address "server.invalid":25565.
 */
package net.minecraft;

import java.util.Locale;

public final class class_639 {
    private static final int DEFAULT_PORT = 25565;

    private final String host;
    private final int port;

    private class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static class_639 method_2950(String text) {
        if (text == null) return invalid();
        String s = text.trim();
        if (s.isEmpty()) return invalid();
        String host = s;
        String port = null;
        if (s.startsWith("[")) {
            int close = s.indexOf(']');
            if (close < 0) return invalid();
            host = s.substring(1, close);
            String rest = s.substring(close + 1);
            if (!rest.isEmpty()) {
                if (!rest.startsWith(":")) return invalid();
                port = rest.substring(1);
            }
        } else {
            int colon = s.indexOf(':');
            if (colon >= 0) {
                if (s.indexOf(':', colon + 1) >= 0) return invalid();
                host = s.substring(0, colon);
                port = s.substring(colon + 1);
            }
        }
        if (host.isEmpty()) return invalid();
        int number = DEFAULT_PORT;
        if (port != null) {
            try {
                number = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                return invalid();
            }
            if (number < 1 || number > 65535) return invalid();
        }
        // The host is lowercased here; Minecraft's ServerAddress keeps the host as it was written.
        return new class_639(host.toLowerCase(Locale.ROOT), number);
    }

    private static class_639 invalid() {
        return new class_639("server.invalid", DEFAULT_PORT);
    }

    /** The host name or address. */
    public String method_2952() {
        return host;
    }

    public int method_2954() {
        return port;
    }

    @Override
    public String toString() {
        String shown = host.indexOf(':') >= 0 ? "[" + host + "]" : host;
        return port == DEFAULT_PORT ? shown : shown + ":" + port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_639 other && other.host.equals(host) && other.port == port;
    }

    @Override
    public int hashCode() {
        return host.hashCode() * 31 + port;
    }
}
