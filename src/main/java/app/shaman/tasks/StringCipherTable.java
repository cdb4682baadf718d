/*
 * Recovers a fixed set of strings from encoded literals when the class loads, then serves them as
 * keys of a string-to-integer map. Every instance is filled with the same pairs. The static block
 * fills intConstants first and decodes the strings second. That order is needed because the string
 * table's size, every slot index, the XOR loop's start and the cipher mode all come from
 * intConstants. The constructor reads both arrays, and class initialization finishes before any
 * instance can be built, so both are always populated by then.
 */
package app.shaman.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Extends HashMap, so callers use the standard get and containsKey on the filled entries; put and
 * remove are not overridden, so entries can still be changed after construction.
 */
class StringCipherTable
        extends HashMap<String, Integer>
{
    /**
     * Holds the recovered strings, indexed by values taken from intConstants; any slot that
     * initStringTable does not assign, or whose decoder returns null, stays null.
     */
    private static String[] decodedStrings;
    /**
     * Shared integer table whose entries serve as array indices, map values, a loop start, a
     * cipher mode and a key length; each is computed from literal arithmetic in initIntConstants,
     * so its value is fixed once the class loads.
     */
    private static int[] intConstants;

    static {
        // These two calls must stay in this order: initStringTable sizes and indexes
        // decodedStrings through intConstants, and the decoders read it too, so running it first
        // would dereference a null array.
        initIntConstants();
        initStringTable();
    }

    // Fills the map with fixed keys from the decoded string table.
    StringCipherTable()
    {
        // Each put pairs one decoded string with an integer from intConstants, and several keys
        // share a value: intConstants[1] is used for four keys and intConstants[23] for five. If
        // two decoded strings are equal, the later put replaces the earlier value. A null slot
        // becomes a null key, which HashMap accepts.
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[0]], StringCipherTable.intConstants[1]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[2]], StringCipherTable.intConstants[1]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[3]], StringCipherTable.intConstants[1]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[4]], StringCipherTable.intConstants[1]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[5]], StringCipherTable.intConstants[6]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[7]], StringCipherTable.intConstants[6]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[8]], StringCipherTable.intConstants[6]);
        // Here intConstants[2], which is also an index into decodedStrings, doubles as a map
        // value, so changing that slot changes both the key lookup and this value.
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[9]], StringCipherTable.intConstants[2]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[10]], StringCipherTable.intConstants[11]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[12]], StringCipherTable.intConstants[13]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[14]], StringCipherTable.intConstants[15]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[16]], StringCipherTable.intConstants[17]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[18]], StringCipherTable.intConstants[19]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[20]], StringCipherTable.intConstants[21]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[22]], StringCipherTable.intConstants[23]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[24]], StringCipherTable.intConstants[23]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[25]], StringCipherTable.intConstants[23]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[26]], StringCipherTable.intConstants[23]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[27]], StringCipherTable.intConstants[23]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[28]], StringCipherTable.intConstants[29]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[30]], StringCipherTable.intConstants[31]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[32]], StringCipherTable.intConstants[33]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[34]], StringCipherTable.intConstants[35]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[36]], StringCipherTable.intConstants[37]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[38]], StringCipherTable.intConstants[37]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[39]], StringCipherTable.intConstants[40]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[41]], StringCipherTable.intConstants[42]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[43]], StringCipherTable.intConstants[44]);
        this.put(StringCipherTable.decodedStrings[StringCipherTable.intConstants[45]], StringCipherTable.intConstants[46]);
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each character with the
     * key character at the same position modulo the key length, so the key repeats over the text.
     * With a three-character key, text characters 0, 1, 2 and 3 use key characters 0, 1, 2 and 0.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // i indexes the key and j indexes the text; both start at intConstants[0] and advance
        // together, so their offset is fixed for the whole loop.
        int i = StringCipherTable.intConstants[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, j = StringCipherTable.intConstants[0]; isLessThan(j, length); ++j) {
            final char c = chars[j];
            // XOR of two chars yields an int, so the cast back to char makes append add a
            // character rather than the digits of a number.
            result.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if (" ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    /**
     * A plain less-than test, used as the loop guard in xorDecode.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Hashes the key with a MessageDigest and uses the digest bytes directly as the SecretKeySpec.
     * It then decrypts the Base64-decoded input and reads the result as UTF-8. Any exception from
     * the digest, the cipher setup or the decryption is printed and turned into a null result,
     * which initStringTable stores unchanged.
     */
    private static String aesDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // intConstants[3] holds the length of a two-space string, which is 2, the value of
            // Cipher.DECRYPT_MODE, so this cipher decrypts rather than encrypts.
            cipher.init(StringCipherTable.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as aesDecrypt but with the DES cipher. Arrays.copyOf cuts the digest
     * to intConstants[10] bytes, or pads it with zero bytes if the digest is shorter. A failure is
     * likewise printed and returned as null.
     */
    private static String desDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), StringCipherTable.intConstants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Uses the same mode slot as aesDecrypt, so both ciphers run in decrypt mode.
            cipher.init(StringCipherTable.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Allocates 48 slots and writes every slot from 0 to 47 with a constant expression. The
     * results depend only on literals and string lengths, so they are identical on every run.
     */
    private static void initIntConstants()
    {
        (StringCipherTable.intConstants = new int[48])[0] = ((0xC0 ^ 0xC4) & ~(0x47 ^ 0x43));
        StringCipherTable.intConstants[1] = (-" ".length() & (~0 & 0x7FFFFFFF));
        // Slots 2, 3 and 4 take the lengths of one-, two- and three-space strings, so they hold 1,
        // 2 and 3.
        StringCipherTable.intConstants[2] = " ".length();
        StringCipherTable.intConstants[3] = "  ".length();
        StringCipherTable.intConstants[4] = "   ".length();
        StringCipherTable.intConstants[5] = ((0xFA ^ 0xB3) ^ (0x64 ^ 0x29));
        StringCipherTable.intConstants[6] = (~0 & 0x7FFFFFFE);
        StringCipherTable.intConstants[7] = ((60 + 127 - 43 + 10) ^ (58 + 1 - -46 + 54));
        StringCipherTable.intConstants[8] = (0x75 ^ 0x73);
        StringCipherTable.intConstants[9] = (0x79 ^ 0x7E);
        StringCipherTable.intConstants[10] = ((0x41 ^ 0x47) ^ (0x33 ^ 0x3D));
        StringCipherTable.intConstants[11] = (~0x109 & 0x1CDF9);
        StringCipherTable.intConstants[12] = ((0x24 ^ 0x52) ^ (77 + 41 - 53 + 62));
        StringCipherTable.intConstants[13] = (-(~0x1332 & 0x777A) & (~0x100 & 0x1E7FF));
        StringCipherTable.intConstants[14] = ((7 + 33 - -60 + 37) ^ (36 + 125 - 96 + 66));
        StringCipherTable.intConstants[15] = (~0x880 & 0x989EFF);
        StringCipherTable.intConstants[16] = ((24 + 91 - 27 + 103) ^ (21 + 107 - 117 + 169));
        StringCipherTable.intConstants[17] = (-(~0x170 & 0x4172) & (~0x2880 & 0x98FEFF));
        StringCipherTable.intConstants[18] = (0x15 ^ 0x19);
        StringCipherTable.intConstants[19] = (~0 & 0x98967D);
        StringCipherTable.intConstants[20] = ((111 + 31 - 36 + 29) ^ (111 + 122 - 152 + 57));
        StringCipherTable.intConstants[21] = (-(~0x252C & 0x2D2F) & (~0x4000 & 0x98DE7E));
        StringCipherTable.intConstants[22] = ((0x96 ^ 0xB1) ^ (0x13 ^ 0x3A));
        StringCipherTable.intConstants[23] = (~0x2907 & 0x1AFA7);
        StringCipherTable.intConstants[24] = ((0x28 ^ 0x3A) ^ (0x35 ^ 0x28));
        StringCipherTable.intConstants[25] = (0x5C ^ 0x4C);
        StringCipherTable.intConstants[26] = (0xA2 ^ 0xB3);
        StringCipherTable.intConstants[27] = (0x6A ^ 0x78);
        StringCipherTable.intConstants[28] = ((0x4C ^ 0x1C) ^ (0x24 ^ 0x67));
        StringCipherTable.intConstants[29] = (~0x4C6 & 0x1CDCE);
        StringCipherTable.intConstants[30] = ((0xFC ^ 0xA1) ^ (0x7C ^ 0x35));
        StringCipherTable.intConstants[31] = (~0x517 & 0x17FFF);
        StringCipherTable.intConstants[32] = ((0x2F ^ 0x48) ^ (0xB2 ^ 0xC0));
        StringCipherTable.intConstants[33] = (~0x13 & 0x17713);
        StringCipherTable.intConstants[34] = ((0x48 ^ 0x6C) ^ (0x1B ^ 0x29));
        StringCipherTable.intConstants[35] = (~0x45 & 0x16F75);
        StringCipherTable.intConstants[36] = (0x80 ^ 0x97);
        StringCipherTable.intConstants[37] = (-(~0x7080 & 0x74B8) & (~0x1080 & 0x17FFF));
        StringCipherTable.intConstants[38] = ((0x11 ^ 0x6B) ^ (0x0 ^ 0x62));
        StringCipherTable.intConstants[39] = (0x8C ^ 0x95);
        StringCipherTable.intConstants[40] = (~0x40B5 & 0x5FF5);
        StringCipherTable.intConstants[41] = (0x11 ^ 0xB);
        StringCipherTable.intConstants[42] = (~0x2802 & 0x2BEA);
        StringCipherTable.intConstants[43] = (0x8E ^ 0x95);
        StringCipherTable.intConstants[44] = (-(~0x20A8 & 0x30AB) & (~0xA41 & 0x1EF3));
        StringCipherTable.intConstants[45] = (0x35 ^ 0x62 ^ (0x17 ^ 0x5C));
        StringCipherTable.intConstants[46] = (-(~0x6310 & 0x671F) & (~0x2091 & 0x27BF));
        // Slot 47 is read only as the length of decodedStrings. It must exceed every index used in
        // initStringTable and in the constructor, or those stores and reads throw
        // ArrayIndexOutOfBoundsException.
        StringCipherTable.intConstants[47] = (0x34 ^ 0x29);
    }

    /**
     * Creates decodedStrings and fills selected slots, each through one of the three decoders.
     * Slots are chosen by the same intConstants lookups the constructor uses, so the two methods
     * must be changed together when a slot is added or moved.
     */
    private static void initStringTable()
    {
        StringCipherTable.decodedStrings = new String[StringCipherTable.intConstants[47]];
        // xorDecode has no catch block, so an exception thrown in it here would abort class
        // initialization and surface as ExceptionInInitializerError.
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[0]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[2]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[3]] = xorDecode("", "");
        // aesDecrypt and desDecrypt catch their own exceptions, so a failure here prints a stack
        // trace and leaves a null slot, while class initialization carries on.
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[4]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[5]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[7]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[8]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[9]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[10]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[12]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[14]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[16]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[18]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[20]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[22]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[24]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[25]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[26]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[27]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[28]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[30]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[32]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[34]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[36]] = desDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[38]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[39]] = xorDecode("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[41]] = aesDecrypt("", "");
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[43]] = xorDecode("", "");
        // This fills the last slot the constructor reads, so every key lookup in the constructor
        // has a matching assignment in this method.
        StringCipherTable.decodedStrings[StringCipherTable.intConstants[45]] = aesDecrypt("", "");
    }
}
