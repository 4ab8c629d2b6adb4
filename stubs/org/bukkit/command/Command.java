// Stand-in for a Bukkit server.
package org.bukkit.command;

public record Command(String getName) {
}
