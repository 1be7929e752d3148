/*
 * Maps file names to MIME types and offers two small file-system helpers. getMimeType looks up the
 * lowercased last extension in a static table, then asks URLConnection to guess from the name, and
 * otherwise answers application/octet-stream. deleteRecursively removes a tree one leaf at a time
 * without recursion. createFile acts like touch, creating missing parents and an empty file, then
 * stamping the current time.
 */
package com.lantafen.tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MimeTypes {

    /**
     * Public and mutable, so entries put here by other code are seen by later getMimeType calls;
     * keys must be lowercase because lookups use the lowercased extension.
     */
    public static Map<String,String> mimeTypes = new HashMap<>();

    static {

        mimeTypes.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

        mimeTypes.put("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");

        mimeTypes.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");

        mimeTypes.put("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");

        mimeTypes.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");

        mimeTypes.put("sldx", "application/vnd.openxmlformats-officedocument.presentationml.slide");

        mimeTypes.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");

        mimeTypes.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");

        mimeTypes.put("xlam", "application/vnd.ms-excel.addin.macroEnabled.12");

        mimeTypes.put("xlsb", "application/vnd.ms-excel.sheet.binary.macroEnabled.12");

        mimeTypes.put("jpg","image/*");
        mimeTypes.put("gif","image/*");
        mimeTypes.put("png","image/*");

        mimeTypes.put("pdf","application/pdf");

        mimeTypes.put("zip","application/zip");
        mimeTypes.put("7z","application/x-7z-compressed");
        mimeTypes.put("rar","application/x-rar-compressed");


    }




    /** Returns the MIME type for the file name's extension, falling back to application/octet-stream.
     */

    public static String getMimeType(String file) {
        String fname = file.toLowerCase();
        int i = fname.indexOf(".");
        String mimeType = "application/octet-stream";
        if(i >-1){
            // The extension follows the last dot: for "Report.Tar.GZ" it is "gz"; for "file." it
            // is empty, which misses the table and goes on to the guess.
            String extension = fname.substring(fname.lastIndexOf(".") + 1);
            String temp = (String) mimeTypes.get(extension);
            // hasText also rejects blank values and the text "null", so such entries fall through
            // to the guess.
            if (ObjectChecks.hasText(temp)) {
                mimeType = temp;
            } else {
                try {
                    extension = URLConnection.guessContentTypeFromName(fname);
                    if (ObjectChecks.hasText(extension)) {
                        mimeType = extension;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return mimeType;
    }


    /**
     * Each pass restarts at the root, follows first children down to a plain file or empty
     * directory, and deletes it. The loop ends when that leaf is the root itself; a failed delete
     * returns false. A missing file returns true.
     */
    public static boolean deleteRecursively(File file) {
        if (file.exists()) {
            File current;
            do {
                current = file;
                // descend to a leaf: a plain file or an empty directory
                while (true){
                    // listFiles returns null for a plain file, so the leaf reached is a file or an
                    // empty directory.
                    File[] inner = current.listFiles();
                    if(inner ==null || inner.length ==0){
                        break;
                    }
                    current = inner[0];
                }
                // Each pass deletes one entry: root a holding b/c.txt goes in three passes, c.txt,
                // then b, then a, and deleting a ends the loop.
                if (!current.delete()) {
                    return false;
                }
            } while (!current.equals(file));
            return true;
        }
        return true;
    }

    public static void createFile(String file) throws FileNotFoundException {
        File f = new File(file);
        // An existing plain file skips this block, so its content is kept and only its timestamp
        // changes.
        if(!f.exists() || f.isDirectory()) {
            FileOutputStream fos = null;
            try {
                if (!f.exists() || f.isDirectory()) {
                    File parent = f.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                }
                // Opening the stream creates an empty file; for a path naming an existing
                // directory the constructor throws FileNotFoundException.
                fos = new FileOutputStream(f);
            } finally {
                CloseUtils.closeObject(fos);
            }
        }
        f.setLastModified(System.currentTimeMillis());
    }


}
