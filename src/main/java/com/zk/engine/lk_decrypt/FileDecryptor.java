/*
 * Decrypts a file made of a 7-byte header beginning with "vre", an RSA-encrypted first block and
 * an XOR-masked remainder. decryptFile checks the header and passes the first block to rsaDecrypt,
 * which uses the key loaded by the static block. It keeps the first 32 decrypted bytes as the
 * mask, writes the rest of that plaintext, then streams the remaining input through xorInPlace. It
 * returns true only when the header matched and every step finished without an exception.
 */
package com.zk.engine.lk_decrypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class FileDecryptor {
    /**
     * Set once by the static initializer and shared by every rsaDecrypt call; it stays null if key
     * parsing throws, because that error is swallowed.
     */
    public static RSAPrivateKey privateKey;

    static {
        try {
            PrivateKey instance = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode("RSA_PRIVATE_KEY_PLACEHOLDER", 0)));
            privateKey = (RSAPrivateKey) instance;
        } catch (Throwable th) {
        }
    }

    /**
     * Each byte is XORed with the key byte at its position modulo the key length, and the key
     * index restarts at 0 on every call. With a 3-byte key and 5 data bytes the key indices are 0,
     * 1, 2, 0, 1.
     */
    public static void xorInPlace(byte[] data, int dataLength, byte[] key) {
        int dataIndex = 0;
        int keyIndex = 0;
        while (dataIndex < dataLength) {
            byte b = data[dataIndex];
            int i = keyIndex + 1;
            data[dataIndex] = (byte) (key[keyIndex] ^ b);
            if (i == key.length) {
                i = 0;
            }
            dataIndex++;
            keyIndex = i;
        }
    }

    public static boolean decryptFile(String encryptedPath, String decryptedPath) {
        FileChannel in = null;
        boolean result = false;
        FileChannel out = null;
        try {
            in = new FileInputStream(encryptedPath).getChannel();
            // The output file is opened before the header is checked, so it exists even when the
            // method returns false.
            out = new FileOutputStream(decryptedPath).getChannel();
            long inSize = in.size();
            if (inSize > 0) {
                // 7-byte header starting with "vre"
                ByteBuffer header = ByteBuffer.allocate(7);
                while (header.hasRemaining()) {
                    if (in.read(header) == -1) {
                        break;
                    }
                }
                if (new String(header.array(), 0, 3).equals("vre")) {
                    ByteBuffer byteBuffer = ByteBuffer.allocate(98304);
                    byteBuffer.clear();
                    // the first block (up to 1024 bytes) is RSA encrypted
                    if (inSize <= 1031) {
                        byteBuffer.limit((int) (inSize - 7));
                    } else {
                        byteBuffer.limit(1024);
                    }
                    byte[] mask = new byte[32];
                    // Loops until the limit is reached because a channel read may return fewer
                    // bytes than requested.
                    while (byteBuffer.hasRemaining()) {
                        in.read(byteBuffer);
                    }
                    byte[] decrypted = rsaDecrypt(byteBuffer.array(), byteBuffer.position());
                    byteBuffer.clear();
                    byteBuffer.put(decrypted);
                    byteBuffer.flip();
                    // the decrypted block begins with the 32-byte XOR key for the rest of the file
                    byteBuffer.get(mask);
                    while (byteBuffer.hasRemaining()) {
                        out.write(byteBuffer);
                    }
                    byteBuffer.clear();
                    // Only inputs over 1031 bytes reach the XOR loop; smaller ones were fully
                    // written above and still count as success.
                    while (true) {
                        if (inSize > 1031) {
                            // The buffer is flushed only when it is full or at end of stream.
                            // 98304 is 3072 times 32, so restarting the key at index 0 for each
                            // full buffer keeps the mask aligned with the file position.
                            if (!byteBuffer.hasRemaining()) {
                                xorInPlace(byteBuffer.array(), byteBuffer.position(), mask);
                                byteBuffer.flip();
                                while (byteBuffer.hasRemaining()) {
                                    out.write(byteBuffer);
                                }
                                byteBuffer.clear();
                            } else if (-1 == in.read(byteBuffer)) {
                                xorInPlace(byteBuffer.array(), byteBuffer.position(), mask);
                                byteBuffer.flip();
                                while (byteBuffer.hasRemaining()) {
                                    out.write(byteBuffer);
                                }
                                byteBuffer.clear();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    result = true;
                }
                try {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                    return result;
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    return result;
                }
            }
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
                return result;
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                return result;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
                return false;
            } catch (Throwable error) {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
                throw error;
            }
        } catch (Throwable error) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }
            throw error;
        }
    }

    /**
     * Splits the input into 128-byte slices, decrypts each with its own doFinal call and joins the
     * plaintexts. 1024 bytes give eight calls, and a 300-byte input gives slices of 128, 128 and
     * 44.
     */
    public static byte[] rsaDecrypt(byte[] data, int dataLength) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int inputOffset = 0;
        while (dataLength - inputOffset > 0) {
            if (dataLength - inputOffset > 128) {
                out.write(cipher.doFinal(data, inputOffset, 128));
            } else {
                out.write(cipher.doFinal(data, inputOffset, dataLength - inputOffset));
            }
            inputOffset += 128;
        }
        return out.toByteArray();
    }
}
