/*
 * Pairs a slot index with a reuse counter to form an 8-byte servant key: getKey fills the slot and
 * marks it valid, and delete clears the slot and bumps the counter.
 */
package com.soldarex.CORBA.util;

final class Element {

        Object servant = null;
        Object servantData = null;
        int index = -1;
        int counter = 0;
        boolean valid = false;

        Element(int index, Object servant) {
            this.servant = servant;
            this.index = index;
        }

        void delete(Element freeList) {
            // nothing to do if the element is not in use.
            if ( ! valid ) return;

            // Bumping the counter makes the next key for this index differ, e.g. index 3 gives
            // keys from (3,0) then (3,1).
            counter ++;
            servantData = null;
            valid = false;
            servant = freeList;
            freeList = this;
        }

        byte[] getKey(Object servant, Object servantData ) {
            this.servant = servant;
            this.servantData = servantData;
            valid = true;
            return toBytes();
        }

        /*
         * convert the index and counter into an 8-byte key.
         */
        byte[] toBytes()  {
            byte[] key = new byte[8];
            Utility.intToBytes(index, key, 0);
            Utility.intToBytes(counter, key, 4);
            return key;
        }
}
