package com.soldarex.CORBA.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each byte as two lowercase hex digits to the underlying stream.
 */
public class HexOutputStream extends OutputStream
{
    private static final char[] hex = {
        '0','1','2','3','4','5','6','7',
        '8','9','a','b','c','d','e','f'
    };

    private OutputStream out;

    public HexOutputStream(OutputStream out)
    {
        this.out = out;
    }

    public void write(int b) throws IOException
    {
        // High nibble first, so 0xA7 writes 'a' then '7'; bits of b above the low eight are
        // ignored.
        out.write(hex[(b >> 4) & 0xf]);
        out.write(hex[b & 0xf]);
    }
}
