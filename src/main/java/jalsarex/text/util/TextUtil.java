/*
 * Text helpers, and the random numbers that pick among texts and incidents.
 */
package jalsarex.text.util;

import java.util.Random;

/**
 * Text utilities.
 */
public final class TextUtil
{
    private static final Random randomS = new Random();

    private TextUtil()
    {
    }

    /**
     * A random number from 0 to n-1.
     */
    public static int random( final int n )
    {
        return randomS.nextInt(n);
    }
}
