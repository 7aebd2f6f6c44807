/*
 * The talk entries of a character: what others can ask of them.
 */
package jalsarex.model.talk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Talk entries of a character.
 */
public class TalkList
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final List<Work> entriesM = new ArrayList<>();

    /** Add an entry. */
    public void add( final Work entry )
    {
        entriesM.add(entry);
    }

    /** The entry with a name, null if none. */
    public Work find( final String name )
    {
        for ( final Work entry : entriesM )
            if ( name.equals( entry.getName() ) )
                return entry;
        return null;
    }
}
