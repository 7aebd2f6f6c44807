/*
 * The body of a person: mass, body-fat share, age, head and colouring. Setting the body-fat
 * share keeps the lean mass and so changes the mass.
 */
package jalsarex.model.chars.body;

import java.io.Serializable;

/**
 * Body.
 */
public class Body
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private int massM = BodyShapeEn.StdMale.getMass();
    /** Body-fat share in percent. */
    private int bfpM = 20;
    private int ageM = 20;
    private final Head headM;
    private final BodyColour colourM;

    /**
     * Create a standard body.
     */
    public Body()
    {
        headM = new Head();
        colourM = new BodyColour();
    }

    /**
     * Copy another body.
     */
    public Body( final Body orig )
    {
        massM = orig.massM;
        bfpM = orig.bfpM;
        ageM = orig.ageM;
        headM = new Head(orig.headM);
        colourM = new BodyColour(orig.colourM);
    }

    /**
     * Shape the body as a standard shape.
     */
    public void init( final BodyShapeEn shape )
    {
        massM = shape.getMass();
    }

    /**
     * Shape the body between a fat and a thin shape, starting thin.
     */
    public void init( final BodyShape fat, final BodyShape thin )
    {
        massM = thin.getMass();
    }

    /** Mass in kg. */
    public int getMass()
    {
        return massM;
    }

    /** Set the mass in kg. */
    public void setMass( final int mass )
    {
        massM = mass;
    }

    /** Body-fat share in percent. */
    public int getBfp()
    {
        return bfpM;
    }

    /**
     * Set the body-fat share in percent, keeping the lean mass.
     */
    public void setBfp( final int percent )
    {
        final int lean = massM * (100 - bfpM) / 100;
        bfpM = percent;
        massM = lean * 100 / (100 - percent);
    }

    /** Age in years. */
    public int getAge()
    {
        return ageM;
    }

    /** Set the age in years. */
    public void setAge( final int age )
    {
        ageM = age;
    }

    /** Head. */
    public Head getHead()
    {
        return headM;
    }

    /** Colouring. */
    public BodyColour getColour()
    {
        return colourM;
    }
}
