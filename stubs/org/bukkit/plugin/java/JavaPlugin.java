// Stand-in for a Bukkit server.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private FileConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Bukkit getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
	}

	/**
	 * A failed write throws here, while Bukkit logs it instead.
	 */
	public void saveConfig() {
		getConfig().save();
	}
}
