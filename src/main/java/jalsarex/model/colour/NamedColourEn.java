/*
 * The colours of hair, eyes and skin that characters have.
 */
package jalsarex.model.colour;

/**
 * Named colours.
 */
public enum NamedColourEn
        implements NamedColourIf
{
    black,
    brown,
    blonde,
    red,
    grey,
    blue,
    green,
    hazel,
    fair,
    olive,
    tan,
    dark;

    @Override
    public String getName()
    {
        return name();
    }
}
