// Stand-in for a Bukkit server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public record Player(String getName, Player getKiller) implements CommandSender {

	/**
	 * Only prints here, while Bukkit changes the name shown in chat.
	 */
	public void setDisplayName(String displayName) {
		System.out.println(getName + " is shown as: " + displayName);
	}
}
