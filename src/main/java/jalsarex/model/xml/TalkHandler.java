/*
 * Loads a character's talk entries: each <work> is paid work.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.talk.TalkList;
import jalsarex.model.talk.Work;

import org.xml.sax.Attributes;

/**
 * Talk handler.
 */
public class TalkHandler extends BaseContentHandler
{
    /**
     * Talk list that receives each piece of work created inside this element.
     */
    private final TalkList talkM;

    /**
     * Create for a talk list.
     */
    public TalkHandler( final TalkList talk, final BaseContentHandler parent, final String tag )
    {
        super( parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "TalkHandler("+talk+", reader, "+parent+", "+tag+")" );
        talkM = talk;
    }

    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+name+", attrs)" );
        // Only a "work" tag is built here, as a Work; other tags go to the base create.
        return name.equals("work") ? new Work() : super.create(name, attrs);
    }

    @Override
    protected void created( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+name+", "+obj+")" );
        // Only Work objects are added, and only when hasPrevId() reports false; anything else the
        // base builds is left out of the list.
        if ( !hasPrevId() && (obj instanceof Work) )
            talkM.add( (Work) obj );
    }
}
