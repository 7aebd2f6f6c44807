/*
 * A thing that can be carried, put down or placed in a container.
 */
package jalsarex.model.items;

import jalsarex.model.GameBase;

/**
 * Item.
 */
public class Item extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    private String nameM;

    /** Name. */
    public String getName()
    {
        return nameM;
    }

    /** Set the name. */
    public void setName( final String name )
    {
        nameM = name;
    }
}
