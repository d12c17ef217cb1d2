// Stand-in for the carrier login SDK's cipher: a random AES key for each request, and the decryption
// of what the gateway sent back with it (AES/ECB/PKCS5Padding, Base64).
package com.mobile.auth.y;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random key of 16 hex characters, used as the 16 bytes of an AES-128 key. */
    public static String a() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return key.toString();
    }

    public static String b(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
