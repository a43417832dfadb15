// Stand-in for the client's level: its presence is all the mod checks.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
