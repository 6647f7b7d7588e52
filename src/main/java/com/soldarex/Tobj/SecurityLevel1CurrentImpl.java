/*
 * Keeps an array of security attributes set through _set_attributes and answers queries for them
 * by attribute type. get_attributes returns either a copy of every stored attribute or, for each
 * requested type, the first stored attribute whose family definer, family and type number all
 * match. Results are deep copies, byte arrays included, so callers can change them without
 * touching the stored array.
 */
package com.soldarex.Tobj;

import org.omg.Security.AttributeType;
import org.omg.Security.ExtensibleFamily;
import org.omg.Security.SecAttribute;
import org.omg.SecurityLevel1.Current;

public class SecurityLevel1CurrentImpl extends GeneralCurrentImpl implements Current
{
    /**
     * Stored by reference in _set_attributes; null means none, and get_attributes then returns an
     * empty array.
     */
    protected SecAttribute[] attr;

    public void _set_attributes(SecAttribute attr[]) {
	this.attr = attr;
    }

    /**
     * Compares the three numeric fields by value; defining_authority and value are not looked at.
     */
    private boolean cmp_attr(AttributeType at1, AttributeType at2) {

	if(at1.attribute_family.family_definer !=
		at2.attribute_family.family_definer) {
	    return(false);
	}
	if(at1.attribute_family.family != at2.attribute_family.family) {
	    return(false);
	}
	if(at1.attribute_type != at2.attribute_type) {
	    return(false);
	}

	return(true);
    }

    /**
     * Builds new AttributeType and ExtensibleFamily objects and duplicates both byte arrays,
     * keeping null as null, so nothing in the result is shared with the stored attribute.
     */
    private SecAttribute copy_attr(SecAttribute attr) {

	SecAttribute res = new SecAttribute();
	res.attribute_type = new AttributeType();
	res.attribute_type.attribute_family = new ExtensibleFamily();
	res.attribute_type.attribute_family.family_definer = 
	    attr.attribute_type.attribute_family.family_definer;
	res.attribute_type.attribute_family.family = 
	    attr.attribute_type.attribute_family.family;
	res.attribute_type.attribute_type = attr.attribute_type.attribute_type;
	if(attr.defining_authority != null) {
	    res.defining_authority = new byte[attr.defining_authority.length];
	    System.arraycopy(attr.defining_authority, 0, 
		    res.defining_authority, 0, attr.defining_authority.length);
	} else {
	    res.defining_authority = null;
	}
	if(attr.value != null) {
	    res.value = new byte[attr.value.length];
	    System.arraycopy(attr.value, 0, res.value, 0, attr.value.length);
	} else {
	    res.value = null;
	}

	return(res);
    }

    public SecAttribute[] get_attributes(AttributeType[] attributes) {
	return(get_attributes(attributes, attr));
    }

    public SecAttribute[] get_attributes(AttributeType[] attributes, 
	    SecAttribute _attr[]) {

        int i, j, cur;
        SecAttribute[] res;

        if(_attr == null) {
            res = new SecAttribute[0];
            return(res);
        }

        // A null or empty filter returns a copy of every stored attribute in stored order.
        if(attributes == null || attributes.length == 0) {
            res = new SecAttribute[_attr.length];
            for(i = 0; i < _attr.length; i++) {
		res[i] = copy_attr(_attr[i]);
	    }
            return(res);
        }
        SecAttribute[] tmp = new SecAttribute[attributes.length];
        // For each requested type, only the first stored match is copied. Requesting the same type
        // twice yields it twice, and tmp then holds up to attributes.length results.
        for(i = 0, cur = 0; i < attributes.length; i++) {
            for(j = 0; j < _attr.length; j++) {
		if(cmp_attr(attributes[i], _attr[j].attribute_type)) {
		    tmp[cur++] = copy_attr(_attr[j]);
		    break;
                }
            }
        }

	// Trims to the number found: asking for 3 types of which only 1 is stored gives a 1-element
	// array.
	if(cur == tmp.length) {
	    res = tmp;
	} else {
	    res = new SecAttribute[cur];
	    System.arraycopy(tmp, 0, res, 0, cur);
	}

	return(res);
    }

    public String toString(){
   	 return getClass().getName();
   }
   
}
