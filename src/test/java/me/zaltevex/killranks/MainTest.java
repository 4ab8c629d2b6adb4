/*
 * Drives the KillRanks plug-in through the stub Bukkit server: run feeds text lines on System.in,
 * can hand-edit config.yml once the plug-in is enabled, and returns what was printed, which each
 * test checks along with the saved file. The tests share that file and the global streams, so they
 * must run one at a time.
 */
package me.zaltevex.killranks;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class MainTest {

	static final String TOLD = " is told: \u00a76[KillRanks] \u00a7r";
	/**
	 * Must match the name in plugin.yml, from which Bukkit.main builds the data folder.
	 */
	static final Path CONFIG = Path.of("target/server/KillRanks/config.yml");

	// Runs the stand-in server on the lines, gives its output; an edit replaces config.yml once started
	String run(String lines, String... edit) throws Exception {
		Files.deleteIfExists(CONFIG);
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The server's Scanner first asks for input only after onEnable, so the edit replaces the
		// file the plug-in wrote; returning -1 then hands over to the lines.
		System.setIn(new SequenceInputStream(new InputStream() {
			public int read() throws IOException {
				for(String text : edit) {
					Files.writeString(CONFIG, text);
				}
				return -1;
			}
		}, new ByteArrayInputStream(lines.getBytes())));
		// Using UTF-8 both here and when decoding keeps the § codes intact.
		System.setOut(new PrintStream(output, true, "UTF-8"));
		Bukkit.main(new String[] {"target/server"});
		System.setOut(out);
		return output.toString("UTF-8");
	}

	@Test
	public void enableWritesDefaultsAndLogs() throws Exception {
		assertEquals("KillRanks Enabled.\nKillRanks Disabled.\n", run(""));
		Yaml yaml = new Yaml();
		assertEquals((Object) yaml.load(getClass().getResourceAsStream("/config.yml")), yaml.load(Files.readString(CONFIG)));
	}

	@Test
	public void killsShowsCountAfterReloadReadsHandEdit() throws Exception {
		String output = run("kills reload\nkill ann bob\nann /kills", "Amount_Of_Kills_Message: '&bKills %kills%'");
		assertTrue(output.endsWith("CONSOLE" + TOLD + "Configuration file reloaded.\nCommand: kills\nann" + TOLD + "\u00a7bKills 1\nKillRanks Disabled.\n"));
	}

	@Test
	public void killCountsRanksUpAndThirdDeathTakesAKillIfAny() throws Exception {
		// "kill A B" is B's death with A as the killer, and "die x" is a death with no killer.
		String output = run("kill ann bob\n".repeat(3) + "kill bob x\nkill bob x\n" + "kill ann bob\n".repeat(4) + "die x");
		assertTrue(Files.readString(CONFIG).endsWith("bob:\n  deaths: 0\n  kills: 0\nann:\n  kills: 7\nx:\n  deaths: 2\n"));
		// dispatchCommand echoes console commands as "Command: ...".
		assertEquals("KillRanks Enabled.\nbob" + TOLD + "You've died 3 times you lost a kill.\nCommand: say ann has 5 kills\nann" + TOLD + "You got 5 kills, You ranked up.\nbob" + TOLD + "You've died 3 times you lost a kill.\nKillRanks Disabled.\n", output);
	}

	@Test
	public void joinAndMoveShowKillsBeforeName() throws Exception {
		String output = run("kill ann bob\njoin ann\nkill ann bob\nmove ann");
		assertTrue(output.contains("\u00a77[1] \u00a7rann\nann is shown as: \u00a77[2] \u00a7rann"));
	}
}
