/*
 * Computes a file's MD5 checksum by streaming it through a MessageDigest and formatting the
 * 16-byte result as 32 lower-case hex characters.
 */
package cn.ixbetec.open.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * The file's MD5 in lower-case hex, or null when it cannot be read.
     */
    public static String encode(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB chunks and feeds only the bytes actually read, so the short last chunk
            // adds no stale data.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // The & 0xff turns the signed byte into 0..255, so -1 prints as ff; %02x pads, so
                // 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
