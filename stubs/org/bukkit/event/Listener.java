// Stand-in for a Bukkit server.
package org.bukkit.event;

public interface Listener {
}
