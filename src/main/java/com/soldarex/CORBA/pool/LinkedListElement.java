/*
 * Base for elements of a BEALinkedList, carrying both neighbour links.
 */
package com.soldarex.CORBA.pool;

public abstract class LinkedListElement {
    LinkedListElement next;
    LinkedListElement previous;
}
