/*
 * Moves a person through the exit of their location in a direction.
 */
package jalsarex.model.act;

import jalsarex.Debug;
import jalsarex.model.DirEn;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.loc.Exit;
import jalsarex.model.loc.Location;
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
    }
}
