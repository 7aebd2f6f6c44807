/*
 * Describes where a person is: the location and its exits.
 */
package jalsarex.model.msg;

import jalsarex.model.chars.IntelPerson;
import jalsarex.model.loc.Exit;
import jalsarex.model.loc.Location;

import java.io.Serializable;

/**
 * Description of a person's location.
 */
public class MsgDesc
        implements MsgIf, Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final String textM;

    /**
     * Describe the location of the person.
     */
    public MsgDesc( final IntelPerson person )
    {
        final Location loc = person.getLocation();
        // A person with no location gets a fixed text and returns at once, so the final text field
        // is assigned exactly once on either path.
        if ( loc == null )
        {
            textM = "You are nowhere.";
            return;
        }
        // The name falls back to the location's id name when none is set.
        final StringBuilder sb = new StringBuilder( "You are in " ).append( loc.getName() )
                                                                 .append( '.' );
        if ( loc.getDesc() != null )
            sb.append( ' ' ).append( loc.getDesc() );
        // The exits part appears only when there are exits; for two exits it reads " Exits: "
        // followed by each direction's string form, space-separated, then a full stop.
        if ( !loc.getExits().isEmpty() )
        {
            sb.append( " Exits:" );
            for ( final Exit exit : loc.getExits() )
                sb.append( ' ' ).append( exit.getDir() );
            sb.append( '.' );
        }
        // The text is fixed now, so later changes to the location do not alter this message.
        textM = sb.toString();
    }

    @Override
    public String getText()
    {
        return textM;
    }
}
