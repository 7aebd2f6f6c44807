/*
 * A person's relationships with other people.
 */
package jalsarex.model.chars;

import java.io.Serializable;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Relationships of a person.
 */
public class Relationships
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final Map<Person,Relationship> relsM = new IdentityHashMap<>();

    /**
     * Get the relationship with a person, creating it if there is none.
     */
    public Relationship getCreate( final Person other )
    {
        return relsM.computeIfAbsent( other, key -> new Relationship() );
    }

    /**
     * Get the relationship with a person, or null.
     */
    public Relationship get( final Person other )
    {
        return relsM.get(other);
    }
}
