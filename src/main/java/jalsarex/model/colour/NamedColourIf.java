/*
 * A colour with a name, for hair, eyes and skin.
 */
package jalsarex.model.colour;

/**
 * Named colour.
 */
public interface NamedColourIf
{
    /**
     * Name of the colour.
     */
    String getName();
}
