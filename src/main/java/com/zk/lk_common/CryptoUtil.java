/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, prefixing each cipher text with a fresh
 * random IV and carrying the result as Base64 text. Both directions build their cipher through
 * cipher(), which derives the key from the configured setting on every call. encode and decode are
 * mirror images: decode splits off the first 16 bytes as the IV and decrypts the rest.
 */
package com.zk.lk_common;

import com.zk.common.config.AppConfig;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the app's server traffic (header {@code Content-Encrypt: AES}):
 * AES/CBC/PKCS5Padding, a random IV in front of the cipher text, Base64 text.
 * The key is derived from the setting {@link AppConfig#getCryptoKey()}.
 */
public class CryptoUtil {
	private static final int IV_LENGTH = 16;

	public static String encode(String plain) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv);
		// PKCS5 padding rounds the body up to the next 16-byte block: a 5-byte text gives 16
		// bytes, and with the IV 32 bytes, or 44 Base64 characters.
		byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
		byte[] out = new byte[IV_LENGTH + body.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(body, 0, out, IV_LENGTH, body.length);
		return Base64.getEncoder().encodeToString(out);
	}

	public static String decode(String encoded) throws Exception {
		// Surrounding whitespace is trimmed first; invalid Base64, a wrong key or bad padding
		// makes this method throw.
		byte[] in = Base64.getDecoder().decode(encoded.trim());
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
	}

	private static Cipher cipher(int mode, byte[] iv) throws Exception {
		String setting = AppConfig.getCryptoKey();
		if (setting == null || setting.isEmpty()) {
			throw new IllegalStateException("no cipher key is set (" + AppConfig.KEY_CRYPTO + ")");
		}
		// The key is the first 16 bytes of the SHA-256 digest of the setting, so AES runs with a
		// 128-bit key.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(setting.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
