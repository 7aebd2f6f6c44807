/*
 * Switches debug output on for single objects or for whole classes. isOnFor is the cheap guard
 * that callers test before building a message; debug prints the message with the debug id of the
 * object that speaks.
 */
package jalsarex;

import jalsarex.model.AbsVerify;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Debug switches and output.
 */
public final class Debug
{
    /**
     * Objects and classes with debug output on, compared by identity.
     */
    private static final Set<Object> onS =
            Collections.synchronizedSet( Collections.newSetFromMap( new IdentityHashMap<>() ) );

    private Debug()
    {
    }

    /**
     * True if debug output is on for the object or for its class.
     *
     * @param who object, or a Class
     */
    public static boolean isOnFor( final Object who )
    {
        if ( (who == null) || onS.isEmpty() )
            return false;
        return onS.contains(who) || onS.contains(who.getClass());
    }

    /**
     * Print a debug message for the object, when debug is on for it.
     *
     * @param who object that reports
     * @param msg message
     */
    public static void debug( final Object who, final String msg )
    {
        if ( !isOnFor(who) )
            return;
        final String id;
        if ( who instanceof AbsVerify )
            id = ((AbsVerify) who).debugId();
        else if ( who instanceof Class )
            id = ((Class<?>) who).getSimpleName();
        else
            id = who.getClass().getSimpleName();
        System.out.println( id + ": " + msg );
    }

    /**
     * Turn debug on for an instance or a Class.
     *
     * @param who object or class
     */
    public static void add( final Object who )
    {
        onS.add(who);
    }

    /**
     * Turn debug off for an instance or a Class.
     *
     * @param who object or class
     */
    public static void remove( final Object who )
    {
        onS.remove(who);
    }
}
