// Stand-in for a Bukkit server.
package org.bukkit.command;

public interface CommandSender {

	default void sendMessage(String message) {
		System.out.println(getName() + " is told: " + message);
	}

	default String getName() {
		return "CONSOLE";
	}
}
