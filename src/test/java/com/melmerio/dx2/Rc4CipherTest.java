/*
 * Checks that Rc4Cipher.encryptText gives the expected ciphertext for the known key and plaintext,
 * and that decryptText with the same key restores the input.
 */
package com.melmerio.dx2;

import static org.junit.Assert.assertEquals;

import app.ble.Rc4Cipher;
import org.junit.Test;

public class Rc4CipherTest {

    @Test
    public void encryptsTheKnownVectorAndDecryptsItBack() {
        // RC4 test vector: key "Key", plaintext "Plaintext"
        String plain = "506C61696E74657874";
        String cipher = Rc4Cipher.encryptText(plain, "Key");
        assertEquals("BBF316E8D940AF0AD3", cipher);
        assertEquals(plain, Rc4Cipher.decryptText(cipher, "Key"));
    }
}
