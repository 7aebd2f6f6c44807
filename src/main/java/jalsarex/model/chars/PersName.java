/*
 * The personal name of a person: given and family name, title and nickname.
 */
package jalsarex.model.chars;

import java.io.Serializable;

/**
 * Personal name.
 */
public class PersName
        implements Serializable, Cloneable
{
    private static final long serialVersionUID = 2026122401L;

    private String givenM;
    private String familyM;
    private String titleM;
    private String nickM;

    /** Given name. */
    public String getGiven()
    {
        return givenM;
    }

    /** Set the given name. */
    public void setGiven( final String given )
    {
        givenM = given;
    }

    /** Family name. */
    public String getFamily()
    {
        return familyM;
    }

    /** Set the family name. */
    public void setFamily( final String family )
    {
        familyM = family;
    }

    /** Set the title. */
    public void setTitle( final String title )
    {
        titleM = title;
    }

    /** Set the nickname. */
    public void setNick( final String nick )
    {
        nickM = nick;
    }

    /** Copy of this name. */
    public PersName copy()
    {
        try
        {
            return (PersName) super.clone();
        }
        catch ( final CloneNotSupportedException e )
        {
            throw new IllegalStateException(e);
        }
    }
}
