/*
 * Picks the CORBA support classes out of a jar, hands their dotted names to the base scanner, then
 * runs the base scan. Holder, Helper and Stub classes are collected in one pass over the entries;
 * each Helper also names a candidate interface class, which is kept only if the jar holds it.
 */
package com.soldarex.CORBA.tpfw;

import com.soldarex.util.Debug;
import com.soldarex.weblogic.classloader.ClassScanner;

import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class CorbaClassScanner extends ClassScanner {
    private static final int M_DEBUG_LEVEL = 39;

    private JarFile m_jarFile;

    public CorbaClassScanner(JarFile jf) {
        m_jarFile = jf;
    }

    /**
     * Turns an entry path into a class name, e.g. "a/b/FooHolder.class" becomes "a.b.FooHolder"; a
     * name without the suffix only has its slashes swapped.
     */
    private void addClassName(String name, Vector components) {
        name = name.replace('/', '.');
        if (name.endsWith(".class")) {
            name = name.substring(0, name.length() - 6);
        }
        components.addElement(name);
        Debug.debug(M_DEBUG_LEVEL, "[Scanner: Class = " + name + "]");
    }

    public void scan() throws Exception {

        Vector components = new Vector();
        Vector interfaces = new Vector();

        // Loop through all the entries in the jar, looking
        // for *Holder, *Helper and *Stub classes
        for (Enumeration e = m_jarFile.entries(); e.hasMoreElements(); ) {
            JarEntry je = (JarEntry) e.nextElement();
            String name = je.getName();

            if (name.endsWith("Holder.class")) {
                addClassName(name, components);
            } else if (name.endsWith("Helper.class")) {
                addClassName(name, components);

                // Twelve is the length of "Helper.class", so "a/FooHelper.class" yields the
                // candidate "a/Foo.class".
                String intf = name.substring(0, name.length() - 12) + ".class";
                interfaces.addElement(intf);
            } else if (name.endsWith("Stub.class")) {

                addClassName(name, components);

            }
        }

        int len = interfaces.size();

        for (int i = 0; i < len; ++i) {
            String name = (String) interfaces.elementAt(i);
            // An interface name is added only when the jar has that entry, so a Helper without a
            // matching interface class adds nothing more.
            if (m_jarFile.getEntry(name) != null) {
                addClassName(name, components);
            }
        }

        String[] classes = new String[components.size()];

        components.copyInto(classes);
        setClasses(classes);
        super.scan();
    }
}
