package com.soldarex.CORBA.util;

import com.soldarex.BEAWrapper.ObjectAlreadyActive;
import com.soldarex.BEAWrapper.ServantAlreadyActive;

import java.util.Hashtable;

/**
 * The maps are static, so every construction replaces the maps seen by all instances and drops
 * existing registrations.
 */
public final class BEAObjectManager {

    //
    //  private variables
    //
    private static Hashtable BEAObjectMap = null;
    private static Hashtable BEAServantMap = null;

    /*
     * Creates fresh, empty maps shared by all instances.
     */
    public BEAObjectManager() {
        BEAObjectMap = new Hashtable();
        BEAServantMap = new Hashtable();
    }

    /*
     * Clear all maps.
     */
    public synchronized void clear() {
        BEAServantMap.clear();
        BEAObjectMap.clear();
    }

    /*
     * Delete the servant associated with this key.
     */
    public synchronized void deleteServant(String strKey) {
        if (BEAObjectMap.containsKey(strKey)) {
            // get the element associated with this key.
            //
            BEAElement elem = (BEAElement) BEAObjectMap.get(strKey);

            // delete the objects from both the maps.
            //
            BEAObjectMap.remove(strKey);
            // The servant map is keyed by the servant object itself, so removal relies on the
            // servant's equals and hashCode.
            if (BEAServantMap.containsKey(elem.servant) ) {
                BEAServantMap.remove(elem.servant);
            }
        }
    }

    /*
     * lookup servant.
     */
    public synchronized Object lookupServant(String strKey) {
        // Returns null both for an unknown key and for a key stored with a null servant.
        if (BEAObjectMap.containsKey(strKey)) {
            BEAElement elem = (BEAElement) BEAObjectMap.get(strKey);
            return elem.servant;
        } else
            return null;
    }

    /*
     * Register a servant and its data under the given key.
    */
    public synchronized void storeServant(
	    	  	String strKey, Object servant, Object servantData)
		throws Exception {
        // Check whether this servant is already activated.
        //
        if (BEAServantMap.containsKey(servant) )
            throw new ServantAlreadyActive();

        // Check whether this objectId is already used for another servant.
        //
        if (BEAObjectMap.containsKey(strKey) )
            throw new ObjectAlreadyActive();

        // add the servant to the servant map.
        //
        BEAServantMap.put(servant, servant);

        // add it to the object Map.
        //
        BEAElement elem = new BEAElement(strKey, servant, servantData);

        // place this element in the map.
        //
        BEAObjectMap.put( strKey, elem );

    }
}
