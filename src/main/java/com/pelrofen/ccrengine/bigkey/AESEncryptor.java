/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. encrypt draws a fresh
 * random IV on every call, so the same cleartext and seed give a different output each time;
 * decrypt reads that IV back from the first 16 bytes of the decoded data.
 */
package com.pelrofen.ccrengine.bigkey;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the device id AppkeySDK keeps in its preferences. The key is the SHA-256 of the seed;
 * the stored text is Base64 of a random IV followed by the cipher text.
 */
public class AESEncryptor {

	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(seed), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		byte[] result = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, result, 0, iv.length);
		System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, getKey(seed), new IvParameterSpec(data, 0, 16));
		// Decrypts only the bytes after the 16-byte IV; with a wrong seed, doFinal usually fails
		// its padding check and throws to the caller.
		return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
	}

	private static SecretKeySpec getKey(String seed) throws Exception {
		// SHA-256 always yields 32 bytes, so the key is AES-256 whatever the seed's length.
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), "AES");
	}
}
