/*
 * Base of the SAX handlers that load the game. For each element: create makes its object; a game
 * object gets the id prefix + '.' + its id attribute, or, when that id is already registered
 * (hasPrevId), the earlier object is reused; the other attributes go to the object's setters, and
 * one the object lacks goes to the next handler (such as CharacterHandler.setBodyFat); created
 * attaches the object; the handler from nextHandler takes over the XMLReader until the element
 * ends and then hands back, and completed runs. Body text goes to text. Item tags registered
 * with addCreatorHandler are created and handled here.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.Mediator;
import jalsarex.model.AbsVerify;
import jalsarex.model.GameBase;
import jalsarex.model.GameSpace;
import jalsarex.util.ReflectUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base SAX handler of the game loader.
 */
public class BaseContentHandler extends DefaultHandler
{
    /** Registered tags: model class and handler class. */
    private static final Map<String,Class<?>[]> creatorsS = new HashMap<>();

    private final XMLReader readerM;
    private final BaseContentHandler parentM;
    private final String exitTagM;
    private GameSpace spaceM;
    private String idPrefixM;
    private boolean saveM;
    private boolean prevIdM;
    /** Open elements of this handler: tag and object. */
    private final Deque<Object[]> openM = new ArrayDeque<>();
    private final StringBuilder textM = new StringBuilder();

