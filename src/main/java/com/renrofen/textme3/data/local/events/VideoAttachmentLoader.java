/*
 * Loads a video attachment: loadUri resolves a Uri to a file path, records that path, and then
 * stores a thumbnail of the video as the loader's bitmap.
 */
package com.renrofen.textme3.data.local.events;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.util.connectivity.UriFileResolver;

public class VideoAttachmentLoader extends AttachmentLoader {

	public VideoAttachmentLoader(boolean cached) {
		super(cached);
	}

	public VideoAttachmentLoader loadUri(Uri uri) {

		String filepath = UriFileResolver.getPath(TextMe.getShared().getApplicationContext(), uri);

		setPath(filepath);

		loadPath(filepath);

		return this;
	}

	public void loadPath(String filepath) {

		// If the path could not be resolved, the bitmap is left unset and the recorded path is
		// null.
		if (filepath == null) return;

		Bitmap bitmap = this.createThumbnail(filepath);

		setBitmap(bitmap);

	}

	@SuppressWarnings("deprecation")
	private Bitmap createThumbnail(String filepath) {

		// MINI_KIND requests the platform's smaller standard thumbnail, and the call may return
		// null when no frame can be extracted.
		return ThumbnailUtils.createVideoThumbnail(filepath, MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
