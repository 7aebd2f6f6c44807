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
    brown,
    blue,
    fair;

    @Override
    public String getName()
    {
        return name();
    }
}
