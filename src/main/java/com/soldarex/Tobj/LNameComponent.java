/*
 * Holds one name component, an id and a kind, each capped at 128 characters, and defines how two
 * components compare.
 */
package com.soldarex.Tobj;

public class LNameComponent
{
    private String id;
    private String kind;
    private static final int LNAME_MAX_STRLEN = 128;

    private LNameComponent()
    {
    }

    public static LNameComponent create_lname_component()
    {
	return new LNameComponent();
    }

    public void destroy()
    {
	id = null;
	kind = null;
    }

    public String displayString()
    {
	return (new StringBuffer()).append(id).append(" ").append(kind).toString();
    }

    /**
     * When either id is null or empty, only the kinds are compared, so an empty id acts as a
     * wildcard. equalKind needs both kinds set, so two kindless components never match.
     */
    public boolean equal(LNameComponent lnc)
    {
	if (id == null || id.length() == 0 || lnc.id == null || lnc.id.length() == 0)
	    return equalKind(lnc);
	return id.equals(lnc.id) && equalKind(lnc);
    }

    public boolean equalKind(LNameComponent lnc)
    {
	return (kind != null && lnc.kind != null && kind.equals(lnc.kind));
    }

    public String get_id() throws NotSet
    {
	if (id == null)
	    throw new NotSet();
	return id;
    }

    public String get_kind() throws NotSet
    {
	if (kind == null)
	    throw new NotSet();
	return kind;
    }

    /**
     * A null argument leaves the current id as it was, and a value over the limit throws OverFlow.
     */
    public void set_id(String i) throws OverFlow
    {
	if (i == null)
	    return;
	if (i.length() > LNAME_MAX_STRLEN)
	    throw new OverFlow();
	id = i;
    }

    public void set_kind(String k) throws OverFlow
    {
	if (k == null)
	    return;
	if (k.length() > LNAME_MAX_STRLEN)
	    throw new OverFlow();
	kind = k;
    }
}
