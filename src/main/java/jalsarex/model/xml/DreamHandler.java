/*
 * Loads a dream's contents from XML. It works either as a top-level handler built on an XMLReader
 * or as a nested handler under a parent. create maps each tag to a new model object bound to this
 * dream or to the game space. created attaches that object, and nextHandler picks a child handler
 * and gives it the object's id as prefix. completed adds "before" and "after" changes once they
 * are fully parsed. Wrapper and pattern tags map to the handler itself, so their content stays
 * here or goes to a TextHandler on the dream.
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
import jalsarex.model.talk.Change;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/** Dream thing handler.
 */
public class DreamHandler
extends BaseContentHandler
{
    //==================
    // Fields
    //==================

    private final Dream dreamM;

    //==================
    // Constructors
    //==================

    /** Top level handler to load the parts of a dream.
     * @param dream dream to load into
     * @param xmlr reader
     */
    public DreamHandler( final Dream dream, final XMLReader xmlr )
    {
        super( xmlr );
        // The top-level form takes its game space from the dream, which create then uses for
        // bounds, nested dreams and factions.
        setSpace(dream.getSpace());
        if (Debug.isOnFor(this))
            Debug.debug(this, "DreamHandler("+dream+", reader, "+")");
        dreamM  = dream;

        // Ids of loaded children are prefixed with the dream's id.
        setIdPrefix( dream.getId() );
        // always a top level handler, so don't have an exit tag
        setSave( true );
    }

    /** Handler to load the parts of a nested dream.
     * @param dream dream to load into
     * @param parent parent handler
     * @param exitTag tag ending this handler
     */
    public DreamHandler( final Dream dream,
                         final BaseContentHandler parent,
                         final String exitTag )
    {
        // The nested form sets no space or id prefix here; nextHandler sets the prefix from the
        // dream's id when the dream is a GameBase.
        super( parent, exitTag );
        if (Debug.isOnFor(this))
            Debug.debug(this, "DreamHandler("+dream+", reader, "+parent+", "+exitTag+")");
        dreamM    = dream;
    }

    //==================
    // Methods
    //==================

    /**
     * Create object for new element.
     * @param elem tag
     * @param attrs tag's attributes
     * @return created object otherwise null
     */
    @Override
    protected Object create( final String elem, final Attributes attrs  )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+elem+", attrs)" );
        Object retobj;

        switch (elem)
        {
        case "area":
            retobj = new Area( dreamM );
            break;
        case "bounds":
            retobj = new Bounds( getSpace() );
            break;
        case "location":
            retobj = new Location( dreamM );
            break;
        case "shop":
            retobj = new Shop( dreamM );
            break;
        case "dream":
            // A nested dream gets its parent area here, and again in created before it is
            // attached.
            final Dream dream = new Dream( getSpace() );
            dream.setParentArea( dreamM );
            retobj = dream;
            break;
        case "faction":
            retobj = new Faction(getSpace());
            break;
        case "before": case "after":
            retobj = new Change();
            break;
        // These tags return the handler itself instead of a new object: "dream-contents" keeps
        // parsing in this handler, and the pattern tags are passed to a TextHandler writing into
        // this dream.
        case "dream-contents": case "startPattern": case "endPattern":
            retobj = this;
            break;
        default:
            // Unknown tags produce null here, with no fallback to the base class create.
            retobj = null;
            break;
        }

        return retobj;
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
            Debug.debug( this, "created("+elem+", "+thing+")" );

        // When hasPrevId() is true, nothing is attached to the dream or the space.
        if (hasPrevId())
            return;

        switch (elem)
        {
        case "area":
            dreamM.add( (Area) thing );
            break;
        case "bounds":
            dreamM.add( (Bounds) thing );
            break;
        case "location":
            dreamM.add( (Location) thing );
            break;
        case "shop":
            // A shop is attached through the same add used for locations.
            dreamM.add( (Location) thing );
            break;
        case "dream":
            Dream dream = (Dream) thing;
            dream.setParentArea(dreamM);
            dreamM.add( dream );
            // A nested dream is registered both as a child of this dream and in the space's global
            // dream list.
            getSpace().getDreams().add( dream );
            break;
        case "faction":
            // Factions belong to the game space, not to the dream.
            getSpace().getFactions().add( (Faction) thing );
            break;
        }
    }

    /**
     * Set when about to delegate to handler for a new sub-element.
     * @param elem tag of sub-element
     * @param thing associated object
     * @return handler for the sub-element, otherwise null
     */
    @Override
    protected ContentHandler nextHandler( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "nextHandler("+elem+", "+thing+")" );
        BaseContentHandler next;
        switch (elem)
        {
        case "area":
            next = new AreaHandler( (Area) thing, this, elem );
            break;
        case "location":
            next = new LocationHandler( (Location) thing, this, elem );
            break;
        case "shop":
            next = new ShopHandler( (Shop) thing, this, elem );
            break;
        case "startPattern": case "endPattern":
            // Both pattern tags write into this dream through a TextHandler, with the tag name
            // telling them apart.
            next = new TextHandler( dreamM, this, elem );
            break;
        case "before": case "after":
            next = new ChangeHandler( (Change) thing, this, elem );
            break;
        case "dream":
            next = new DreamHandler( (Dream) thing, this, elem );
            break;
        case "dream-contents":
            // Returns the same handler, so children of "dream-contents" are handled as if they
            // were direct children, and no new id prefix is set.
            return this;
        default:
            return null;
        }

        // The child handler's id prefix comes from the created object's own id when that object is
        // a GameBase.
        if (thing instanceof GameBase)
            next.setIdPrefix( ((GameBase)thing).getId() );
        return next;
    }

    /**
     * Handle completion of a completed sub-element.
     * @param elem tag
     * @param thing created object
     */
    @Override
    protected void completed( final String elem, final Object thing )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "completed("+elem+", "+thing+")" );
        switch (elem)
        {
        // Changes are added only on completion, once their ChangeHandler has filled them.
        case "before":
            dreamM.addBefore( (Change) thing );
            break;
        case "after":
            dreamM.addAfter( (Change) thing );
            break;
        }
    }

}
