/*
 * Loads the children of an area element during SAX parsing. create builds an object for each known
 * child tag, owned by this area, or by the game space for bounds and factions. created attaches
 * the finished object to the area or to the space's lists. nextHandler hands nested tags to a
 * child handler. Nested areas get another AreaHandler, so areas load recursively, and each child
 * handler takes the child object's ID as its ID prefix. Unknown tags yield null from both create
 * and nextHandler.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.Faction;
import jalsarex.model.GameBase;
import jalsarex.model.dream.Dream;
import jalsarex.model.loc.Area;
import jalsarex.model.loc.Bounds;
import jalsarex.model.loc.Location;
import jalsarex.model.loc.shop.Shop;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

/**
 * Handle loading of an Area from the XMl file.
 */
public class AreaHandler extends BaseContentHandler
{
    /** object to populate */
    private final Area areaM;

    /**
     * Constructor
     */
    public AreaHandler( final Area area, final BaseContentHandler parent, final String exitTag )
    {
        super( parent, exitTag );

        if ( Debug.isOnFor( this ) )
        {
            Debug.debug( this, "AreaHandler(" + area + ", reader, " + parent +
                               ", " + exitTag + ')' );
        }

        areaM = area;
    }

    /* (non-Javadoc)
     * @see jalsarex.model.xml.BaseContentHandler#create(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        if ( Debug.isOnFor( this ) )
        {
            Debug.debug( this, "create(" + name + ", attrs)" );
        }

        Object rv;

        switch ( name )
        {
        case "area":
            // A nested area is built with this area as its parent.
            rv = new Area( areaM );
            break;

        case "bounds":
            rv = new Bounds( getSpace() );
            break;

        case "dream":
        {
            final Dream dream = new Dream( getSpace() );

            // The parent area is set here and again in created(), so the dream has it both while
            // its contents load and after it is attached.
            dream.setParentArea( areaM );
            rv = dream;
            break;
        }

        case "faction":
            rv = new Faction( getSpace() );
            break;

        case "location":
            rv = new Location( areaM );
            break;

        case "shop":
            rv = new Shop( areaM );
            break;

        default:
            // Unknown tags produce no object here.
            rv = null;
            break;
        }

        return rv;
    }

    /* (non-Javadoc)
     * @see jalsarex.model.xml.BaseContentHandler#created(java.lang.String, java.lang.Object)
     */
    @Override
    protected void created( final String name, final Object obj )
    {
        if ( Debug.isOnFor( this ) )
        {
            Debug.debug( this, "created(" + name + ", " + obj + ')' );
        }

        // While hasPrevId() is true, the object is not attached to the area or the space.
        if ( hasPrevId() )
        {
            return;
        }

        switch ( name )
        {
        case "area":
            areaM.add( (Area) obj );
            break;

        case "bounds":
            areaM.add( (Bounds) obj );
            break;

        case "dream":
        {
            final Dream dream = (Dream) obj;
            dream.setParentArea( areaM );
            areaM.add( dream );
            // A dream is registered in two places: in the area and in the space's list of dreams.
            getSpace().getDreams().add( dream );
            break;
        }

        case "faction":
            // Factions go only to the space's list and are not added to the area.
            getSpace().getFactions().add( (Faction) obj );
            break;

        case "location":
            areaM.add( (Location) obj );
            break;

        case "shop":
            // A shop is attached through the same Location overload as a plain location.
            areaM.add( (Location) obj );
            break;
        }
    }

    /* (non-Javadoc)
     * @see jalsarex.model.xml.BaseContentHandler#nextHandler(java.lang.String, java.lang.Object)
     */
    @Override
    protected ContentHandler nextHandler( final String name, final Object obj )
    {
        if ( Debug.isOnFor( this ) )
        {
            Debug.debug( this, "nextHandler(" + name + ", " + obj + ')' );
        }

        BaseContentHandler rvHandler;

        switch ( name )
        {
        case "area":
            rvHandler = new AreaHandler( (Area) obj, this, name );
            break;

        case "dream":
            rvHandler = new DreamHandler( (Dream) obj, this, name );
            break;

        case "location":
            rvHandler = new LocationHandler( (Location) obj, this, name );
            break;

        case "shop":
            rvHandler = new ShopHandler( (Shop) obj, this, name );
            break;

        // Bounds and factions have no nested handler, so these tags, like unknown tags, return
        // null.
        default:
            return null;
        }

        if ( obj instanceof GameBase )
        {
            // The ID prefix is set only when the object is a GameBase; otherwise the child handler
            // keeps its default prefix.
            rvHandler.setIdPrefix( ( (GameBase) obj ).getId() );
        }

        return rvHandler;
    }
}
