/*
 * Static helpers that locate and create the app's storage directories and the files inside them.
 * External paths hang off a folder named after the app's app_name string at the external storage
 * root. Internal paths use private Context.getDir folders for contacts and accounts, with account
 * subfolders for avatars, covers and wallpapers. On top of these sit per-user JPEG file paths,
 * file copying between folders, and resolving image content URIs to file paths through MediaStore.
 * Most path getters create missing directories as a side effect.
 */
package com.renrofen.android.sdk.base.feature.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageManager
{
	protected static final String TAG = StorageManager.class.getSimpleName();
	private static final boolean DEBUG = false;

	public static File getExternalAppDataDirectory(@NonNull Context context)
	{
		// Returns null unless external storage is mounted; this getter never creates the
		// directory.
		if(Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()))
		{
			File externalAppDataDirectory = null;
			File sdCard = Environment.getExternalStorageDirectory();
			if(sdCard != null)
			{
				externalAppDataDirectory = new File(sdCard.getPath() + "/" + context.getString(R.string.app_name));
			}

			return externalAppDataDirectory;
		}
		return null;
	}

	public static File getOrCreateExternalAppDataDirectory(@NonNull Context context)
	{
		File externalAppDataDirectory = getExternalAppDataDirectory(context);

		if(externalAppDataDirectory != null && !externalAppDataDirectory.exists())
		{
			// mkdir creates only the last level, which is enough because its parent is the
			// external storage root; a failure is not checked.
			externalAppDataDirectory.mkdir();
		}

		return externalAppDataDirectory;
	}

	public static File getInternalAppDataDirectory(@NonNull Context context)
	{
		return context.getFilesDir();
	}

	public static File getOrCreateExternalDirectory(@NonNull Context context, String path)
	{
		File directory = getExternalDirectory(context, path);

		if(directory != null && !directory.exists())
		{
			// mkdirs also creates any missing intermediate folders named in path.
			directory.mkdirs();
		}

		return directory;
	}

	public static File getExternalDirectory(@NonNull Context context, String path)
	{
		File output = null;

		File dirApp = getOrCreateExternalAppDataDirectory(context);
		if(dirApp != null && dirApp.exists())
		{
			// The path is appended with no separator, so it must begin with its own slash; for
			// example "/x" yields "<app dir>/x".
			output = new File(dirApp.getPath() + path);
		}

		return output;
	}

	public static String getContactDirectoryPath(@NonNull Context context)
	{
		// Context.getDir creates the private directory if it is missing.
		File dirContacts = context.getDir(context.getString(R.string.internal_directory_contacts_name), Context.MODE_PRIVATE);

		if(dirContacts != null)
		{
			return dirContacts.getPath();
		}

		return null;
	}

	public static void deleteExternalContactDirectory(@NonNull Context context)
	{
		File dirContacts = getExternalDirectory(context, context.getString(R.string.external_directory_contacts));
		if(dirContacts == null || !dirContacts.exists()) return;

		// File.delete removes a directory only when it is empty.
		dirContacts.delete();
	}

	private static File getOrCreateAccountDirectory(@NonNull Context context)
	{
		return context.getDir(context.getString(R.string.internal_directory_accounts_name), Context.MODE_PRIVATE);
	}


	public static File getOrCreateAccountSubDirectory(@NonNull Context context, @NonNull String subDirectory)
	{
		File sub = null;

		File dir = getOrCreateAccountDirectory(context);
		if(dir != null)
		{
			// The subdirectory name is appended directly to the accounts path, so it needs a
			// leading slash.
			sub = new File(dir.getPath() + subDirectory);
			if(!sub.exists())
			{
				sub.mkdir();
			}
		}

		return sub;
	}

	/**
	 * Return the avatar path, create if needed
	 */
	public static String getAvatarDirectoryPath(@NonNull Context context)
	{
		String dir = null;

		if(context != null)
		{
			// The context is checked for null here despite the annotation; with a null context the
			// method returns null.
			dir = getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_avatars)).getPath();
		}

		return dir;
	}

	/**
	 * Delete the external avatar directory
	 */
	public static void deleteExternalAvatarDirectory(@NonNull Context context)
	{
		File dirAvatar = getExternalDirectory(context, context.getString(R.string.external_directory_accounts_avatars));
		if(dirAvatar == null || !dirAvatar.exists()) return;

		dirAvatar.delete();
	}

	public static String getCoverDirectoryPath(@NonNull Context context)
	{
		File dir = getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_covers));

		return dir.getPath();
	}

	public static void deleteExternalAccountCoverDirectory(@NonNull Context context)
	{
		File dirCover = getExternalDirectory(context, context.getString(R.string.external_directory_accounts_covers));
		if(dirCover == null || !dirCover.exists()) return;

		dirCover.delete();
	}

	/**
	 * Transfer in bulk all the files of a directory into another. The source can be deleted after processing.
	 */
	public static void transferDirectoryContent(@NonNull Context context, @NonNull File sourceDirectory, @NonNull File destinationDirectory, boolean deleteSourceDirectoryWhenFinish)
	{
		// listFiles returns null when the source is not a readable directory, and in that case
		// nothing is copied.
		File[] files = sourceDirectory.listFiles();

		if(files != null && files.length > 0)
		{
			for(File tempFile : files)
			{
				try
				{
					// Each file is copied on its own; an IOException is printed and the loop moves
					// on to the next file.
					transferToFolder(context, tempFile, destinationDirectory);
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		// Files are copied, not moved, and File.delete only removes an empty directory.
		if(sourceDirectory.exists() && deleteSourceDirectoryWhenFinish)
		{
			sourceDirectory.delete();
		}
	}

	/**
	 * Transfer one file into another folder
	 */
	public static void transferToFolder(@NonNull Context context, @NonNull File fileToTransfer, @NonNull File destinationFolder) throws IOException
	{
		if(fileToTransfer.exists())
		{
			String name = fileToTransfer.getName();
			// The source is opened through the content resolver using a file URI.
			InputStream in = context.getContentResolver().openInputStream(Uri.fromFile(fileToTransfer));
			if(in != null)
			{
				try
				{
					// FileOutputStream replaces any existing file of the same name in the destination.
					OutputStream out = new FileOutputStream(destinationFolder.getPath() + "/" + name);
					try
					{
						copyFile(in, out);

						// write the output file
						out.flush();
					}
					finally
					{
						out.close();
					}
				}
				finally
				{
					in.close();
				}
			}
		}
	}

	private static void copyFile(@NonNull InputStream in, @NonNull OutputStream out) throws IOException
	{
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Return the picture file of the avatar for the given user id
	 */
	public static File getAvatarFile(@NonNull Context context, long userId)
	{
		// The file path is "<avatar dir>/<userId>.jpg", for example ".../42.jpg" for user 42;
		// getAvatarDirectoryPath creates the folder if it is missing.
		File pictureFile = new File(String.format(Locale.getDefault(), "%s/%d.jpg", getAvatarDirectoryPath(context), userId));

		return pictureFile;
	}

	/**
	 * Return the cover file for the given user id
	 */
	public static File getCoverFile(@NonNull Context context, long userId)
	{
		File pictureFile =  new File(String.format(Locale.getDefault(), "%s/%d.jpg", getCoverDirectoryPath(context), userId));

		return pictureFile;
	}

	public static File getCameraFile(@NonNull Context context, long userId)
	{
		// Uses the avatar folder with a "CAMERA_" prefix, for example "CAMERA_42.jpg".
		File pictureFile =  new File(String.format(Locale.getDefault(), "%s/CAMERA_%d.jpg", getAvatarDirectoryPath(context), userId));

		return pictureFile;
	}

	public static File getCameraFile(@NonNull Context context)
	{

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The name is fixed, so every call returns the same file in the public Pictures directory,
		// created empty if it does not exist yet.
		File pictureFile =  new File(String.format(Locale.getDefault(), "%s/TEMP_CAMERA.jpg", storageDir.getPath()));

		if(!pictureFile.exists())
		{
			try
			{
				pictureFile.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		}
		return pictureFile;
	}

	public static File createCameraFile()
	{

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = null;
		try {
			// createTempFile adds a unique part between prefix and suffix and creates the empty
			// file. On an IOException the method returns null.
			image = File.createTempFile(
					imageFileName,  /* prefix */
					".jpg",         /* suffix */
					storageDir      /* directory */
			);

			if(!image.exists())
			{
				try
				{
					image.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

			}

		} catch (IOException e) {
			e.printStackTrace();
		}


		return image;
	}

	/**
	 * Return the wallpaper file for the given conversation
     */
	public static File getWallpaperFile(@NonNull Context context, @NonNull String number)
	{
		// The wallpaper file is named by the number string, so each number maps to one file.
		File wallpaperFile = new File(String.format(Locale.getDefault(), "%s/%s.jpg", getWallpapersDirectoryPath(context), number));

		return wallpaperFile;
	}


	/**
	 * Return the wallpaper path, create if needed
     */
	public static String getWallpapersDirectoryPath(@NonNull Context context)
	{
		return getOrCreateAccountSubDirectory(context, context.getResources().getString(R.string.internal_directory_accounts_wallpaper)).getPath();
	}

	public static String getPicturePath(@NonNull Context context, @NonNull Uri picture)
	{
		String path = null;

		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor;

		// Before KitKat, or for non-document URIs, the DATA column is queried from the URI itself.
		// Document URIs are instead mapped to a MediaStore _ID by taking the text after ":" in the
		// document id, so "image:123" queries _ID 123.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, picture))
		{
			/** When selecting from the Gallery, the intent content equals to content://media/external/images/media/(id) */
			/** When selecting from the Photo application, the content equals to content://com.android.providers.media.documents/document/image%3A(id) */
			cursor = context.getContentResolver().query(picture, filePathColumn, null, null, null);
		}
		else
		{
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String selection = MediaStore.Images.Media._ID + "=?";

			String[] parts = DocumentsContract.getDocumentId(picture).split(":");
			if(parts.length < 2)
			{
				return null;
			}
			String id = parts[1];
			cursor = context.getContentResolver().query(uri, filePathColumn, selection, new String[] { id }, null);
		}

		if(cursor == null)
		{
			path = null;
		}
		else
		{
			// The path is read from the first column of the first row, which is the DATA column.
			try
			{
				if(cursor.moveToFirst())
				{
					path = cursor.getString(0);
				}
			}
			finally
			{
				cursor.close();
			}
		}

		return path;
	}


	/**
	 * Copy the content of a file into another
     */
	public static File copyFile(@NonNull File source, @NonNull File destination)
	{
		try
		{
			// A missing source leaves the destination untouched, and the destination is returned
			// either way; only a failed copy returns null.
			if(source.exists())
			{
				FileUtil.copy(source, destination);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}

		return destination;
	}
}
