/*
 * What one person knows of and feels for another.
 */
package jalsarex.model.chars;

import java.io.Serializable;

/**
 * Relationship with another person.
 */
public class Relationship
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private boolean nameKnownM;
    private RelationshipEn statusM = RelationshipEn.STRANGER;

    /**
     * The other person's name is known.
     */
    public void setNameKnown()
    {
        nameKnownM = true;
    }

    /**
     * True if the other person's name is known.
     */
    public boolean isNameKnown()
    {
        return nameKnownM;
    }

    /**
     * Raise the status to at least the given one.
     */
    public void setStatusMin( final RelationshipEn status )
    {
        if ( status.compareTo(statusM) > 0 )
            statusM = status;
    }

    /**
     * Status of the relationship.
     */
    public RelationshipEn getStatus()
    {
        return statusM;
    }
}
