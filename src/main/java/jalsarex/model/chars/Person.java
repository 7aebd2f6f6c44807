/*
 * A person: a named animal with a body, a sex, stats, worn clothing and relationships with other
 * people. A person is dead once the hit points are gone.
 */
package jalsarex.model.chars;

import jalsarex.model.chars.body.Body;
import jalsarex.model.chars.body.BodyShapeEn;
import jalsarex.model.species.SpeciesEnum;
import jalsarex.parser.dict.GenderEn;

/**
 * Person.
 */
public class Person extends Animal
{
    private static final long serialVersionUID = 2026122401L;

    private Relationships relationshipsM = new Relationships();
    private Stats statsM = new Stats(6);
    private WornClothing clothingM = new WornClothing();
    private Body bodyM = new Body();
    private PersName persNameM = new PersName();
    /** Name of the kind of person, such as "human". */
    private String nameM;
    private GenderEn sexM = GenderEn.male;
    private SpeciesEnum speciesM = SpeciesEnum.HUMAN;
    private SpeciesEnum origSpeciesM = SpeciesEnum.HUMAN;
    private BodyShapeEn origShapeM;
    private int heightM = 170;
    private int initialMassM;

    @Override
    public boolean isPerson()
    {
        return true;
    }

    /** Relationships with other people. */
    public Relationships getRelationships()
    {
        return relationshipsM;
    }

    /** Stats. */
    public Stats getStats()
    {
        return statsM;
    }

    /** Worn clothing. */
    public WornClothing getClothing()
    {
        return clothingM;
    }

    /** Body. */
    public Body getBody()
    {
        return bodyM;
    }

    /** Personal name. */
    public PersName getPersName()
    {
        return persNameM;
    }

    /** Name of the kind of person, such as "human". */
    public String getName()
    {
        return nameM;
    }

    /** Set the name of the kind of person. */
    public void setName( final String name )
    {
        nameM = name;
    }

    /** Set the given name. */
    public void setGivenName( final String name )
    {
        persNameM.setGiven(name);
    }

    /** Set the family name. */
    public void setFamilyName( final String name )
    {
        persNameM.setFamily(name);
    }

    /** Sex. */
    public GenderEn getSex()
    {
        return sexM;
    }

    /** Set the sex. */
    public void setSex( final GenderEn sex )
    {
        sexM = sex;
    }

    /** Set the species. */
    public void setSpecies( final SpeciesEnum species )
    {
        speciesM = species;
    }

    /** Species at birth. */
    public SpeciesEnum getOrigSpecies()
    {
        return origSpeciesM;
    }

    /** Set the species at birth. */
    public void setOrigSpecies( final SpeciesEnum species )
    {
        origSpeciesM = species;
    }

    /** Original body shape, null if the body comes from stats. */
    public BodyShapeEn getOrigShape()
    {
        return origShapeM;
    }

    /** Set the original body shape. */
    public void setOrigShape( final BodyShapeEn shape )
    {
        origShapeM = shape;
    }

    /** Height in cm. */
    public int getHeight()
    {
        return heightM;
    }

    /** Set the height in cm. */
    public void setHeight( final int height )
    {
        heightM = height;
    }

    /** Initial mass in kg, 0 if not given. */
    public int getInitialMass()
    {
        return initialMassM;
    }

    /** Set the initial mass in kg. */
    public void setInitialMass( final int mass )
    {
        initialMassM = mass;
    }

    /** Mass of the body in kg. */
    public int getMass()
    {
        return bodyM.getMass();
    }

    /** True once the hit points are gone. */
    public boolean isDead()
    {
        return statsM.getHp() <= 0;
    }

    /** True while the person lives. */
    public boolean isAlive()
    {
        return !isDead();
    }

    /**
     * Clone with its own body, stats, clothing, name and relationships.
     */
    @Override
    public Object clone()
    {
        final Person copy = (Person) super.clone();
        copy.relationshipsM = new Relationships();
        copy.statsM = new Stats(statsM);
        copy.clothingM = new WornClothing(clothingM);
        copy.bodyM = new Body(bodyM);
        copy.persNameM = persNameM.copy();
        return copy;
    }
}
