/*
 * Copies every cache entry into a Hashtable when constructed, then enumerates either the keys or
 * the values of that copy. Later puts and removes on the cache therefore do not change an
 * enumeration already handed out. Enumeration order follows the Hashtable, not the cache's table
 * or ring.
 */
package com.soldarex.util;

import java.util.Enumeration;
import java.util.Hashtable;

class LRUCacheEnumerator implements Enumeration
{
    Hashtable hTable;
    Enumeration myEnumeration;

    LRUCacheEnumerator(LRUCacheElement[] LRUCacheTable, boolean useKeys)
    {
        LRUCacheElement cacheEntry;
        int index = 0;

        hTable = new Hashtable(LRUCacheTable.length);
        // Both branches copy the same key-to-value pairs; useKeys only decides, after copying,
        // which side is enumerated.
        if (useKeys == true)
        {
            while (index < LRUCacheTable.length)
            {
                cacheEntry = LRUCacheTable[index];
                // Walks the whole collision chain of each slot, so entries that share a slot are
                // all included.
                while (cacheEntry != null)
                {
                    hTable.put(cacheEntry.key, cacheEntry.value);
                    cacheEntry = cacheEntry.collision;
                }
                index++;
            }
        }
        else
        {
            while (index < LRUCacheTable.length)
            {
                cacheEntry = LRUCacheTable[index];
                while (cacheEntry != null)
                {
                    // Kept under their cache keys, so equal values each show; a null key or value
                    // throws from Hashtable.
                    hTable.put(cacheEntry.key, cacheEntry.value);
                    cacheEntry = cacheEntry.collision;
                }
                index++;
            }
        }
        myEnumeration = useKeys ? hTable.keys() : hTable.elements();
    }

    public boolean hasMoreElements()
    {
        return myEnumeration.hasMoreElements();
    }

    public Object nextElement()
    {
        return myEnumeration.nextElement();
    }
}
