package com.example.search_image_listview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import stubs.DirectoryServer;

/**
 * The stand-in server for the tests: started once, on a copy of stubs/directory.json that a test
 * may change and that each test starts from afresh.
 */
class StandIn {

	static final Path DATA = Paths.get("target/stand-in/directory.json");

	static void reset() throws Exception {
		Files.createDirectories(DATA.getParent());
		Files.copy(Paths.get("stubs/directory.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
		try {
			DirectoryServer.start(DATA, Paths.get("stubs/server.p12"), 443);
		} catch (BindException e) {
			// already serving DATA
		}
	}

	static void edit(String from, String to) throws Exception {
		String data = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8);
		assertTrue(from, data.contains(from));
		Files.write(DATA, data.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds, for 20 s at most. */
	static void until(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
