/* Stand-in for Minecraft 1.21.11's Session (class_320): the signed-in user's name and id. */
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_320 {
    private final String username;
    private final UUID uuid;
    private final String accessToken;

    public class_320(String username, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    public String method_1676() {
        return username;
    }

    public UUID method_44717() {
        return uuid;
    }
}
