/*
 * The bounds of an area on the map.
 */
package jalsarex.model.loc;

import jalsarex.model.GameBase;
import jalsarex.model.GameSpace;

/**
 * Area bounds.
 */
public class Bounds extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Create in a space.
     */
    public Bounds( final GameSpace space )
    {
        setSpace(space);
    }
}
