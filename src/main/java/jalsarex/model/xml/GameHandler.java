/*
 * Loads a game file: the root <game> holds areas, factions and dreams. A dream's class attribute
 * names the Dream subclass to build through its (GameSpace) constructor.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.Faction;
import jalsarex.model.GameBase;
import jalsarex.model.GameSpace;
import jalsarex.model.dream.Dream;
import jalsarex.model.loc.Area;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/**
 * Root handler of a game file.
 */
public class GameHandler extends BaseContentHandler
{
    /**
     * Create for a space.
     *
     * @param space space to load into
     * @param xmlr reader
     */
    public GameHandler( final GameSpace space, final XMLReader xmlr )
    {
        super( xmlr );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "GameHandler("+space+", reader)" );
        // The space is set before any element is read, since create passes getSpace() into each
        // new area, faction and dream.
        setSpace( space );
    }

    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+name+", attrs)" );
        switch ( name )
        {
        case "game":
            // The root element maps to this handler itself, and nextHandler returns it too, so the
            // children of the root are read by this same handler.
            return this;
        case "area":
            return new Area( getSpace() );
        case "faction":
            return new Faction( getSpace() );
        case "dream":
            final String className = attrs.getValue("class");
            // With no class attribute a plain Dream is built; otherwise the class is loaded by
            // name and its public constructor taking a GameSpace is called.
            if ( className == null )
                return new Dream( getSpace() );
            try
            {
                return Class.forName(className).getConstructor(GameSpace.class)
                            .newInstance( getSpace() );
            }
            catch ( final ReflectiveOperationException e )
            {
                // Any reflective failure, such as an unknown class, no such constructor or a
                // constructor that throws, ends the load with an IllegalStateException that keeps
                // the cause.
                throw new IllegalStateException( "Cannot create dream " + className, e );
            }
        default:
            // Any other tag yields null; this handler builds nothing for it.
            return null;
        }
    }

    @Override
    protected void created( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+name+", "+obj+")" );
        // When hasPrevId() reports true, nothing is registered in the space.
        if ( hasPrevId() )
            return;
        switch ( name )
        {
        case "area":
            getSpace().add( (Area) obj );
            break;
        case "faction":
            getSpace().getFactions().add( (Faction) obj );
            break;
        case "dream":
            // A dream is registered twice: passed to the space's add, as areas are, and also put
            // on the dreams list; a faction goes only on the factions list.
            getSpace().add( (Dream) obj );
            getSpace().getDreams().add( (Dream) obj );
            break;
        default:
            break;
        }
    }

    @Override
    protected ContentHandler nextHandler( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "nextHandler("+name+", "+obj+")" );
        final BaseContentHandler next;
        switch ( name )
        {
        case "game":
            return this;
        case "area":
            next = new AreaHandler( (Area) obj, this, name );
            break;
        case "dream":
            next = new DreamHandler( (Dream) obj, this, name );
            break;
        default:
            // Factions and unknown tags get no nested handler here.
            return null;
        }
        // Each nested handler gets the id of the object it loads as its id prefix.
        next.setIdPrefix( ((GameBase) obj).getId() );
        return next;
    }
}
