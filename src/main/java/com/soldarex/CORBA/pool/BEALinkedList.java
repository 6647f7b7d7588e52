/*
 * Holds a doubly linked list reachable only from its tail; elements enumerates it backward from
 * there.
 */
package com.soldarex.CORBA.pool;

import java.util.Enumeration;

public class BEALinkedList {
	LinkedListElement last;


    BEALinkedList(){
    }

    public boolean add( LinkedListElement elem ){
	// Clearing both links first lets an element taken out of one list be appended to another.
	elem.next = null;
	elem.previous = null;
	if( last == null ){
	    last = elem;
	    return true;
	}
	last.next = elem;
	elem.previous = last;
	last = elem;
	return true;
    }


    public Enumeration elements(){
	return new Enumerator( this );
    }


    public LinkedListElement getLast(){
	return last;
    }
        
    public boolean remove( LinkedListElement elem ){
	if( elem.previous != null )
	    elem.previous.next = elem.next;
	if( elem.next != null )
	    elem.next.previous = elem.previous;
	else
	    last = elem.previous;
	return true;
    }

}
