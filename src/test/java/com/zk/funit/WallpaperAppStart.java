/*
 * Runs WallpaperAppShot with JUnitCore, prints each failure with its stack trace, and exits with 0
 * on success or 1 otherwise.
 */
package com.zk.funit;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Start 2: mvn -B -q test-compile exec:exec@start -Dstart=com.zk.funit.WallpaperAppStart
 */
public class WallpaperAppStart {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(WallpaperAppShot.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.toString());
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
