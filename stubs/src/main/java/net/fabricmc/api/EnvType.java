// Stand-in for the Fabric loader's EnvType: only what the mod's files use.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
