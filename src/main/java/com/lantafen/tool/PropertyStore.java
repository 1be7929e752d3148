/*
 * Loads key=value lines from a text file into a map, answers typed lookups, and writes the map
 * back on save. Only a store built with append true keeps its path, so with append false save
 * returns without writing.
 */
package com.lantafen.tool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.AesStreamEncryptor;

public class PropertyStore {

    private String filePath;

    private HashMap<String, String> properties;

    private byte[] cipherKey;

    public PropertyStore(String file, boolean append) throws IOException {
        if (append) {
            this.filePath = file;
            // createFile makes the file and any missing parents, so the read below does not fail
            // on a first run.
            MimeTypes.createFile(filePath);
        }
        properties = new HashMap<>();
        List lines = IoUtils.readLinesFromPath(file);
        if (ObjectChecks.isNotEmpty(lines))
            for (int i = 0; i < lines.size(); i++) {
                String line = ((String) lines.get(i)).trim();
                // Comment lines and lines with no = or a leading = are skipped; the split is at
                // the first =, so "a = b=c" stores key a with value b=c.
                if (!line.startsWith("#") && (line.indexOf("=") >= 1)) {
                    String key = line.substring(0, line.indexOf("="));
                    String val = line.substring(line.indexOf("=") + 1);
                    properties.put(key.trim(), val.trim());
                }
            }
    }

    private String toText() {
        StringBuffer sb = new StringBuffer();
        // HashMap order sets the written line order, and skipped lines such as comments are not
        // written back.
        for (Object s : properties.keySet()) {
            Object s1 = properties.get(s);
            if (s1 != null)
                sb.append(s + "=" + s1 + "\n");
        }
        return sb.toString();
    }


    public int getInt(String key, int defValue) {
        String val = properties.get(key);
        if (val == null) {
            return defValue;
        }
        try {
            // Values are trimmed on load but not in put, so a value " 5" given to put fails to
            // parse and yields defValue.
            return Integer.parseInt(val);
        } catch (Exception e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String val = properties.get(key);
        // parseBoolean is true only for "true" in any case; any other stored text gives false, not
        // defValue.
        return val == null ? defValue : Boolean.parseBoolean(val);
    }

    public void save(String scheme) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (filePath == null) {
            return;
        }
        if (ObjectChecks.isNull(properties)) {
            return;
        }
        File dir = new File(filePath).getParentFile();
        if (dir != null && (!dir.exists() || !dir.isDirectory())) {
            dir.mkdirs();
        }
        if (cipherKey != null) {
            byte[] bytes = toText().getBytes(scheme);
            AesStreamEncryptor.encryptStream(new ByteArrayInputStream(bytes), bytes.length, new FileOutputStream(filePath), cipherKey, 1024);
        } else {
            IoUtils.writeStringToPath(filePath, toText(), scheme);
        }
    }



    public void put(String key, Object val) {
        properties.put(key, val == null ? null : val.toString());
    }
}
