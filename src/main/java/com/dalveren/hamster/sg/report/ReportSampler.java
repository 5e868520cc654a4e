/*
 * Decides whether an event gets reported, using percentage sampling from one shared Random.
 */
package com.dalveren.hamster.sg.report;

import java.util.Random;

public final class ReportSampler {

	public static final ReportSampler INSTANCE = new ReportSampler();
	private static final Random random = new Random();

	private ReportSampler() {
	}

	public final boolean shouldSample(int percent) {
		if (percent >= 100) {
			return true;
		}

		if (percent <= 0) {
			return false;
		}

		// nextInt(100) gives 0 to 99, so a percent of 30 passes for 30 of the 100 values.
		return random.nextInt(100) < percent;
	}
}
