package org.omg.PortableServer;

/**
 * Conversions of object ids.
 */
public class Misc
{
    /**
     * One character for each byte of the id (ISO-8859-1), so distinct ids give distinct strings.
     */
    public static String ObjectId_to_string(byte[] id)
    {
        // Each byte maps to the char of the same unsigned value, so (byte) 0xFF becomes U+00FF.
        return new String(id, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
