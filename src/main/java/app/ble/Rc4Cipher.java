/*
 * Converts hex text to bytes, runs the bytes through the RC4 key schedule and keystream, and
 * returns the result as upper-case hex. The String-key variants first encode the key as UTF-8
 * bytes and then share the byte-key path.
 */
package app.ble;

import com.blankj.utilcode.util.ConvertUtils;

import java.nio.charset.StandardCharsets;

/**
 * RC4 stream cipher working on hex strings; encryption and decryption are the same operation.
 */
public class Rc4Cipher {
    public static String encryptText(String text, String key) {
        return ConvertUtils.bytes2HexString(rc4CryptWithKeyString(ConvertUtils.hexString2Bytes(text), key), true);
    }

    public static String encryptBytes(String text, byte[] key) {
        return ConvertUtils.bytes2HexString(rc4CryptWithKeyBytes(ConvertUtils.hexString2Bytes(text), key), true);
    }

    public static String decryptText(String text, String key) {
        return ConvertUtils.bytes2HexString(rc4CryptWithKeyString(ConvertUtils.hexString2Bytes(text), key), true);
    }

    public static String decryptBytes(String text, byte[] key) {
        return ConvertUtils.bytes2HexString(rc4CryptWithKeyBytes(ConvertUtils.hexString2Bytes(text), key), true);
    }

    public static byte[] rc4CryptWithKeyString(byte[] data, String key) {
        return rc4CryptWithKeyBytes(data, key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A fresh state is built on every call, so each call starts the keystream from its first byte.
     * Encrypting two halves in separate calls therefore gives a different result than encrypting
     * the whole in one call.
     */
    public static byte[] rc4CryptWithKeyBytes(byte[] data, byte[] keyBytes) {
        int stepIndex = 0;
        int lastSwapIndex = 0;
        byte[] state = createPermutationState(keyBytes);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            stepIndex = (stepIndex + 1) & 0xFF;
            // Masking with 0xFF reads each signed byte as 0..255 and keeps indices in range. For
            // example, byte -1 becomes 255, and stepIndex 255 + 1 wraps to 0.
            int swapIndex = (lastSwapIndex + (state[stepIndex] & 0xFF)) & 0xFF;
            byte tmp = state[stepIndex];
            state[stepIndex] = state[swapIndex];
            state[swapIndex] = tmp;
            // The output byte is the input XORed with the state byte found at the sum of the two
            // just-swapped values, modulo 256.
            result[i] = (byte) ((data[i] ^ state[((state[stepIndex] & 0xFF) + (state[swapIndex] & 0xFF)) & 0xFF]));
            lastSwapIndex = swapIndex;
        }
        return result;
    }

    // Key scheduling; returns null for a missing or empty key.
    public static byte[] createPermutationState(byte[] key) {
        byte[] permutation = new byte[256];
        for (int i = 0; i < 256; i++) {
            permutation[i] = (byte) i;
        }
        if (key == null || key.length == 0) {
            return null;
        }
        int keyIndex = 0;
        int sum = 0;
        for (int i = 0; i < 256; i++) {
            int swapIndex = ((key[keyIndex] & 0xFF) + (permutation[i] & 0xFF) + sum) & 0xFF;
            byte t = permutation[i];
            permutation[i] = permutation[swapIndex];
            permutation[swapIndex] = t;
            sum = swapIndex;
            // The key is reused cyclically. With a 3-byte key, keyIndex runs 0, 1, 2, 0, 1 and so
            // on across the 256 rounds.
            keyIndex = (keyIndex + 1) % key.length;
        }
        return permutation;
    }
}
