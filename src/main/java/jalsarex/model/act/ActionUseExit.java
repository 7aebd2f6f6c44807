/*
 * Moves a person through the exit of their location in a direction, and tells the player what
 * they see of it.
 */
package jalsarex.model.act;

import jalsarex.Debug;
import jalsarex.model.DirEn;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.loc.Exit;
import jalsarex.model.loc.Location;
import jalsarex.model.msg.MsgDesc;
import jalsarex.model.msg.MsgInfoGeneric;
import jalsarex.model.msg.MsgList;

/**
 * Go through an exit.
 */
public class ActionUseExit extends ActionUser
{
    private static final long serialVersionUID = 2026122401L;

    private final IntelPerson personM;
    private final DirEn dirM;

    /**
     * Create for a person and a direction.
     */
    public ActionUseExit( final IntelPerson person, final DirEn dir )
    {
        personM = person;
        dirM = dir;
    }

    @Override
    public void perform( final MsgList msgs )
    {
        final Location from = personM.getLocation();
        final Exit exit = (from == null) ? null : from.getExit(dirM);
        final Location to = (exit == null) ? null : exit.getTargetLoc();
        if ( Debug.isOnFor(this) )
            Debug.debug(this, personM.debugId() + " " + dirM + " from " + from + " to " + to);
        if ( to == null )
            return;
        from.remove(personM);
        to.add(personM);
        final IntelPerson player = personM.getSpace().getPlayer();
        if ( player == personM )
            msgs.add( new MsgDesc(player) );
        else if ( (player != null) && to.has(player) )
            msgs.add( new MsgInfoGeneric("{subj,$0}{verb,come} in.", personM) );
        else if ( (player != null) && from.has(player) )
            msgs.add( new MsgInfoGeneric("{subj,$0}{verb,go} " + dirM + '.', personM) );
    }
}
