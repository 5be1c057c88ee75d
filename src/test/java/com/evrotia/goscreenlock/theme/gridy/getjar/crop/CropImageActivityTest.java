package com.evrotia.goscreenlock.theme.gridy.getjar.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void saveWritesTheScaledCropAndMakesItTheBackground() throws Exception {
		final File picture = this.tmp.newFile("picked.png");
		final FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final File output = new File(this.tmp.getRoot(), "files/background.jpg");
		// The extras ChangeImageActivity sends.
		final Intent start = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.setData(Uri.fromFile(picture))
				.putExtra("output", Uri.fromFile(output))
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
				.putExtra("scale", true)
				.putExtra("aspectX", 24f / 30)
				.putExtra("outputX", 24)
				.putExtra("outputY", 30)
				.putExtra("arrowHorizontal", R.drawable.camera_crop_width)
				.putExtra("arrowVertical", R.drawable.camera_crop_height);
		final CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, start).setup().get();
		activity.findViewById(R.id.crop_save).performClick();

		final BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(output.getPath(), size);
		assertEquals(24, size.outWidth);
		assertEquals(30, size.outHeight);
		final byte[] head = new byte[2];
		final FileInputStream in = new FileInputStream(output);
		in.read(head);
		in.close();
		assertEquals("ffd8", String.format("%02x%02x", head[0], head[1]));
		assertEquals(3, ThemeSetProvider.getThemeSet(activity));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
