/*
 * Robolectric tests for CubeConfig's static colour settings. With nothing stored, loadCubeSettings
 * falls back to style 0 of cubeColorLevels and to the default cubeOrder. saveCubeSettings followed
 * by loadCubeSettings brings back the rates, the positions and the style index.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CubeConfigTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void nothingSavedLoadsTheFirstStyleAndCubeOrder() {
		// Set to a non-zero index first, so the reset to 0 done by loading can be seen.
		CubeConfig.cubeColorIndex = 2;
		CubeConfig.loadCubeSettings(this.app);
		for (int i = 0; i < 8; i++) {
			assertArrayEquals(CubeConfig.cubeColorLevels[0][i], CubeConfig.cubeColorRates[i], 0f);
		}
		assertArrayEquals(CubeConfig.cubeOrder, CubeConfig.cubeColorPositions);
		assertEquals(0, CubeConfig.cubeColorIndex);
	}

	@Test
	public void savedSettingsComeBack() {
		CubeConfig.cubeColorRates[5] = new float[] { 0.25f, 0.5f, 0.75f };
		CubeConfig.cubeColorPositions[0] = 1;
		CubeConfig.cubeColorPositions[1] = 0;
		CubeConfig.cubeColorIndex = 3;
		CubeConfig.saveCubeSettings(this.app);

		// The in-memory values are overwritten, so the asserts below pass only if loading reads
		// the saved values back from storage.
		CubeConfig.cubeColorRates[5] = new float[3];
		CubeConfig.cubeColorPositions[0] = 7;
		CubeConfig.cubeColorIndex = 0;
		CubeConfig.loadCubeSettings(this.app);
		assertArrayEquals(new float[] { 0.25f, 0.5f, 0.75f }, CubeConfig.cubeColorRates[5], 0f);
		assertEquals(1, CubeConfig.cubeColorPositions[0]);
		assertEquals(0, CubeConfig.cubeColorPositions[1]);
		assertEquals(3, CubeConfig.cubeColorIndex);
	}
}
