package crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts an input stream with AES and writes the result to an output stream.
 */
public class AesStreamEncryptor {
    /**
     * Reads the input stream, encrypts it with the given AES key and writes the
     * encrypted data into the output stream.
     *
     * @param inputStream       the byte input stream containing the unencrypted byte data
     * @param inputStreamLength the total number of bytes expected from the input stream
     * @param outputStream      the stream receiving the encrypted bytes
     * @param secretKey         the raw AES key
     * @param bufferSize        the size of the chunks read from the input stream
     * @return the amount of encrypted bytes written
     * @throws IOException on error reading or writing data
     */
    public static long encryptStream(final InputStream inputStream, final long inputStreamLength,
                                     final OutputStream outputStream, final byte[] secretKey,
                                     final int bufferSize)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Wrap the raw key bytes as an AES key.
        final SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");

        // Setup encryption cipher.
        final Cipher encryptionCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        encryptionCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

        final byte[] buffer = new byte[bufferSize];

        // int read tells how many bytes have been read into the buffer.
        int read;
        long encryptedBytesWritten = 0;

        // Read the input stream in chunks to the buffer.
        while ((read = inputStream.read(buffer)) > -1) {
            // Only the bytes actually read are passed to update; a short read leaves the rest of
            // the buffer unused.
            final byte[] encryptedBytes = encryptionCipher.update(buffer, 0, read);

            // Finally write the encrypted bytes to the output stream.
            if (encryptedBytes != null) {
                outputStream.write(encryptedBytes, 0, encryptedBytes.length);
                encryptedBytesWritten += encryptedBytes.length;
            }
        }

        final byte[] finalBytes = encryptionCipher.doFinal();
        outputStream.write(finalBytes, 0, finalBytes.length);
        encryptedBytesWritten += finalBytes.length;

        // Flush all remaining data in the output stream.
        outputStream.flush();

        return encryptedBytesWritten;
    }
}
