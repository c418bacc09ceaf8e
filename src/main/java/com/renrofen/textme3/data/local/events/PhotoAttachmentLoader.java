package com.renrofen.textme3.data.local.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.util.connectivity.UriFileResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Produces a downscaled thumbnail bitmap from a local image file.
 */
public class PhotoAttachmentLoader extends AttachmentLoader {

	public PhotoAttachmentLoader(boolean cached) {
		super(cached);
	}

	/**
	 * Path stays null when the URI cannot be resolved, and then no bitmap is set.
	 */
	public PhotoAttachmentLoader loadUri(Uri uri) {

		String filepath = UriFileResolver.getPath(TextMe.getShared().getApplicationContext(), uri);

		setPath(filepath);

		loadPath(filepath);

		return this;
	}

	/**
	 * A null path leaves any earlier bitmap in place.
	 */
	public void loadPath(String filepath) {

		if (filepath == null) return;

		Bitmap thumbnail = this.decodeScaled(filepath);

		setBitmap(thumbnail);

	}

	/**
	 * To lower down memory consumption, the image is decoded via a stream and
	 * resized before rendering.
	 */
	private Bitmap decodeScaled(String filePath) {

		File file = new File(filePath);
		file.getPath();
		Bitmap bmpPic = null;

		// Input Stream
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}

		// Null when the file is not a decodable image; the stream is then closed.
		bmpPic = BitmapFactory.decodeStream(fis);
		if (bmpPic == null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		Float width = new Float(bmpPic.getWidth());
		Float height = new Float(bmpPic.getHeight());
		// Width over height, e.g. 800x600 gives 1.333.
		Float ratio = width / height;

		Bitmap scaledBitmap = null;

		if (DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).isLowMemoryDevice(TextMe.getShared().getApplicationContext())) {
			scaledBitmap = Bitmap.createScaledBitmap(bmpPic, 96, 96, false);
		} else {
			// Height is fixed at 384 and width is 384 times the ratio, e.g. 800x600 becomes
			// 512x384; low-memory devices get a square 96x96 regardless of ratio.
			scaledBitmap = Bitmap.createScaledBitmap(bmpPic, (int) (384f * ratio), 384, false);
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The compressed bytes are never read; the returned bitmap is the scaled one.
		scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		try {
			fis.close();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return scaledBitmap;

	}
}
