/*
 * Finds a MIME type for a URL by asking the shared MimeTypes lookup first, and using Android's
 * extension table only when that answer is blank.
 */
package com.lantafen.android.tool;

import android.webkit.MimeTypeMap;

import com.lantafen.tool.MimeTypes;
import com.lantafen.tool.ObjectChecks;

public class MimeUtils extends com.lantafen.tool.MimeTypes
{
	public static String getMimeType(String url)
	{
		String mt = MimeTypes.getMimeType(url);
		if (ObjectChecks.isBlank(mt))
		{
			String fromExtension = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(MimeTypeMap
							.getFileExtensionFromUrl(url));
			// If the platform table has no answer either, the blank result of the first lookup is
			// returned.
			if (ObjectChecks.hasText(fromExtension))
				return fromExtension;
		}
		return mt;
	}
}
