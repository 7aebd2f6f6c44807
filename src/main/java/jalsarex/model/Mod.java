/*
 * A modifier of one stat: it adds its amount to that stat while it is in an animal's ModList. A
 * modifier with an expiry (minutes) is timed and is removed once that time has passed.
 */
package jalsarex.model;

import jalsarex.model.chars.Animal;
import jalsarex.model.msg.MsgInfoGeneric;
import jalsarex.model.msg.MsgList;

import java.io.Serializable;

/**
 * Stat modifier.
 */
public class Mod
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    /** Number of the stat modified. */
    private final int numM;
    /** Amount added to the stat. */
    private final int amountM;
    /** Duration in minutes, 0 if not timed. */
    private final int expiryM;
    /** Kind of modifier. */
    private final ModKindEn kindM;

    /**
     * Create a modifier.
     *
     * @param num stat number
     * @param amount amount added
     * @param expiry duration in minutes, 0 for none
     * @param kind kind of modifier
     */
    public Mod( final int num, final int amount, final int expiry, final ModKindEn kind )
    {
        numM = num;
        amountM = amount;
        expiryM = expiry;
        kindM = kind;
    }

    /**
     * True if the modifier runs out.
     */
    public boolean isTimed()
    {
        return expiryM > 0;
    }

    /**
     * Duration in minutes.
     */
    public int getExpiry()
    {
        return expiryM;
    }

    /**
     * Number of the stat modified.
     */
    public int getNum()
    {
        return numM;
    }

    /**
     * Kind of the modifier.
     */
    public ModKindEn getKind()
    {
        return kindM;
    }

    /**
     * Combine into an accumulated value.
     */
    public void combine( final Var acc )
    {
        acc.add( amountM );
    }

    /**
     * The modifier has run out on the animal.
     *
     * @param animal animal affected
     * @param msgs output messages, null for none
     */
    public void expired( final Animal animal, final MsgList msgs )
    {
        if ( msgs != null )
            msgs.add( new MsgInfoGeneric( "An effect on {obj,$0}wears off.", animal ) );
    }

    @Override
    public String toString()
    {
        return "Mod(" + numM + ", " + amountM + ", " + expiryM + ", " + kindM + ')';
    }
}
