// Stand-in for a Bukkit server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public record Player(String getName, Player getKiller) implements CommandSender {

	public void sendMessage(String message) {
		System.out.println(getName + " is told: " + message);
	}

	public void setDisplayName(String displayName) {
		System.out.println(getName + " is shown as: " + displayName);
	}
}
