/*
 * Reads and writes bytes, strings and text lines between streams, readers and files. Every byte
 * transfer goes through copyStream, which flushes but never closes, while the other helpers close
 * what they wrap in finally blocks. A null character set name falls back to the platform default
 * charset.
 */
package com.lantafen.tool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class IoUtils {

    public static String readString(InputStream stream, String characterSet) throws IOException {
        if (characterSet == null) {
            return new String(readBytes(stream));
        }
        return new String(readBytes(stream), characterSet);
    }

    public static List readLinesFromFile(File file) throws IOException {
        // FileReader decodes with the platform default charset; a missing file throws
        // FileNotFoundException before any reading.
        return readLines(new FileReader(file));
    }

    public static List readLines(Reader re) throws IOException {
        List list = new ArrayList();
        BufferedReader br = null;
        try {
            br = new BufferedReader(re);
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators, so the list holds one String per line, empty
                // lines included.
                list.add(line);
            }
            return list;
        } finally {
            // Closing the BufferedReader also closes the Reader passed in, on return or on error.
            if (br != null)
                br.close();
        }
    }

    public static List readLinesFromPath(String file) throws IOException {
        return readLinesFromFile(new File(file));
    }

    public static void writeStringToFile(File file, String content, String characterSet) throws IOException {
        if (characterSet == null) {
            writeBytesToFile(file, content.getBytes());
        } else {
            writeBytesToFile(file, content.getBytes(characterSet));
        }

    }

    public static void writeBytesToFile(File file, byte[] bytes) throws IOException {
        ByteArrayInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            // FileOutputStream creates the file, or truncates an existing one, before any bytes
            // are written.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            copyStream(bis, bos);
        } finally {
            // Closing the buffered stream flushes it and closes the file stream beneath it.
            if (bos != null) {
                bos.close();
            }
            if (bis != null) {
                bis.close();
            }
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // A buffer of 1024 * 1024 = 1,048,576 bytes is allocated on each call.
        byte[] buffered = new byte[1024 * 1024];
        int bytesRead = 0;
        // read returns -1 at end of stream; each positive count is written exactly as read.
        while ((bytesRead = inputStream.read(buffered)) != -1) {
            outputStream.write(buffered, 0, bytesRead);
        }
        outputStream.flush();
    }


    public static void writeStringToStream(String content, String characterSet, OutputStream outputStream) throws IOException {
        ByteArrayInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(content.getBytes(characterSet));
            bos = new BufferedOutputStream(outputStream);
            copyStream(bis, bos);
        } finally {
            // Closing bos also closes the caller's outputStream, so it cannot be written to after
            // this returns.
            if (bos != null) {
                bos.close();
            }
            if (bis != null) {
                bis.close();
            }
        }
    }

    public static void writeStringToPath(String file, String content, String characterSet) throws IOException {
        writeStringToFile(new File(file), content, characterSet);
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = null;
        BufferedInputStream bis = null;
        try {
            baos = new ByteArrayOutputStream();
            bis = new BufferedInputStream(is);
            copyStream(is, baos);
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                baos.close();
            }
            // Closing bis also closes the stream passed in, so the caller's stream is closed on
            // return.
            if (bis != null) {
                bis.close();
            }
        }
    }


}
