// Stand-in for the server framework's WleJarPath (a host class, not part of the product): where a
// module's classes are found, its jar and then its local class path.
package com.soldarex.weblogic.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

public class WleJarPath {
    URL[] urls;

    public WleJarPath(String moduleName, JarFile jf, String localClassPath)
            throws MalformedURLException {
        Vector v = new Vector();
        v.addElement(new File(jf.getName()).toURI().toURL());
        if (localClassPath != null) {
            StringTokenizer st = new StringTokenizer(localClassPath, File.pathSeparator);
            while (st.hasMoreTokens()) {
                v.addElement(new File(st.nextToken()).toURI().toURL());
            }
        }
        urls = new URL[v.size()];
        v.copyInto(urls);
    }
}
