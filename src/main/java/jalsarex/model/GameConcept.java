/*
 * A game object that is an idea rather than a thing in a location, such as a faction. It belongs
 * to its space from construction.
 */
package jalsarex.model;

/**
 * Concept in the game space.
 */
public class GameConcept extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Create in a space.
     *
     * @param space game space
     */
    public GameConcept( final GameSpace space )
    {
        setSpace( space );
    }
}
