package com.prilavel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app in Robolectric from its launcher activity, with the
 * stand-in server, following the taps of -Dtaps (see Phone.tap); prints the
 * screen and writes target/screen.png.
 */
public class Start {

	public static void main(String[] args) {
		// JUnitCore runs Run so that Robolectric's runner sets up the Android environment that
		// main alone lacks.
		Result result = new JUnitCore().run(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {

		@Test
		public void run() throws Exception {
			// An empty -Dtaps splits into one empty string, not an empty array.
			Phone phone = Phone.start().tap(System.getProperty("taps", "").trim().split("\\s+"));
			System.out.println("----");
			System.out.print(phone.screen());
			phone.screenshot(new File("target/screen.png"));
		}
	}
}
