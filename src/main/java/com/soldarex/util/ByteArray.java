package com.soldarex.util;

/**
 * Pooled, reference counted byte arrays.
 */
public class ByteArray
{

    /**
     * Method get.
     *
     * @return ByteArray
     */
    public static synchronized ByteArray get(int length)
    {
        /*
         * Find the first byte[] in my queue that's as big as I need.
         */
        ByteArray ba = freeList;

        // First fit: takes the first free array large enough, which may be much bigger than asked;
        // length records the requested size, allocLength the real one.
        for (; ba != null; ba = ba.next)
        {
            if (ba.allocLength >= length)
            {
                break;
            }
        }

        if (ba == null)
        {
            /*
             * Looks like I'll have to make one.
             */
            ba = new ByteArray();
            ba.array = new byte[length];
            ba.allocLength = length;
        }

        /*
         * Mark this as being in use.
         */
        ba.length = length;

        // A reused entry starts with one owner whatever its old count was.
        ba.refCount = 1;

        // Unlinks from the free list; for a new entry both links are null, and then the else
        // branch sets freeList to null, so the new entry must be made only when the free list was
        // fully scanned.
        if (ba.next != null)
        {
            ba.next.prev = ba.prev;
        }

        if (ba.prev != null)
        {
            ba.prev.next = ba.next;
        }
        else
        {
            freeList = ba.next;
        }

        ba.next = usedList;

        ba.prev = null;

        if (usedList != null)
        {
            usedList.prev = ba;
        }

        usedList = ba;

        Debug.debug(85, "ByteArray.get: return " + ba);

        return ba;
    }

    /**
     * Method getArray.
     *
     * @return byte[]
     */
    public byte[] getArray()
    {
        return array;
    }

    /**
     * Method grow.
     *
     * @return ByteArray
     */
    public synchronized ByteArray grow(int newLength)
    {
        // Fits in place: only the used length changes and the same object is returned.
        if (allocLength >= newLength)
        {
            length = newLength;

            return this;
        }

        // Callers must switch to the returned object; this one is released and may be handed out
        // again.
        ByteArray ba = ByteArray.get(newLength);

        // Copies only the used length, e.g. grow(200) from length 64 copies 64 bytes.
        System.arraycopy(array, 0, ba.array, 0, length);

        release();

        Debug.debug(85, "ByteArray.grow: old " + this + ", new = " + ba);

        return ba;
    }

    /**
     * Method incRef.
     */
    public synchronized void incRef()
    {
        refCount++;

        Debug.debug(85, "ByteArray.incRef: " + this + ", refCount = " + refCount);
    }

    /**
     * Method length.
     *
     * @return int
     */
    public int length()
    {
        return length;
    }

    /**
     * Method release.
     */
    public void release()
    {
        // Only the count drop is under the instance lock; list edits below take the class lock,
        // the same lock the static synchronized get uses.
        synchronized (this)
        {
            if (--refCount > 0)
            {
                Debug.debug(85, "ByteArray.release: " + this + ", refCount = " + refCount);

                return;
            }
        }

        synchronized (ByteArray.class)
        {
            if (next != null)
            {
                next.prev = prev;
            }

            if (prev != null)
            {
                prev.next = next;
            }
            else
            {
                usedList = next;
            }

            // The last owner puts the array at the head of the free list; the array itself is kept
            // for reuse.
            next = freeList;

            if (freeList != null)
            {
                freeList.prev = this;
            }

            prev = null;

            /*
             * Put it at the head of my queue of free byte arrays.
             */
            freeList = this;

            Debug.debug(85, "ByteArray.release: releasing " + this);
        }
    }

    /**
     * A linked list of free 'ByteArray's.
     */
    private static ByteArray freeList;

    /**
     * A linked list of 'ByteArray's that are in use.
     */
    private static ByteArray usedList;

    /**
     * The next link in the free list or the used list (depending on
     * origin).
     */
    private ByteArray next;

    /**
     * The previous link in the free list or the used list (depending
     * on origin).
     */
    private ByteArray prev;

    private byte[] array;

    /**
     * The allocated length of 'array'.
     */
    private int allocLength;

    /**
     * The used length of 'array'.
     */
    private int length;

    private int refCount;
}
