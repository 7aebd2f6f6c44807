/*
 * Registry of the game objects of one space by their id.
 */
package jalsarex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Map from id to game object.
 */
public class IdMap
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final Map<String,GameBase> mapM = new HashMap<>();

    /**
     * Register an object under its id.
     */
    public void put( final GameBase obj )
    {
        mapM.put( obj.getId(), obj );
    }

    /**
     * Unregister an id.
     */
    public GameBase remove( final String id )
    {
        return mapM.remove(id);
    }

    /**
     * Get the object with the id, or null.
     */
    public GameBase get( final String id )
    {
        return mapM.get(id);
    }
}
