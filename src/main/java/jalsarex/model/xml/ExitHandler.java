/*
 * Loads an exit's description sub-elements. The tags "desc", "lockedDesc" and "travelDesc" map to
 * the handler itself, and nextHandler gives each of them a TextHandler bound to the exit. Other
 * tags go to the base class in create, and nextHandler gives them no handler. created only logs.
 * text passes any body text it receives to setTravelDesc, whatever the tag.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.GameBase;
import jalsarex.model.loc.Exit;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

/**
 * Sax handler for exits.
 */
public class ExitHandler
extends BaseContentHandler
{
    //====================
    // Fields
    //====================

    private final Exit exitM;

    //====================
    // Constructors
    //====================

    public ExitHandler( final Exit exit,
                        final BaseContentHandler parent,
                        final String  exitTag )
    {
        super( parent, exitTag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "ExitHandler("+exit+", reader, "+parent+", "+exitTag+")" );

        exitM = exit;
    }

    //====================
    // Methods
    //====================

    /**
     * Create object for new element.
     * @param elem tag
     * @param attrs tag's attributes
     * @return created object
     */
    @Override
    protected Object create( final String elem, final Attributes attrs  )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+elem+", attrs)" );
        Object rObj;

        switch (elem)
        {
        case "desc": case "lockedDesc": case "travelDesc":
            // The three description tags need no new object; returning the handler itself marks
            // them as handled here.
            rObj = this;
            break;
        default:
            // Other tags are created by the base class.
            rObj = super.create( elem, attrs );
        }

        return rObj;
    }

    /**
     * Handle creation of sub-object.
     * @param elem tag
     * @param thing created object
     */
    @Override
    protected void created( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+elem+", "+thing+") in "+debugIdOf(exitM) );
    }

    /**
     * Set when about to delegate to handler for a new sub-element.
     * @param elem tag of sub-element
     * @param thing associated object
     * @return text handler for description tags, otherwise null
     */
    @Override
    protected ContentHandler nextHandler( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "nextHandler("+elem+", "+thing+")" );
        ContentHandler handler;

        switch (elem)
        {
        case "desc": case "lockedDesc": case "travelDesc":
            final BaseContentHandler th = new TextHandler( exitM, this, elem);
            // The prefix is set only when the associated object is a GameBase.
            if (thing instanceof GameBase)
                th.setIdPrefix( ((GameBase)thing).getId() );
            handler = th;
            break;
        default:
            // Returns null for any tag other than the three description tags.
            handler = null;
        }

        return handler;
    }

    /**
     * Handle body text encountered.
     * @param text body text
     * @param tag context of the text node
     */
    @Override
    public void text( final String text, final String tag )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "text("+text+", "+tag+")" );
        // The tag argument is not consulted, so body text from any context is stored as the travel
        // description.
        exitM.setTravelDesc( text );
    }

}