    /**
     * Top-level handler.
     *
     * @param xmlr reader the handler runs in
     */
    public BaseContentHandler( final XMLReader xmlr )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "BaseContentHandler(reader)" );
        readerM = xmlr;
        parentM = null;
        exitTagM = null;
    }

    /**
     * Nested handler, in charge until its exit tag ends.
     *
     * @param parent handler to hand back to
     * @param exitTag tag that ends this handler
     */
    public BaseContentHandler( final BaseContentHandler parent, final String exitTag )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "BaseContentHandler(reader, "+parent+", "+exitTag+")" );
        readerM = parent.readerM;
        parentM = parent;
        exitTagM = exitTag;
        spaceM = parent.spaceM;
        idPrefixM = parent.idPrefixM;
    }

    /**
     * Register a tag: its model class (no-arg constructor) and its handler class (constructor
     * taking the model object, the parent handler and the tag).
     */
    public static void addCreatorHandler( final String tag, final Class<?> modelClass,
                                          final Class<? extends BaseContentHandler> handlerClass )
    {
        creatorsS.put( tag, new Class<?>[] { modelClass, handlerClass } );
    }

    /**
     * Create the object for an element; the registered tags are created here.
     *
     * @return the object, null if the tag is unknown
     */
    protected Object create( final String name, final Attributes attrs )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+name+", attrs)" );
        final Class<?>[] classes = creatorsS.get(name);
        if ( classes == null )
            return null;
        try
        {
            return classes[0].getConstructor().newInstance();
        }
        catch ( final ReflectiveOperationException e )
        {
            throw new IllegalStateException( "Cannot create " + classes[0].getName(), e );
        }
    }

    /**
     * The object of an element has been created and its attributes set.
     */
    protected void created( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+name+", "+obj+")" );
    }

    /**
     * The handler for the contents of an element; the registered tags get theirs here.
     *
     * @return the handler, this handler, or null for none
     */
    protected ContentHandler nextHandler( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "nextHandler("+name+", "+obj+")" );
        final Class<?>[] classes = creatorsS.get(name);
        if ( classes == null )
            return null;
        final BaseContentHandler handler;
        try
        {
            handler = (BaseContentHandler) classes[1].getConstructor( classes[0],
                    BaseContentHandler.class, String.class ).newInstance( obj, this, name );
        }
        catch ( final ReflectiveOperationException e )
        {
            throw new IllegalStateException( "Cannot create " + classes[1].getName(), e );
        }
        if ( obj instanceof GameBase )
            handler.setIdPrefix( ((GameBase) obj).getId() );
        return handler;
    }

    /**
     * An element and its contents have ended.
     */
    protected void completed( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "completed("+name+", "+obj+")" );
    }

    /**
     * Body text of an element.
     *
     * @param text the text, trimmed
     * @param tag the element
     */
    public void text( final String text, final String tag )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "text("+text+", "+tag+")" );
    }

    /** Set the prefix of the ids of created objects. */
    public void setIdPrefix( final String prefix )
    {
        idPrefixM = prefix;
    }

    /** True if the current element's object was registered before and is reused. */
    public boolean hasPrevId()
    {
        return prevIdM;
    }

    /** Set the space objects are created in. */
    public void setSpace( final GameSpace space )
    {
        spaceM = space;
    }

    /** Space objects are created in. */
    public GameSpace getSpace()
    {
        return spaceM;
    }

    /** Set if this handler loads a whole document of its own. */
    public void setSave( final boolean save )
    {
        saveM = save;
    }

    /** Debug id of an object. */
    public String debugIdOf( final Object obj )
    {
        return (obj instanceof AbsVerify) ? ((AbsVerify) obj).debugId() : String.valueOf(obj);
    }

    @Override
    public void startElement( final String uri, final String localName, final String qName,
                              final Attributes attrs )
    {
        final String name = localName.isEmpty() ? qName : localName;
        if ( Debug.isOnFor(this) )
            Debug.debug(this, "startElement(" + name + ")");
        textM.setLength(0);
        Object obj = create(name, attrs);
        prevIdM = false;
        if ( obj == null )
            Mediator.instance().warn( "Unknown element <" + name + "> in " + debugIdOf(this) );
        if ( obj instanceof GameBase )
            obj = identify( (GameBase) obj, attrs.getValue("id") );
        final List<Integer> unknown = new ArrayList<>();
        if ( obj != null )
        {
            for ( int index = 0; index < attrs.getLength(); index++ )
            {
                final String attr = attrName(attrs, index);
                final String value = attrs.getValue(index);
                if ( attr.equals("id") || (attr.equals("class")
                                           && obj.getClass().getName().equals(value)) )
                    continue;
                if ( !ReflectUtil.errThrowC.setProperty(obj, attr, value) )
                    unknown.add(index);
            }
            created(name, obj);
        }
        final ContentHandler next = (obj == null) ? null : nextHandler(name, obj);
        for ( final int index : unknown )
            if ( !(next instanceof BaseContentHandler) || !ReflectUtil.errThrowC
                    .setProperty( next, attrName(attrs, index), attrs.getValue(index) ) )
                Mediator.instance().warn( "Unknown attribute " + attrName(attrs, index) + "=\""
                                          + attrs.getValue(index) + "\" of <" + name + "> for "
                                          + debugIdOf(obj) );
        openM.push( new Object[] { name, obj } );
        if ( (next != null) && (next != this) )
            readerM.setContentHandler(next);
    }

    @Override
    public void endElement( final String uri, final String localName, final String qName )
    {
        final String name = localName.isEmpty() ? qName : localName;
        final String text = textM.toString().trim();
        textM.setLength(0);
        if ( openM.isEmpty() )
        {
            // the exit tag: hand the reader back
            if ( !text.isEmpty() )
                text(text, name);
            if ( (parentM != null) && name.equals(exitTagM) )
            {
                readerM.setContentHandler(parentM);
                parentM.endElement(uri, localName, qName);
            }
            return;
        }
        final Object[] open = openM.pop();
        if ( !text.isEmpty() )
            text(text, name);
        if ( open[1] != null )
            completed( name, open[1] );
    }

    @Override
    public void characters( final char[] ch, final int start, final int length )
    {
        textM.append(ch, start, length);
    }

    /**
     * Give a game object its id, or reuse the object already registered under it.
     */
    private GameBase identify( final GameBase obj, final String id )
    {
        if ( obj.getSpace() == null )
            obj.setSpace(spaceM);
        if ( id == null )
            return obj;
        final String fullId = ((idPrefixM == null) || idPrefixM.isEmpty())
                              ? id : idPrefixM + GameBase.idSepC + id;
        final GameBase prev = spaceM.getIdMap().get(fullId);
        if ( (prev != null) && (prev.getClass() == obj.getClass()) )
        {
            prevIdM = true;
            return prev;
        }
        obj.setId(fullId);
        return obj;
    }

    private static String attrName( final Attributes attrs, final int index )
    {
        final String local = attrs.getLocalName(index);
        return ((local == null) || local.isEmpty()) ? attrs.getQName(index) : local;
    }
}
