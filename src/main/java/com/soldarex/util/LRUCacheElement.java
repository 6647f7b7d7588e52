/*
 * Node that sits in two structures at once: its slot's hash chain through collision, and the
 * eviction ring through next and prev. useCount is raised by each get and lowered by one each time
 * a sweep passes the node.
 */
package com.soldarex.util;

class LRUCacheElement
{
    int index;
    int useCount = 0;
    Object key;
    Object value;
    LRUCacheElement collision;

    // round robin
    LRUCacheElement next;
    LRUCacheElement prev;

    LRUCacheElement(int _index)
    {
        index = _index;
    }

    /**
     * Links a new node in between prev and this, then returns it.
     */
    LRUCacheElement insertToCircularBuffer(int _index)
    {
        LRUCacheElement ce = new LRUCacheElement(_index);

        ce.prev = prev;
        ce.prev.next = ce;
        prev = ce;
        ce.next = this;
        return ce;
    }

    LRUCacheElement removeSelfFromCircularBuffer()
    {
        if (this == next)
            return null;
        next.prev = prev;
        prev.next = next;
        return next;
    }

    static LRUCacheElement startCircularBuffer(int _index)
    {
        LRUCacheElement ce = new LRUCacheElement(_index);

        ce.next = ce;
        ce.prev = ce;
        return ce;
    }
}
