package com.soldarex.CORBA.tgiop;

import java.io.OutputStream;

/**
 * The hex writer under the name the Tobj classes import.
 */
public class HexOutputStream extends com.soldarex.CORBA.util.HexOutputStream
{
    /**
     * Adds nothing; the parent writes each byte as two hex digits.
     */
    public HexOutputStream(OutputStream out)
    {
        super(out);
    }
}
