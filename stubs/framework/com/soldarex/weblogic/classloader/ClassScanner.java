// Stand-in for the server framework's ClassScanner (a host class, not part of the product): the
// classes of a module jar its private loader loads when it is initialized.
package com.soldarex.weblogic.classloader;

public class ClassScanner {
    private String[] classes = new String[0];
    ClassLoader loader;

    protected void setClasses(String[] classes) {
        this.classes = classes;
    }

    /** Loads every listed class through the module's loader; a class that fails fails the scan. */
    public void scan() throws Exception {
        for (int i = 0; i < classes.length; i++) {
            Class.forName(classes[i], false, loader);
        }
    }
}
