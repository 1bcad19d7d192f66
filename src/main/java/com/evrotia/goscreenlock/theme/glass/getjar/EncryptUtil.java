/*
 * Encrypts a string with AES in CBC mode and returns Base64 text with the IV in front. A reader
 * splits off the first 16 decoded bytes as the IV and decrypts the rest.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
	/**
	 * Encrypts text with AES-128/CBC/PKCS5 under the 16 byte key; the result is Base64 of a
	 * random 16 byte IV followed by the cipher text.
	 */
	public static String encrypt(String text, String key) {
		try {
			byte[] iv = new byte[16];
			// A fresh random IV on every call, so the same text gives different output each time.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws; that comes out as
			// an IllegalStateException.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
					new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + body.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			// Example: a 5 byte text pads to 16 cipher bytes, plus the 16 IV bytes gives 32, which
			// is 44 Base64 characters. NO_WRAP keeps them on one line.
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
