/*
 * Builds numbered, catalog-prefixed messages and passes them to a replaceable user log. Every
 * format overload boxes its arguments into an array for the four-argument format. That method
 * lazily builds one CatalogInfo per catalog name, looks the text up by catalog and index, and
 * applies MessageFormat when arguments are present. Each MessageCatalog reads a ResourceBundle
 * named after its catalog and caches finished messages by index. The userlogFormat overloads
 * format the same way and hand the result to the current Userlog, which by default is standard
 * output.
 */
package com.soldarex.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  public static final int IJTPFW_CAT      = 0;		/* Tp Framework */
  public static final int IJORB_CAT       = 1;		/* IJ ORB catalog */
  public static final int IJENGINE_CAT    = 2;		/* IJ EJB Engine catalog */
  public static final int IJTOOLS_CAT     = 3;		/* IJ Deployment Tools catalog */
  public static final int EJB_CAT	  = 4;		/* EJB common catalog */
  public static final int JDBC_CAT	  = 5;
  public static final int JNDI_CAT	  = 6;
  public static final int JTA_CAT	  = 7;
  public static final int RMI_CAT	  = 8;
  public static final int IJXML_CAT	  = 9;
  public static final int EJBGUI_CAT	  = 10;
  /**
   * Highest valid catalog number; catalog_names must hold exactly last_cat + 1 names, in the same
   * order as the constants above.
   */
  private static final int last_cat       = EJBGUI_CAT;


  /**
   * Destination for userlog calls; setUserlog replaces it together with userlogStream so both keep
   * writing to the same stream.
   */
  private static Userlog log = new defaultUserlog();
  public static PrintStream userlogStream = new PrintStream(log.getStream());

  /**
   * Passes a null argument array, so the text skips MessageFormat and any quote or brace
   * characters in it stay literal.
   */
  public static String format(int cat,int index,String def) {
    return format(cat, index, def, (Object [])null);
  }

  public static String format(int cat,int index,String def,
			      char  arg1) {
    return format(cat, index, def, new Object[] {new Character(arg1)});
  }

  public static String format(int cat,int index,String def,
			      char  arg1, Object arg2) {
    return format(cat, index, def, new Object[] {new Character(arg1), arg2});
  }

  public static String format(int cat,int index,String def,
			      long arg1) {
    return format(cat, index, def, new Object[] {new Long(arg1)});
  }

  public static String format(int cat,int index,String def,
			      long arg1, long arg2) {
    return format(cat, index, def, new Object[] {new Long(arg1), new Long(arg2)});
  }

  public static String format(int cat,int index,String def,
			      long arg1, Object arg2) {
    return format(cat, index, def, new Object[] {new Long(arg1), arg2});
  }

  public static String format(int cat,int index,String def,
			      Object arg1) {
    return format(cat, index, def, new Object[] {arg1});
  }

  public static String format(int cat,int index,String def,
			      Object arg1, long arg2) {
    return format(cat, index, def, new Object[] {arg1, new Long(arg2)});
  }

  public static String format(int cat,int index,String def,
			      Object arg1, Object arg2) {
    return format(cat, index, def, new Object[] {arg1, arg2});
  }

  public static String format(int cat,int index,String def,
			      Object arg1, Object arg2, Object arg3) {
    return format(cat, index, def, new Object[] {arg1, arg2, arg3});
  }

  /**
   * Returns def unchanged when cat or index is -1; otherwise it returns the catalog text prefixed
   * as name:index, so cat 5 and index 7 give "JDBC_CAT:7: text". Results are cached, so def
   * matters only on the first lookup of an index.
   */
  public static String format(int cat, int index, String def, Object[] args) {
    // Catalogs are created lazily on first use.
    if (catalogs == null) {
      // The check and the fill are unsynchronized, so two first callers may each build the array;
      // both copies hold the same lookups. The array is published only once filled.
      CatalogInfo[] cats = new CatalogInfo[last_cat + 1];
      for(int i = 0; i <= last_cat; i++)
	cats[i] = new CatalogInfo(catalog_names[i]);
      catalogs = cats;
    }
    String ret = null;

    if (cat == -1 || index == -1)
      ret = def;
    else
      if (cat < 0 || cat > last_cat)
	return new StringBuffer("IJNLS_CAT:1: ERROR: Invalid catalog number ")
	.append(cat)
	.toString();
    else
      ret = catalogs[cat].getMessage(index, def);

    // With arguments, the looked-up text is a MessageFormat pattern: {0} takes args[0], {1} takes
    // args[1], and so on.
    if (args == null)
      return ret;
    return MessageFormat.format(ret, args);
  }

  /**
   * Rebuilds userlogStream so it wraps the new logger's stream rather than the previous one's.
   */
  public static void setUserlog(Userlog userlogger) {
    log = userlogger;
    userlogStream = new PrintStream(log.getStream());
  }

  public static void userlog(String s) {
    log.userlog(s);
  }

  public static void userlogFormat(int cat,int index,String def) {
    userlog(format(cat, index, def));
  }

  public static void userlogFormat(int cat,int index,String def,
			      char  arg1) {
    userlog(format(cat, index, def, arg1));
  }

  public static void userlogFormat(int cat,int index,String def,
			      char  arg1, Object arg2) {
    userlog(format(cat, index, def, arg1, arg2));
  }

  public static void userlogFormat(int cat,int index,String def,
			      long arg1) {
    userlog(format(cat, index, def, arg1));
  }

  public static void userlogFormat(int cat,int index,String def,
			      long arg1, long arg2) {
    userlog(format(cat, index, def, arg1, arg2));
  }

  public static void userlogFormat(int cat,int index,String def,
			      long arg1, Object arg2) {
    userlog(format(cat, index, def, arg1, arg2));
  }

  public static void userlogFormat(int cat,int index,String def,
			      Object arg1) {
    userlog(format(cat, index, def, arg1));
  }

  public static void userlogFormat(int cat,int index,String def,
			      Object arg1, long arg2) {
    userlog(format(cat, index, def, arg1, arg2));
  }

  public static void userlogFormat(int cat,int index,String def,
			      Object arg1, Object arg2) {
    userlog(format(cat, index, def, arg1, arg2));
  }

  public static void userlogFormat(int cat,int index,String def,
			      Object arg1, Object arg2, Object arg3) {
    userlog(format(cat, index, def, arg1, arg2, arg3));
  }

  public static void userlogFormat(int cat,int index,String def,
			      Object [] args) {
    userlog(format(cat, index, def, args));
  }

  /**
   * Indexed by catalog number: the name at position i is both the bundle name and the key prefix
   * for catalog i.
   */
  private static final String[] catalog_names = {
    "IJTPFW_CAT",
    "IJORB_CAT",
    "IJENGINE_CAT",
    "IJTOOLS_CAT",
    "EJB_CAT",
    "JDBC_CAT",
    "JNDI_CAT",
    "JTA_CAT",
    "RMI_CAT",
    "IJXML_CAT",
    "EJBGUI_CAT"
  };

  /**
   * One per catalog number; the name serves as both the bundle name and the key prefix.
   */
  private static class CatalogInfo {
    String name;
    MessageCatalog mc = null;

    CatalogInfo(String n) {
      this.name = n;
      mc = new MessageCatalog(n, n);
    }

    String getMessage(int index, String def) {
      return mc.getMessage(index, def);
    }

    private static class MessageCatalog {
      private ResourceBundle b;
      private String name;
      private String pfx;
      private String[] messages;

      MessageCatalog(String cat, String pfx) {
	// Stored with separators so getMessage can build the key "JDBC_CAT.7" and the prefix
	// "JDBC_CAT:7: " by plain appending.
	this.name = new StringBuffer(cat).append(":").toString();
        this.pfx = new StringBuffer(pfx).append(".").toString();
	try {
	  /* Use the java Resource bundle search conventions */
	  b = ResourceBundle.getBundle(cat);
	} catch (MissingResourceException e) {
	  // A missing bundle is not an error: every lookup then falls back to the caller's default
	  // text.
	  b = null;
	}
	messages = new String[50];
      }

      String getMessage(int index, String def) {
	// Grows the cache to index + 20 slots, so index 60 with 50 slots gives 80; the new slot is
	// empty, so lookup continues below. A negative index reaching here fails on the array access.
	if (index >= messages.length) {
	  String[] nmessages = new String[index + 20];
	  System.arraycopy(messages, 0, nmessages, 0, messages.length);
	  messages = nmessages;
	} else {
	  String m = messages[index];
	  if (m != null)
	    return m;
	}
	String m;
	if (b == null) {
	  m = def;
	} else {
	  try {
	    m = b.getString(new StringBuffer(pfx).append(index).toString());
          } catch (MissingResourceException e) {
	    m = def;
	  }
	}
	// The cached value already carries the name:index prefix, so a cache hit returns it as is.
	String ret = new StringBuffer(name).append(index).append(": ").append(m).toString();
	messages[index] = ret;
	return ret;
      }
    }
  }

  static volatile CatalogInfo [] catalogs;

  /**
   * Default logger: the stream and the println target are both System.out, so userlogStream output
   * and userlog lines interleave on standard output.
   */
  private static class defaultUserlog implements Userlog {
    defaultUserlog() {
    }
    public OutputStream getStream() {
      return System.out;
    }
    public void userlog(String s) {
      System.out.println(s);
    }
  }
}
