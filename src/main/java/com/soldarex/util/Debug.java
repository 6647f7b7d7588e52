/*
 * Filters debug messages by numeric level and sends the ones that pass to Messages.userlog. There
 * are two modes. In the first, setLevel(int) sets a single threshold, and a message shows when its
 * level is at or below it. In the second, setLevel(String) parses an 'x'-prefixed list of chosen
 * levels and switches complexSetting on. Levels run from 0 to 99, and the threshold starts at 0,
 * so before any setting only levels of 0 or below print.
 */
package com.soldarex.util;

/**
 * Utility routine for logging debug statements.
 */
public class Debug
{
    public static void assert_(boolean condition, String message)
    {
        if (condition)
        {
            return;
        }

        println("ASSERT failed: " + message);

        // A failed assertion ends the whole JVM with status 1 instead of throwing.
        System.exit(1);
    }

    /**
     * Method debug.
     */
    public static void debug(int lvl, String message)
    {
        boolean set;

        // In list mode only the exact levels marked in values print. Otherwise the threshold
        // applies, so debug(85, ...) prints only once the level is 85 or more.
        if (complexSetting)
        {
            set = isSet(lvl);
        }
        else
        {
            set = (lvl <= level);
        }

        if (!set)
        {
            return;
        }

        println("DEBUG: " + message);
    }

    /**
     * Method debug.
     */
    public static void debug(int lvl, String message, Throwable t)
    {
        boolean set;

        if (complexSetting)
        {
            set = isSet(lvl);
        }
        else
        {
            set = (lvl <= level);
        }

        if (!set)
        {
            return;
        }

        println("DEBUG: " + message);

        t.printStackTrace(Messages.userlogStream);
    }

    /**
     * Method debugLog.
     *
     * @return boolean
     */
    public static boolean debugLog()
    {
        /*
         * Without any debug level set, fall back on the system property.
         */
        if ((level < 1) && !complexSetting)
        {
            try
            {
                String val = System.getProperty(
                        "com.soldarex.Tobj.DebugLog"
                    );

                if (val == null)
                {
                    return false;
                }

                // Only a case-insensitive "true" turns logging on; any other value, or no
                // property, means off.
                return (val.equalsIgnoreCase("true"));
            }
            catch (Throwable e)
            { // Shouldn't happen since this is now a
                // property
                return false;
            }
        }

        // Any threshold of 1 or more, or any level list, turns debug logging on regardless of the
        // property.
        return true;
    }

    /**
     * Method isSet.
     *
     * @return boolean
     */
    private static boolean isSet(int level)
    {
        // Out-of-range levels, including negatives, count as not set rather than indexing past
        // values.
        if ((level >= 0) && (level < Debug.MAX_VALUE))
        {
            return values[level];
        }
        else
        {
            return false;
        }
    }

    /**
     * Method println.
     */
    private static void println(String s)
    {
        Messages.userlog(s);
    }

    /**
     * Method setLevel.
     *
     * @param level The level to set
     */
    public static void setLevel(int level)
    {
        // Reverts to threshold mode even when the new level is rejected, in which case the
        // previous threshold stays in force.
        complexSetting = false;

        if ((level >= 0) && (level < Debug.MAX_VALUE))
        {
            Debug.level = level;
        }
        else
        {
            println("WARN: Invalid debug level " + level);
        }
    }

    /**
     * Method setLevel.
     *
     * @return boolean[]
     */
    public static boolean[] setLevel(String ranges)
    {
        if (ranges == null)
        {
            println("WARN: Null debugging range");

            return null;
        }

        int len = ranges.length();

        if (len == 0)
        {
            println("WARN: Empty debugging range");

            return null;
        }

        char[] chars = new char[len];

        ranges.getChars(0, len, chars, 0);

        // An 'x' or 'X' prefix selects a comma-separated list of levels and ranges; for example,
        // "x1,3-5" marks levels 1, 3, 4 and 5. A fresh array is filled, and on any syntax or range
        // error the previous array is restored, so a bad string leaves the old list active.
        if ((chars[0] == 'x') || (chars[0] == 'X'))
        {
            boolean oldValues[] = values;

            values = new boolean[Debug.MAX_VALUE];

            int status = 0;
            int start = -1;

            // status 0 expects a single level or the start of a range, and status 1 expects the
            // end of a range.
            for (int i = 1, number; i < len;)
            {
                char current = chars[i];

                /*
                 * Parse out the next number.
                 */
                number = 0;

                boolean had_digit = false;

                for (current = chars[i]; Character.isDigit(current);
                        current = chars[i])
                {
                    had_digit = true;

                    number *= 10;

                    number += (current - '0');

                    i++;

                    if (i == len)
                    {
                        // Stopping at the end leaves current on the last digit, which is why the
                        // end of input is tested with i == len rather than by looking at current.
                        break;
                    }
                }

                if (!had_digit)
                {
                    /*
                     * Garbage in.
                     */
                    values = oldValues;

                    println(
                        "WARN: Invalid debugging range syntax: no number found"
                    );

                    return null;
                }

                if (number >= Debug.MAX_VALUE)
                {
                    values = oldValues;

                    println(
                        "WARN: Invalid debugging level value " + number +
                        ". Maximum is " + Debug.MAX_VALUE
                    );

                    return null;
                }

                switch (status)
                {
                case 0:

                    // Tracing "x1,3-5": 1 is followed by ',', so level 1 is marked and i skips the
                    // comma; 3 is followed by '-', so start becomes 3 and status becomes 1.
                    if ((i == len) || (current == ','))
                    {
                        values[number] = true;

                        if (current == ',')
                        {
                            /*
                             * Prepare to process the next character.
                             */
                            i++;
                        }
                    }
                    else if (current == '-')
                    {
                        /*
                         * We must have a range.
                         */
                        start = number;

                        status = 1;

                        i++;
                    }
                    else
                    {
                        values = oldValues;

                        println(
                            "WARN: Invalid debugging range syntax: " +
                            "unexpected character " + current
                        );

                        return null;
                    }

                    break;

                case 1:

                    /*
                     * This is the number after the '-'; mark the whole interval.
                     */
                    for (int j = start; j <= number; j++)
                    {
                        values[j] = true;
                    }

                    // For "3-5" at the end of the string, levels 3 to 5 are marked and list mode
                    // is switched on here directly.
                    if (i == len)
                    {
                        /*
                         * We've exhausted.
                         */
                        complexSetting = true;

                        return values;
                    }
                    else if (current == ',')
                    {
                        i++;

                        /*
                         * And, we're back into parse states 0.
                         */
                        status = 0;
                    }
                    else
                    {
                        /*
                         * Garbage character.
                         */
                        values = oldValues;

                        println(
                            "WARN: Invalid debugging range syntax: " +
                            "unexpected character " + current +
                            " after interval"
                        );

                        return null;
                    }

                    break;
                }
            }

            // Reached when the input ends after a single level or after a trailing comma. A bare
            // "x" also lands here and marks no level at all.
            complexSetting = true;

            return values;
        }
        else
        {
            try
            {
                // Without the prefix, the string must be a plain integer threshold, handled like
                // setLevel(int); this branch returns null in every case.
                int level = Integer.parseInt(ranges);
                setLevel( level );
            }
            catch (NumberFormatException e)
            {
                println(
                    "WARN: Invalid debugging level " +
                    ranges
                );
            }
        }

        return null;
    }


    public static final boolean debug = true;

    /**
     * Exclusive upper bound for both the threshold and the level list.
     */
    private static final int MAX_VALUE = 100;
    private static boolean complexSetting = false;
    private static int level;
    private static boolean[] values;
}
