/*
 * Captures the type Map<String, String> so Gson can read the server config into it.
 */
package com.velnonor.world.b;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ServerConfigMapType extends TypeToken<Map<String, String>> {
    final ServerConfigTask owner;

    ServerConfigMapType(ServerConfigTask owner) {
        this.owner = owner;
    }
}
