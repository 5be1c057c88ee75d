/*
 * Decodes the picture in onCreate and hands it to CropView with the intent's ratio and handle
 * drawables. The save button reads the frame back from CropView, cuts and scales the bitmap, and
 * writes it to the output uri. The bitmap field links the two steps and holds the full decoded
 * picture.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.crop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;

/**
 * Shows the picture of the intent's data with a crop frame of the ratio aspectX (width/height),
 * its handles the drawables arrowHorizontal and arrowVertical. Save crops the framed area, scales
 * it to outputX x outputY, writes it in outputFormat to the output uri and makes it the lock
 * screen's background (theme set 3). Back leaves without saving.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A picture that cannot be opened or decoded ends the activity before any layout is set.
		if (bitmap == null) {
			finish();
			return;
		}
		setContentView(R.layout.crop_image);
		Resources res = getResources();
		cropView = (CropView) findViewById(R.id.crop_view);
		// Without extras the ratio is 1 and the default crop arrows are used.
		cropView.setup(bitmap, intent.getFloatExtra("aspectX", 1),
				res.getDrawable(intent.getIntExtra("arrowHorizontal", R.drawable.camera_crop_width)),
				res.getDrawable(intent.getIntExtra("arrowVertical", R.drawable.camera_crop_height)));
		findViewById(R.id.crop_save).setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intent = getIntent();
		Rect frame = cropView.getFrame();
		Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
		// outputX and outputY default to the frame size, so without them nothing is scaled. A
		// 400x300 frame with outputX 800 and outputY 600 is doubled.
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, intent.getIntExtra("outputX", frame.width()),
				intent.getIntExtra("outputY", frame.height()), true);
		Uri output = intent.getParcelableExtra("output");
		try {
			OutputStream out;
			// A file uri is written directly after its folders are created; any other scheme goes
			// through the content resolver.
			if ("file".equals(output.getScheme())) {
				File file = new File(output.getPath());
				file.getParentFile().mkdirs();
				out = new FileOutputStream(file);
			} else {
				out = getContentResolver().openOutputStream(output);
			}
			// outputFormat must name a CompressFormat constant such as "JPEG" or "PNG"; quality 90
			// matters only to lossy formats.
			scaled.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra("outputFormat")), 90, out);
			out.close();
			// The background switch and RESULT_OK happen only after a complete write. On an
			// IOException the result stays cancelled, but the activity still finishes.
			ThemeSetProvider.setThemeSet(this, 3);
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}
}
