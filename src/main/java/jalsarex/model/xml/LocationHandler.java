/*
 * Loads the contents of a location: exits, characters and items. As a top-level handler it reads
 * a file whose root is <location-contents>, such as the clothing and things of a character that
 * is already in the location.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.GameBase;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.items.Item;
import jalsarex.model.loc.Exit;
import jalsarex.model.loc.Location;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/**
 * Location contents handler.
 */
public class LocationHandler extends BaseContentHandler
{
    /**
     * Location that receives the exits, characters and items created inside it; both constructors
     * set it.
     */
    private final Location locM;

    /**
     * Top-level handler for a location's contents file.
     */
    public LocationHandler( final Location loc, final XMLReader xmlr )
    {
        super( xmlr );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "LocationHandler("+loc+", reader)" );
        // With no parent to supply them, the top-level handler takes its space and id prefix from
        // the location itself; only this constructor turns on save.
        setSpace( loc.getSpace() );
        setIdPrefix( loc.getId() );
        setSave( true );
        locM = loc;
    }

    /**
     * Nested handler for a location element.
     */
    public LocationHandler( final Location loc, final BaseContentHandler parent,
                            final String exitTag )
    {
        // The nested form sets neither space nor id prefix itself.
        super( parent, exitTag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "LocationHandler("+loc+", reader, "+parent+", "+exitTag+")" );
        locM = loc;
    }

    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+name+", attrs)" );
        switch ( name )
        {
        case "location-contents":
            // The root element maps to this handler, and nextHandler returns it too, so its
            // children are read by this same handler.
            return this;
        case "exit":
            return new Exit();
        case "character":
            return new IntelPerson();
        default:
            // Other tags, items among them, are built by the base create.
            return super.create( name, attrs );
        }
    }

    @Override
    protected void created( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+name+", "+obj+")" );
        // Nothing is added to the location when hasPrevId() reports true.
        if ( hasPrevId() )
            return;
        // The checks run in this order and each object goes only to the first add that fits;
        // objects of any other type are not added.
        if ( obj instanceof Exit )
            locM.add( (Exit) obj );
        else if ( obj instanceof IntelPerson )
            locM.add( (IntelPerson) obj );
        else if ( obj instanceof Item )
            locM.add( (Item) obj );
    }

    @Override
    protected ContentHandler nextHandler( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "nextHandler("+name+", "+obj+")" );
        final BaseContentHandler next;
        switch ( name )
        {
        case "location-contents":
            return this;
        case "exit":
            next = new ExitHandler( (Exit) obj, this, name );
            break;
        case "character":
            next = new CharacterHandler( (IntelPerson) obj, this, name );
            break;
        default:
            // Other tags get the base handler, and no id prefix is set here for them.
            return super.nextHandler( name, obj );
        }
        // An exit's or character's nested handler gets that object's id as its id prefix.
        next.setIdPrefix( ((GameBase) obj).getId() );
        return next;
    }
}
