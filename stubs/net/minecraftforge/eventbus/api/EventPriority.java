// Stand-in for Forge's EventPriority: the order of listeners; this bus keeps the order they were added in.
package net.minecraftforge.eventbus.api;

/**
 * Only NORMAL exists here; Forge also has HIGHEST, HIGH, LOW and LOWEST.
 */
public enum EventPriority { NORMAL }
