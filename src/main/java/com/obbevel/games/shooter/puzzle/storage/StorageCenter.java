/*
 * Copies a file into the shared Pictures collection through MediaStore, but only after reading its
 * first bytes shows an image type. The sniffed MIME type is stored on the new row, and the outcome
 * is returned as one of three int codes.
 */
package com.obbevel.games.shooter.puzzle.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * Copies image files into the device's gallery (MediaStore, Pictures).
 */
public class StorageCenter
{
	/**
	 * The result codes of saveImageToGallery. SAVE_NO_IMAGE covers both a file that cannot be
	 * opened and one whose header is not recognised as an image.
	 */
	public static final int SAVE_SUC = 0;
	public static final int SAVE_NO_IMAGE = 1;
	public static final int SAVE_GALLERY_REFUSED = 2;

	public static int saveImageToGallery(Context context, String path)
	{
		//	只读取文件头，判断是否为可读图片
		File file = new File(path);
		String mimeType;
		// guessContentTypeFromStream returns null for streams without mark support, and
		// FileInputStream has none, so the buffering is required.
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			mimeType = URLConnection.guessContentTypeFromStream(in);
		} catch (IOException e) {
			// A missing path throws FileNotFoundException, an IOException, so it ends here and
			// then as SAVE_NO_IMAGE.
			mimeType = null;
		}
		// A PNG header, for example, yields "image/png" and passes; a text file yields null and
		// fails.
		if (mimeType == null || !mimeType.startsWith("image/"))
			return SAVE_NO_IMAGE;

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		// RELATIVE_PATH is a MediaStore column from API level 29 on.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
		ContentResolver resolver = context.getContentResolver();
		// insert returns null when the provider does not create a row.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null)
			return SAVE_GALLERY_REFUSED;

		// openOutputStream may return null, and Files.copy then throws NullPointerException, which
		// is why that exception is caught too.
		try (OutputStream out = resolver.openOutputStream(uri)) {
			Files.copy(file.toPath(), out);
			return SAVE_SUC;
		} catch (IOException | NullPointerException e) {
			// The row was already inserted, so it is deleted to leave no empty entry in the
			// gallery.
			resolver.delete(uri, null, null);
			return SAVE_GALLERY_REFUSED;
		}
	}
}
