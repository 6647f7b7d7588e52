/*
 * Keeps a name as an ordered list of id/kind components in an array plus a count of used slots. It
 * is filled from CORBA NameComponent arrays or from the count-prefixed text of lname_to_string,
 * and handed back out through to_idl_form. get_component and delete_component take 1-based
 * positions. insert_component returns a new, longer name and leaves this one as it is.
 */
package com.soldarex.Tobj;

import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;

public class LName
{
    private LNameComponent [] tbl;
    private int length;

    private LName(int sz)
    {
	buildUp (sz);
    }

    /**
     * Allocates an all-null table of sz slots and resets the count, which discards any earlier
     * components.
     */
    private void buildUp(int sz)
    {
	int i;

	tbl = new LNameComponent [sz];
	length = 0;
	for (i = 0; i < sz; i++)
	    tbl[i] = null;
    }

    public static LName create_lname()
    {
	return new LName (0);
    }

    /**
     * Removes the i-th component (1-based) by shifting later ones down one slot, and keeps the
     * same capacity. Example: with length 3, i = 2 returns the old second component and leaves
     * [c1, c3].
     */
    public LNameComponent delete_component (long long_i) throws NoComponent
    {
	LNameComponent lncp;
	int i = (int) long_i;

	if (i < 1 || i > length)
	    throw new NoComponent();
	lncp = tbl[i - 1];
	for (int j = i-1; j < length - 1; j++) {
	    tbl[j] = tbl[j+1];
	}
	length--;
	return lncp;
    }

    public void destroy()
    {
	tbl = null;
	length = 0;
    }

    String displayString()
    {
	return lname_to_string();
    }

    public boolean equal(LName lnp)
    {
	if (length != lnp.length)
	    return false;
	for (int i = 0; i < length; i++)
	    if (!tbl[i].equal (lnp.tbl[i]))
		return false;
	return true;
    }

    public boolean equalKind(LName lnp)
    {
	if (length != lnp.length)
	    return false;
	for (int i = 0; i < length; i++)
	    if (!tbl[i].equalKind(lnp.tbl[i]))
		return false;
	return true;
    }

    /**
     * Clears this name, then copies each id and kind into a new component. length is set only
     * after every copy succeeds.
     */
    public void from_idl_form(NameComponent [] nr) throws OverFlow
    {
	destroy();
	buildUp (nr.length);
	for (int i = 0; i < nr.length; i++) {
	    LNameComponent lnc = LNameComponent.create_lname_component();
	    lnc.set_id(nr[i].id);
	    lnc.set_kind(nr[i].kind);
	    tbl[i] = lnc;
	}
	length = nr.length;
    }

    public LNameComponent get_component(long long_i) throws NoComponent
    {
	int i = (int) long_i;

	if (i < 1 || i > length)
	    throw new NoComponent();
	return tbl[i - 1];
    }

    /**
     * Places ncp at 0-based slot i, so i = 0 prepends and i = length appends. Example: [a, b] with
     * i = 1 gives [a, ncp, b]. Any failure while allocating the larger table is reported as
     * OverFlow.
     */
    public LName insert_component(long long_i, LNameComponent ncp) 
	throws NoComponent, OverFlow
    {
	int i = (int) long_i;

	if (i > length)
	    throw new NoComponent();
	LName lnp;
	try {
	    lnp = new LName (length+1);
	} catch (Exception e) {
	    throw new OverFlow();
	}
	int j = 0;
	for (; j < i; j++)
	    lnp.tbl[j] = tbl[j];
	lnp.tbl[j++] = ncp;
	for (; j-1 < length; j++)
	    lnp.tbl[j] = tbl[j-1];
	lnp.length = length + 1;
	return lnp;
    }

    public static boolean is_valid_name(NameComponent [] nr)
    {
	if (nr == null)
	    return false;
	for (int i = 0; i < nr.length; i++)
	    if (!is_valid_string(nr[i].id) || !is_valid_string(nr[i].kind))
		return false;
	return true;
    }

    /**
     * Null counts as valid, and any control or space character makes the string invalid.
     */
    public static boolean is_valid_string (String s)
    {
	if (s == null)
	    return true;

	int len = s.length();

	for (int i=0; i < len; i++) {
	    char c = s.charAt(i);

	    if (Character.isISOControl(c)||Character.isSpaceChar(c))
		return false;
	}
	return true;
    }

    public boolean less_than (LName lnp) throws NotImplemented
    {
	throw new NotImplemented();
    }

    /**
     * Format is the count followed by id and kind pairs. Example: "2 a x b y ". A component with
     * an unset id or kind is left out and not counted.
     */
    public String lname_to_string()
    {
	int i, n = 0;
	StringBuffer res = new StringBuffer();

	for (i = 0; i < length; i++) {
	    try {
		res.append((new StringBuffer()).append(tbl[i].get_id()).
			   append(" ").append(tbl[i].get_kind()).append(" ").
			   toString());
		n++;
	    } catch (NotSet ns) {}
	}
	return Integer.toString(n) + " " + res.toString();
    }

    /**
     * Builds a temporary name from nr and compares it with equal, so an empty id on either side
     * matches on kind alone.
     */
    public boolean match(NameComponent [] nr) throws OverFlow
    {
	LName lnp = create_lname();
	lnp.from_idl_form(nr);
	return equal(lnp);
    }

    public long num_components()
    {
	return length;
    }

    /**
     * Reads the form that lname_to_string writes: a count, then that many id/kind token pairs, so
     * "2 a x b y" gives (a, x) and (b, y). A missing token or a bad count throws from
     * StringTokenizer or parseInt.
     */
    public void string_to_lname(String s) throws OverFlow
    {
	destroy();
	StringTokenizer st = new StringTokenizer(s);
	int len = Integer.parseInt(st.nextToken());
	buildUp(len);
	for (int i = 0; i < len; i++) {
	    String id = st.nextToken();
	    String kind = st.nextToken();
	    tbl[i] = LNameComponent.create_lname_component();
	    tbl[i].set_id(id);
	    tbl[i].set_kind(kind);
	}
	length = len;
    }

    /**
     * An empty name, or any component with an unset id or kind, is reported as InvalidName.
     */
    public NameComponent [] to_idl_form() throws InvalidName
    {
	if (length == 0)
	    throw new InvalidName();
	NameComponent[] nr = new NameComponent[length];
	for (int i = 0; i < length;) {
	    LNameComponent lncp = tbl[i];
	    try {
		nr[i] = new NameComponent(lncp.get_id(), lncp.get_kind());
	    } catch (Exception e) {
		throw new InvalidName();
	    }
	    i++;
	}
	return nr;
    }
}
