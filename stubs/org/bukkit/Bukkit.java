// Stand-in for a Bukkit server: runs a plug-in on README's input lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import java.util.logging.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	// Read as the plug-in is created
	public static Path dataFolder;
	private static final List<Listener> listeners = new ArrayList<>();
	private static JavaPlugin plugin;
	private static Map<String, ?> commands;

	/**
	 * Prints just the message, without the level and time that the real server log adds.
	 */
	public static Logger getLogger() {
		return new Logger("Minecraft", null) {
			public void log(LogRecord record) {
				System.out.println(record.getMessage());
			}
		};
	}

	public static Bukkit getServer() {
		return new Bukkit();
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * Ignores the plugin argument, which Bukkit uses as the listener's owner.
	 */
	public void registerEvents(Listener listener, Object plugin) {
		listeners.add(listener);
	}

	public static CommandSender getConsoleSender() {
		return new CommandSender() {};
	}

	/**
	 * Echoes the line and matches only exact command names, without the alias and permission
	 * checks that Bukkit does.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println("Command: " + commandLine);
		String[] words = commandLine.split(" ");
		return commands.containsKey(words[0]) && plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		dataFolder = Path.of(args.length > 0 ? args[0] : "plugins", (String) description.get("name"));
		commands = (Map<String, ?>) description.get("commands");
		listeners.clear();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		Scanner input = new Scanner(System.in);
		while(input.hasNextLine()) {
			String line = input.nextLine();
			String[] words = line.split(" ");
			// The last word's player, killed by the second word's when there are three
			Player player = new Player(words[words.length - 1], words.length > 2 ? new Player(words[1], null) : null);
			switch(words[0]) {
				case "join" -> callEvent(new PlayerJoinEvent(player));
				case "move" -> callEvent(new PlayerMoveEvent(player));
				case "kill", "die" -> callEvent(new PlayerDeathEvent(player));
				default -> dispatchCommand(line.contains("/") ? new Player(words[0], null) : getConsoleSender(), line.substring(line.indexOf('/') + 1));
			}
		}
		plugin.onDisable();
	}

	private static void callEvent(Object event) throws ReflectiveOperationException {
		for(Listener listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
