/*
 * Standard body shapes, each with the mass (kg) of its slimmest form.
 */
package jalsarex.model.chars.body;

/**
 * Standard body shape.
 */
public enum BodyShapeEn
{
    StdFemale( 55 ),
    StdMale( 70 );

    private final int massM;

    BodyShapeEn( final int mass )
    {
        massM = mass;
    }

    /**
     * Mass of the shape in kg.
     */
    public int getMass()
    {
        return massM;
    }
}
