/*
 * Keeps per-player kill and death counts in the plugin's config file, keyed by player name, and
 * uses them for rank-up commands and display names. Death events update the counts, save the file,
 * and may run a configured console command when the killer's kill count lands on a milestone. The
 * join and move handlers rebuild each player's display name from the current kill count. The kills
 * command reports the sender's own count or reloads the file from disk.
 */
package me.zaltevex.killranks;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// Copying defaults and then saving writes any keys from the bundled default config that
		// the file on disk lacks.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getLogger().info("KillRanks Enabled.");
		
	}

	public void onDisable() {
		Bukkit.getLogger().info("KillRanks Disabled.");
		
	}
	
	/**
	 * Read once when the plugin object is built, so reloading the config does not change the
	 * prefix.
	 */
	String prefix = getConfig().getString("Plugin_Prefix");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A name with no stored count reads as 0, so new players see 0 kills.
		String amt = String.valueOf(getConfig().getInt(sender.getName() + ".kills"));
		String aokm = getConfig().getString("Amount_Of_Kills_Message").replace("%kills%", amt );

		if(cmd.getName().equalsIgnoreCase("kills")){
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + aokm)); 
			}
			// Arguments other than reload send nothing, yet the method still returns true.
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("reload")) {
					// Reloading first and then saving writes the just-read values back without
					// change.
					reloadConfig();
					this.saveConfig();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix +"Configuration file reloaded."));
				}
			}
			return true;

		}
		// Returning false for other commands makes Bukkit show their usage message.
		return false;
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		String playername = player.getName();
		Player killer = event.getEntity().getKiller();
		// Deaths not caused by a player have no killer
		if(killer == null) {
			return;
		}
		String killername = killer.getName();

		if(killer instanceof Player) {  
			// A missing key reads as 0, so a player's first death or kill is stored as 1.
			getConfig().set(playername + ".deaths", getConfig().getInt(playername + ".deaths") + 1);
			getConfig().set(killername+ ".kills", getConfig().getInt(killername + ".kills") + 1);
			// Saved right away so the counts survive a restart.
			this.saveConfig();
		}
		// From the victim's third player-caused death on, they lose one kill and their death count
		// resets. For example, 3 deaths and 4 kills become 0 deaths and 3 kills. This only happens
		// if the victim has at least one kill.
		if(getConfig().getInt(playername + ".deaths") >= 3 && getConfig().getInt(playername + ".kills") != 0) {
			getConfig().set(playername + ".kills", getConfig().getInt(playername + ".kills") - 1);
			getConfig().set(playername + ".deaths", 0);
			this.saveConfig();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You've died 3 times you lost a kill."));
		}
		// Milestones match exact counts, not ranges. For example, a killer going from 4 to 5 kills
		// triggers this, and 6 does not. Because victims can lose kills, a player who drops back
		// and reaches 5 again triggers the command again.
		if(getConfig().getInt(killername + ".kills") == 5) {
			// The configured command runs as the console, with every %user% replaced by the
			// killer's name.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Command_At_5").replaceAll("%user%", killername));
			killer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You got 5 kills, You ranked up."));
		}

		if(getConfig().getInt(killername + ".kills") == 20) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Command_At_20").replaceAll("%user%", killername));
			killer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You got 20 kills, You ranked up."));
		}

		if(getConfig().getInt(killername + ".kills") == 100) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Command_At_100").replaceAll("%user%", killername));
			killer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You got 100 kills, You ranked up."));
		}

		if(getConfig().getInt(killername + ".kills") == 250) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Command_At_250").replaceAll("%user%", killername));
			killer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You got 250 kills, You ranked up."));
		}

		if(getConfig().getInt(killername + ".kills") == 500) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Command_At_500").replaceAll("%user%", killername));
			killer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You got 500 kills, You ranked up."));
		}

		if(getConfig().getInt(killername + ".kills") == 1000) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Command_At_1000").replaceAll("%user%", killername));
			killer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "You got 1000 kills, You ranked up."));
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();

		// The display name is the UserPrefix template with %kills% filled in, followed by the
		// player's name.
		String amt = String.valueOf(getConfig().getInt(player.getName() + ".kills"));
		String userprefix = getConfig().getString("UserPrefix").replaceAll("%kills%", amt );
		player.setDisplayName(ChatColor.translateAlternateColorCodes('&', userprefix + player.getName()));
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();

		// Rebuilt on each move so that the display name follows changes in the kill count during
		// the session.
		String amt = String.valueOf(getConfig().getInt(player.getName() + ".kills"));
		String userprefix = getConfig().getString("UserPrefix").replaceAll("%kills%", amt );
		player.setDisplayName(ChatColor.translateAlternateColorCodes('&', userprefix + player.getName()));
	}
}
