package com.velvonix.tictokgame.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rijndael (AES) with a 256-bit key, as the server expects it for the encrypted calls:
 * <ul>
 * <li>key bytes = SHA-256 of the UTF-8 key text;</li>
 * <li>AES/CBC/PKCS5Padding with a random 16-byte IV;</li>
 * <li>output = Base64 (standard alphabet, padded, no line breaks) of IV followed by the
 * ciphertext; input of decrypt is the same.</li>
 * </ul>
 * Text is UTF-8. {@link #key} is the key of the request/response wrapper; answer fields of a game
 * submit use the key text {@code key + dealId} ({@link #encryptHelper}).
 */
public class RijndaelCrypt {

    public static final String key = "cYd3n0-G4m3s-R1jnd43l-K3y-2019";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecureRandom random = new SecureRandom();

    public RijndaelCrypt() {
    }

    public String encrypt(String text, String keyText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(keyText), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64 of IV + ciphertext made with
     * this key.
     */
    public String decrypt(String text, String keyText) {
        byte[] in = Base64.decode(text.trim(), Base64.DEFAULT);
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(keyText), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("decryption failed", e);
        }
    }

    /**
     * A game answer field, encrypted with the key of its deal. A null deal id is used as "null".
     */
    public static String encryptHelper(String dealId, String value) {
        return new RijndaelCrypt().encrypt(value, key + dealId);
    }

    private static SecretKeySpec secretKey(String keyText) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }
}
