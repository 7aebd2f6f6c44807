/*
 * Moves an item from a person into a container, such as a cake onto a table, in the player's
 * sight when they share the location.
 */
package jalsarex.model.act;

import jalsarex.model.chars.IntelPerson;
import jalsarex.model.items.Container;
import jalsarex.model.items.Item;
import jalsarex.model.msg.MsgInfoGeneric;
import jalsarex.model.msg.MsgList;

/**
 * Put an item on a surface.
 */
public class ActionPutOnSurface extends ActionUser
{
    private static final long serialVersionUID = 2026122401L;

    private final IntelPerson personM;
    private final Item itemM;
    private final Container containerM;

    /**
     * Create for a person, the item and the container.
     */
    public ActionPutOnSurface( final IntelPerson person, final Item item, final Container container )
    {
        personM = person;
        itemM = item;
        containerM = container;
    }

    @Override
    public void perform( final MsgList msgs )
    {
        if ( !personM.remove(itemM) )
            return;
        containerM.add(itemM);
        final IntelPerson player = personM.getSpace().getPlayer();
        if ( (player != null) && (player.getLocation() == personM.getLocation()) )
            msgs.add( new MsgInfoGeneric("{subj,$0}{verb,put} {obj,$1} on {obj,$2}.", personM,
                                         itemM, containerM) );
    }
}
