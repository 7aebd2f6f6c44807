/*
 * A living actor. Its modifiers are held in a ModList that runs out with time.
 */
package jalsarex.model.chars;

import jalsarex.model.Mod;
import jalsarex.model.ModList;
import jalsarex.model.msg.MsgList;
import jalsarex.model.time.TimeCatchIf;

/**
 * Animal.
 */
public class Animal extends Actor
        implements TimeCatchIf
{
    private static final long serialVersionUID = 2026122401L;

    /** Modifiers acting on this animal. */
    private ModList<Mod> modsM = new ModList<>(this);

    /**
     * True if the animal is a person.
     */
    public boolean isPerson()
    {
        return false;
    }

    /**
     * Modifiers acting on this animal.
     */
    public ModList<Mod> getMods()
    {
        return modsM;
    }

    @Override
    public void elapse( final int mins, final long now, final MsgList msgs )
    {
        modsM.elapse(mins, now, msgs);
    }

    @Override
    public void catchup( final long from, final long to )
    {
        modsM.catchup(from, to);
    }

    /**
     * Clone with its own modifier list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object clone()
    {
        final Animal copy = (Animal) super.clone();
        copy.modsM = new ModList<>(modsM, copy);
        return copy;
    }
}
