/*
 * Fixed-capacity key/value cache that combines a chained hash table with a ring of all entries
 * used for eviction. Lookups go through getLRUCacheEntry, which either finds the entry or throws
 * NoHitException carrying the slot the key hashes to, so put can insert there without hashing
 * again. Each get raises an entry's useCount. When put finds memberCount equal to cacheSize, it
 * sweeps the ring like a clock, decrementing counts until it reaches an entry at zero, and evicts
 * that entry. Most public methods are synchronized on the cache.
 */
package com.soldarex.util;

import java.util.Dictionary;
import java.util.Enumeration;

/**
 * A fixed size cache that evicts the least used entry when full.
 */
public class LRUCache extends Dictionary
{
    private static final int DEFAULT_CACHE_SIZE = 50;
    private int memberCount = 0;
    private int cacheSize;
    private int myRealCacheSize;
    private LRUCacheElement LRUCacheTable[];
    // round robin
    private LRUCacheElement circularBuffer = null;

    public LRUCache()
    {
        this(DEFAULT_CACHE_SIZE);
    }

    public LRUCache(int inCacheSize)
    {
        cacheSize = inCacheSize;
        // The table gets half again as many slots as the capacity, with a minimum of 2: a capacity
        // of 50 gives 75 slots, and 1 gives 2.
        myRealCacheSize = (int) (inCacheSize * 1.5);
        if (myRealCacheSize < 2)
            myRealCacheSize = 2;
        LRUCacheTable = new LRUCacheElement[myRealCacheSize];
    }

    public void debug()
    {
        System.out.println("---------------------------------");
        if (circularBuffer == null)
            return;
        LRUCacheElement cacheEntry;
        cacheEntry = circularBuffer;
        do
        {
            // Starts one past the head and stops on it, so each entry prints once and the head
            // prints last.
            cacheEntry = cacheEntry.next;
            System.out.println("dispkay Key: " + cacheEntry.key.toString() +
                               " Value: " + cacheEntry.value.toString() +
                               "    useCount: " + cacheEntry.useCount);
        }
        while (cacheEntry != circularBuffer);
    }

    /**
     * Walks the round robin, decrementing use counts, until an unused
     * entry is found, and removes it.
     */
    private void deleteLeastUsedLRUCacheEntry()
    {
        LRUCacheElement cacheEntry;

        if (circularBuffer == null)
        {
            return;
        }
        // Example: with a ring of A (useCount 2) then B (0), A drops to 1 and B is evicted; the
        // head then moves to the entry after B, here A.
        while (circularBuffer.useCount > 0)
        {
            circularBuffer.useCount--;
            circularBuffer = circularBuffer.next;
        }
        cacheEntry = circularBuffer;
        circularBuffer = circularBuffer.removeSelfFromCircularBuffer();
        removeLRUCacheEntry(cacheEntry);
    }

    public synchronized Enumeration elements()
    {
        return (new LRUCacheEnumerator(LRUCacheTable, false));
    }

    public synchronized Object get(Object inKey)
    {
        LRUCacheElement cacheEntry;

        try
        {
            cacheEntry = getLRUCacheEntry(inKey);
        }
        catch (NoHitException e)
        {
            return null;
        }
        // Only hits from get protect an entry from eviction; put on an existing key leaves
        // useCount unchanged.
        cacheEntry.useCount++;
        return cacheEntry.value;
    }

    /**
     * @exception NoHitException when the key is not cached; it carries
     *            the table index for the key.
     */
    private LRUCacheElement getLRUCacheEntry(Object inKey)
        throws NoHitException
    {
        LRUCacheElement cacheEntry;
        // For example, a hashCode of -7 with 75 slots gives remainder -7, which the flip below
        // turns into slot 7.
        int idx = inKey.hashCode() % myRealCacheSize;
        // ok, this isn't very nice but i don't like taking the abs
        // (returns the same value in java if the int == -2^31)
        // so i think this is better
        if (idx < 0)
            idx = -idx;
        cacheEntry = LRUCacheTable[idx];
        while (cacheEntry != null)
        {
            if (cacheEntry.key.equals(inKey))
                return cacheEntry;
            cacheEntry = cacheEntry.collision;
        }
        throw new NoHitException(idx);
    }

    public boolean isEmpty()
    {
        return (memberCount == 0);
    }

    public synchronized Enumeration keys()
    {
        return (new LRUCacheEnumerator(LRUCacheTable, true));
    }

    public synchronized Object put(Object inKey, Object inValue)
    {
        LRUCacheElement cacheEntry;
        LRUCacheElement tempEntry;
        Object val;
        int idx;

        try
        {
            cacheEntry = getLRUCacheEntry(inKey);
            val = cacheEntry.value;
            cacheEntry.value = inValue;
        }
        catch (NoHitException ex)
        {
            idx = ex.index;
            // The slot index was computed before eviction and stays valid, because the table size
            // never changes after construction.
            if (memberCount == cacheSize)
                deleteLeastUsedLRUCacheEntry();
            if (circularBuffer == null)
            {
                circularBuffer = LRUCacheElement.startCircularBuffer(idx);
                tempEntry = circularBuffer;
            }
            else
            {
                // New entries go just behind the head, so the next eviction sweep reaches them
                // last.
                tempEntry = circularBuffer.insertToCircularBuffer(idx);
            }
            tempEntry.key = inKey;
            tempEntry.value = inValue;
            tempEntry.index = idx;
            // The new entry is pushed onto the front of its slot's hash chain.
            tempEntry.collision = LRUCacheTable[idx];
            LRUCacheTable[idx] = tempEntry;
            memberCount++;
            return null;
        }
        return val;
    }

    public synchronized Object remove(Object inKey)
    {
        LRUCacheElement cacheEntry;

        try
        {
            cacheEntry = getLRUCacheEntry(inKey);
            // If the removed entry is the ring head, the head moves to its successor, or to null
            // when it was the only entry; otherwise the head stays where it was.
            if (circularBuffer == cacheEntry)
                circularBuffer = cacheEntry.removeSelfFromCircularBuffer();
            else
                cacheEntry.removeSelfFromCircularBuffer();
            removeLRUCacheEntry(cacheEntry);
            return cacheEntry.value;
        }
        catch (NoHitException e)
        {
            return null;
        }
    }

    /**
     * Unlinks the entry from its hash chain.
     */
    private void removeLRUCacheEntry(LRUCacheElement inEntry)
    {
        LRUCacheElement tempEntry;
        tempEntry = LRUCacheTable[inEntry.index];
        if (tempEntry != inEntry)
        {
            // The entry is expected in this chain, because callers obtain it by lookup or from the
            // ring, and every ring entry is also in the table.
            while (tempEntry.collision != inEntry)
                tempEntry = tempEntry.collision;
            tempEntry.collision = tempEntry.collision.collision;
        }
        else
            LRUCacheTable[inEntry.index] = inEntry.collision;
        memberCount--;
    }

    public int size()
    {
        return memberCount;
    }
}
