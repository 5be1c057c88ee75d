/*
 * Lets the user pick an image through the system content picker, then passes it to
 * CropImageActivity to be cropped to the screen's aspect ratio and saved as a JPEG at a fixed file
 * path. Request code 1001 marks the picker result and 1002 the crop result, and every result ends
 * by finishing this activity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

/**
 * 选择图片后交给裁切activity，生成背景图片
 */
public class ChangeImageActivity extends Activity {

	/**
	 * Fixed location for the cropped image, passed to the cropper as the "output" extra.
	 */
	public static final Uri outputUri = Uri
			.parse("file:///data/data/com.evrotia.goscreenlock.theme.gridy.getjar/files/background.jpg");
	private int cropWidth = 480;
	private int cropHeight = 800;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		cropWidth = dm.widthPixels;
		cropHeight = dm.heightPixels;
		cropWidth = 480;
		// Keeps the screen ratio at a width of 480: a 1080x1920 screen gives 480*1920/1080 = 853
		// after truncation.
		cropHeight = (int) (480 * (float) dm.heightPixels / (float) dm.widthPixels);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			Intent intent = null;
			// Null data means no image came back, so no crop starts and only the final finish
			// runs.
			if (data != null) {
				intent = new Intent(this, CropImageActivity.class);
				cropWidth = CubeConfig.screenWidth;
				cropHeight = CubeConfig.screenHeight;
				// Width over height of the stored screen size, e.g. 720x1280 gives 0.5625.
				float aspectX = (float) cropWidth / cropHeight;
				intent.setData(data.getData());
				intent.putExtra("output", outputUri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("scale", true);
				intent.putExtra("aspectX", aspectX);
				intent.putExtra("outputX", cropWidth);
				intent.putExtra("outputY", cropHeight);
				intent.putExtra("arrowHorizontal", R.drawable.camera_crop_width);
				intent.putExtra("arrowVertical", R.drawable.camera_crop_height);
			}

			if (intent != null) {
				startActivityForResult(intent, 1002);
				finish();
			}
		} else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			finish();
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
