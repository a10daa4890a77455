// Stand-in for authlib's GameProfile (not served by Maven Central): a player's name.
package com.mojang.authlib;

public record GameProfile(String name) {
}
