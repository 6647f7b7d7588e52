/*
 * Walks a BEALinkedList from its last element toward the first by following previous links,
 * returning each element once and stopping at null.
 */
package com.soldarex.CORBA.pool;

import java.util.Enumeration;

class Enumerator implements Enumeration {
    BEALinkedList list;
    LinkedListElement current;
    
    Enumerator( BEALinkedList list){
	this.list=list;
	current = list.last;
    }
    
    public boolean hasMoreElements(){
	if( current == null )
	    return false;
	return true;
    }
    
    public Object nextElement(){
	LinkedListElement tmp=current;
	if( current != null )
	    current = current.previous;
	return tmp;
    }
}
