/*
 * Gives every model object an identity within a GameSpace: a dot-separated id registered in the
 * space's IdMap. The parent object, relative lookups and space-level property keys are all derived
 * from that id. setSpace must come before setId or copyId, which throw otherwise; setId then
 * registers the object and runs the initAfterSpaceId hook. Cloning an object that has an id
 * registers the copy under the original's id plus a '+' counter, and destroy unregisters it. Each
 * object can also carry a local property map, while the Rel property methods store values in the
 * space under keys built from the id.
 */
package jalsarex.model;

import jalsarex.Debug;
import jalsarex.model.act.ActionUser;
import jalsarex.model.act.SuggestActionsIf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of all model classes.
 * Objects carry an id which is used for lookups,
 * debug messages and properties. Cloned objects get
 * an id derived from their original.
 */
public class GameBase
        extends AbsVerify
        implements Cloneable, Serializable, SuggestActionsIf
{
    private static final long serialVersionUID = 2011102002L;

    /**
     * Separates the levels of the id hierarchy, as in "house.room.cat".
     */
    public static final char idSepC='.';
    /**
     * Separates a cloned object's id from its clone number, as in "house.cat+2".
     */
    public static final char cloneSepC='+';

    /**
     * Space this object belongs to. All objects
     * should belong to a space.
     */
    private GameSpace spaceM;

    /**
     * Identifier for this object.
     */
    private String idM = "noId";

    /**
     * Counter for cloning.
     */
    private int idCountM = 1;

    /**
     * Original for cloned object. Null if this is
     * the original.
     */
    private GameBase originalM;

    /**
     * Parent node, usually contains this object.
     * Reference is derived from id value.
     * Used for properties and to look for unique items.
     */
    private GameBase parentM;

    /**
     * Properties dynamically added to object.
     */
    private Map<String,Object> propsM;

    /**
     * Clone, giving the clone an id derived from the original.
     */
    @Override
    public Object clone()
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "[GameBase].clone()");
        // Clones of clones are attributed to the first original, so all copies share one counter
        // and one base id.
        final GameBase original = isOriginal() ? this : originalM;
        GameBase result = null;
        try
        {
            // Object.clone makes a shallow field copy. Because this class implements Cloneable it
            // does not throw CloneNotSupportedException, so the catch below is only a fallback
            // that leaves result null.
            result = (GameBase) super.clone();
            result.originalM = original;
            // The clone gets its own property map, so its setProp and removeProp leave the
            // original's properties alone.
            if ( propsM != null )
                result.propsM = new HashMap<>(propsM);
            // The parent is taken from the original rather than recomputed from the new id. The
            // '+' suffix leaves the group part of the id unchanged anyway.
            result.parentM = original.parentM;
            // Note clone(); assumes parent is equal clone of
            //   this parent or that they are the same object (shared).
            if ( (original.idM != null) && (this.idM != "noId") )
            {
                // The counter starts at 1 and is pre-incremented on the original. Cloning
                // "house.cat" therefore gives "house.cat+2", then "house.cat+3", and each new id
                // is registered in the space's IdMap.
                result.idM = original.idM + cloneSepC + (++original.idCountM);
                spaceM.getIdMap()
                      .put(result);
            }
        }
        catch ( final CloneNotSupportedException e )
        {
            // so return null
        }

        return(result);
    }

    /**
     * Destroy or remove all traces
     * of the object.
     */
    public void destroy()
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "[GameBase].destroy()");
        // Only the IdMap entry is removed. Objects that still hold a reference, including clones
        // through originalM, keep it.
        if ( (idM != null) && (this.idM != "noId") )
        {
            spaceM.getIdMap()
                  .remove(idM);
        }
    }

    /**
     * (Careful) Lookup but search using super-node ids.
     * Can be very slow. Does not handle special
     * </ . /./ /../ ./ ../> forms of id.
     *
     * @param id identification tag
     * @return game object
     */
    public GameBase lookupRel( final String id )
    {
        // try this object
        if ( (idM != null) && !idM.isEmpty() && (idM != "noId") )
        {
            // Example: "house.room" looking up "cat" first tries "house.room.cat". Its parent
            // "house" then tries "house.cat", and an object with no parent finally tries plain
            // "cat".
            final String localId = idM + idSepC + id;
            final GameBase result = lookup( localId );
            if ( result != null )
                return result;
        }

        // search parent
        final GameBase parent = getParent();
        if ( parent != null )
        {
            Debug.debug(this, "lookupRel: trying "+parent);
            // The parent's result is returned directly, so the plain-id fallback below only runs
            // on an object that has no parent.
            return parent.lookupRel(id);
        }

        // otherwise probe directly
        return lookup( id );
    }

    /**
     * Lookup with support for local id forms.
     * Translate ids starting with . and /.
     * Assumes local root if id does not contain . elements.
     *
     * @param id identification tag, can use /, ./ or . for root
     * @return game object
     */
    public GameBase lookupId( String id )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "lookupId("+id+')');
        if ( (id != null) && !id.isEmpty() && (id != "noId") )
        {
            // Three local forms are rewritten before the IdMap lookup. "/a.b" becomes "a.b"; ".x"
            // on "house.room" becomes "house.room.x"; a dotless "cat" on "house.room" becomes the
            // sibling "house.cat". Any other id is used as it is.
            if ( id.startsWith("/") ) // absolute root
                id = id.substring(1);
            else if ( id.startsWith(".") ) // local root
                id = getId()+id;
            else if ( id.indexOf( idSepC ) < 0 ) // local root
                id = getIdGroup()+idSepC+id;
            // else assume it's an absolute element
            final GameBase result = getSpace().getIdMap().get(id);
            if (Debug.isOnFor(this))
                Debug.debug(this, "lookupId: got "+result);
            return(result);
        }
        return(null);
    }

    /**
     * Get reference to the space of this object.
     */
    public GameSpace getSpace()
    {
        return spaceM;
    }

    /**
     * Get the bucket that contains this.
     * This synthesizes the node from the id.
     */
    public GameBase getParent()
    {
        // The parent is found lazily from the group part of the id and then cached. setId clears
        // the cache, while copyId sets it directly.
        if (parentM==null)
            parentM =  lookup(getIdGroup());
        return parentM;
    }

    /**
     * Get cloned obect the original.
     */
    public GameBase getOriginal()
    {
        return originalM;
    }

    /**
     * True if this object is the original.
     */
    public boolean isOriginal()
    {
        return originalM == null;
    }

    /**
     * Find item with id from the state.
     *
     * @param id identifier to use
     */
    public GameBase lookup( final String id )
    {
        // Returns null rather than throwing when no space or id map exists yet, so lookups can run
        // before setSpace.
        if ( spaceM == null )
            return(null);
        final IdMap map = spaceM.getIdMap();
        if ( map == null )
            return(null);
        return(map.get(id));
    }

    /**
     * Set debug trace for this item. Slow
     * to test.
     *
     * @param on true if on
     */
    public void setDebug( final boolean on )
    {
        if ( on )
            Debug.add(this);
        else
            Debug.remove(this);
    }

    /**
     * Set game space
     *
     * @param space game space
     */
    public final void setSpace( final GameSpace space )
    {
        this.spaceM = space;
    }

    /**
     * Set id for item, should not be used for classes that
     * have parent by id. Call after all structure has
     * been created and during deserialisation.
     *
     * @param id identifier to use
     */
    public final void setId( String id )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "setId(" + id + ')');
        // The space must be set first because the id is registered in the space's IdMap.
        if ( spaceM == null )
            throw new IllegalStateException( "Must call setSpace before setId("
                                             + id + ')' );

        // Null, empty and "noId" ids are all normalised to "noId", which hasId treats as having no
        // id.
        if ( (id == null) || id.isEmpty() || id.equals("noId") )
            id = "noId";

        final IdMap idMap = spaceM.getIdMap();
        // The previous id's entry is removed before re-registering, so renaming does not leave the
        // object reachable under both ids.
        if (idM != null)
            idMap.remove(idM);

        idM = id;
        // Clearing the cached parent makes getParent derive it again from the new id.
        parentM = null;
        idMap.put(this);
        // The hook runs only after the object is registered, so overrides can already find it and
        // other objects through lookups.
        initAfterSpaceId();
    }

    /**
     * Create and set id from parent node.
     *
     * @param parent parent node, can be null
     * @param id id tag to use
     */
    public void setId( final GameBase parent, final String id )
    {
        // If there is no parent, or the parent has no id, the placeholder root "p" is used. Parent
        // "house" with "cat" gives "house.cat"; no parent gives "p.cat".
        String parentId = "p";
        if ( (parent != null) && parent.hasId() )
            parentId = parent.getId();

        setId( parentId + idSepC + id );
    }

    /**
     * Set id for item from parent node and id tag,
     * making this an original object.
     *
     * @param parent parent node, can be null
     * @param id id tag to use
     */
    protected final void copyId( final GameBase parent
                               , String id )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "copyId(" + ((parent == null) ? "null" : parent.debugId())
                              + ", " + id + ')');
        String parentId = "p";
        if ( (parent != null) && parent.hasId() )
            parentId = parent.getId();

        if ( spaceM == null )
            throw new IllegalStateException( "Must call setSpace before copyId(parent,"
                                             + id + ')' );

        if ( (id == null) || id.isEmpty() || id.equals("noId") )
            id = "noId";
        idM = parentId + idSepC + id;

        // Unlike setId, this takes the parent from the argument instead of deriving it, and clears
        // originalM so the object counts as an original. It does not remove any previous id entry
        // and does not call initAfterSpaceId.
        parentM = parent;
        originalM = null;
        spaceM.getIdMap().put( this );
    }

    /**
     * Perform additional initialization after space and
     * id have been set. Can be overriden.
     */
    public void initAfterSpaceId()
    {
    }

    /**
     * Get identifier.
     * Identifiers use dot-separated words with hierarchy from
     * left to right.
     */
    public String getId()
    {
        return idM;
    }

    /**
     * Get identifier of group: the house.room in "house.room.cat".
     * Returns null if there is no group.
     */
    public String getIdGroup()
    {
        final int dotPos = idM.lastIndexOf(idSepC);
        // A dot at index 0, or no dot at all, gives null, so "house" and ".x" have no group.
        // "house.room.cat" gives "house.room".
        if (dotPos<1)
            return null;
        return idM.substring(0, dotPos);
    }

    /**
     * Get identifier for name part: the cat in "house.room.cat".
     */
    public String getIdName()
    {
        final int dotPos = idM.lastIndexOf(idSepC);
        // With no dot, lastIndexOf returns -1 and the whole id is returned, so "house" gives
        // "house".
        return idM.substring(dotPos + 1);
    }

    /**
     * To readable string.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb =
            new StringBuilder( getClass().getSimpleName() );
        sb.append(':')
          .append(idM);
        return(sb.toString());
    }

    /**
     * Get a debug string representation of this node.
     */
    @Override
    public String debugId()
    {
        final StringBuilder sb =
            new StringBuilder( getClass().getSimpleName() );
        if ( hasId() )
            sb.append(':').append(idM);
        else
            sb.append(":no-id");
        return sb.toString();
    }

    /**
     * True if object has an id.
     */
    public boolean hasId()
    {
        return( (idM != null) && !idM.isEmpty() && (idM != "noId") );
    }

    /**
     * Add actions to suggest from this game base.
     *
     * @param actions list of action users to add
     * @param processed list of processed game objects
     */
    @Override
    public void suggest( final List<ActionUser> actions
                       , final List<GameBase> processed )
    {
        // Marks this object as visited without adding any actions.
        processed.add(this);  // default does not give action
    }

    // properties
    /**
     * Get property value for "this.keyExtn" or the default value.
     */
    public Object getPropRel( final String keyExtn
                            , final Object defaultVal )
    {
        // Relative properties live in the space's property store under this object's id, not in
        // propsM. Without a space or a real id, the default is returned.
        if ( (spaceM != null) && hasId() )
            return spaceM.getProp(idM, keyExtn, defaultVal);
        return defaultVal;
    }

    /**
     * Get a property value for "this.prop".
     *
     * @param keyExtn property-key extension
     * @param defaultVal default value
     */
    public boolean getPropBoolRel( final String keyExtn
                                 , final boolean defaultVal )
    {
        final Object result = getPropRel(keyExtn,defaultVal);
        // A stored value of another type is ignored: an Integer 5 under this key yields the
        // default here.
        if ( result instanceof Boolean )
            return((Boolean) result).booleanValue();
        return(defaultVal);
    }

    /**
     * Get a property value for "this.prop".
     *
     * @param keyExtn property-key extension
     * @param defaultVal default value
     */
    public int getPropIntRel( final String keyExtn
                            , final int defaultVal )
    {
        final Object result = getPropRel(keyExtn,defaultVal);
        if ( result instanceof Integer )
            return(((Integer) result).intValue());
        return(defaultVal);
    }

    /**
     * Get a property value for "this.prop".
     *
     * @param keyExtn property-key extension
     * @param defaultVal default value
     */
    public String getPropStrRel( final String keyExtn
                               , final String defaultVal )
    {
        final Object result = getPropRel(keyExtn,defaultVal);
        if ( result instanceof String )
            return( (String) result);
        return(defaultVal);
    }

    /**
     * Set property value for "this.keyExtn".
     *
     * @returns old value
     */
    public Object setPropRel( final String keyExtn
                            , final Object value )
    {
        if ( (spaceM != null) && hasId() )
        {
            // Example: object "house.door" with extension "locked" writes the space key
            // "house.door.locked".
            final String key = idM + idSepC + keyExtn;
            return spaceM.setProp(key, value);
        }
        // Objects without a space or id store nothing and report null as the old value.
        return null;
    }

    /**
     * Set a property value. Note that value should be
     * equals-comparable, preferably a primitive wrapper
     * or a lookup string.
     *
     * @param key property key
     * @param value new value to set
     * @returns old value
     */
    public Object setProp( final String key
                         , final Object value )
    {
        // The map is created on first write and dropped again by removeProp once it empties, so
        // objects without properties carry no map.
        if (propsM == null)
            propsM = new HashMap<>();
        return propsM.put(key,value);
    }

    /**
     * Get property value.
     *
     * @param key property key
     */
    public Object getProp( final String key )
    {
        if (propsM == null)
            return null;
        return propsM.get(key);
    }

    /**
     * Get property value or default value if not found.
     *
     * @param key property key
     * @param defaultVal default value to use
     */
    public Object getProp( final String key
                         , final Object defaultVal )
    {
        // containsKey separates a stored null from a missing key: a stored null is returned as
        // null, not as the default.
        if ( (propsM != null) && propsM.containsKey(key) )
            return propsM.get(key);
        return defaultVal;
    }

    /**
     * Get a property boolean value.
     *
     * @param key property key
     * @param defaultVal default value
     */
    public boolean getPropBool( final String key
                              , final boolean defaultVal )
    {
        // Type mismatches and stored nulls both fall back to defaultVal, since neither passes the
        // instanceof test.
        final Object result = getProp(key,defaultVal);
        if ( result instanceof Boolean )
            return((Boolean) result).booleanValue();
        return(defaultVal);
    }

    /**
     * Get a property int value.
     *
     * @param key property key
     * @param defaultVal default value
     */
    public int getPropInt( final String key
                         , final int defaultVal )
    {
        final Object result = getProp(key,defaultVal);
        if ( result instanceof Integer )
            return(((Integer) result).intValue());
        return(defaultVal);
    }

    /**
     * Get a property string value.
     *
     * @param key property key
     * @param defaultVal default value
     */
    public String getPropStr( final String key
                            , final String defaultVal )
    {
        final Object result = getProp(key,defaultVal);
        if ( result instanceof String )
            return((String) result);
        return(defaultVal);
    }

    /**
     * Remove property entry by name.
     * Returns value of entry or null if not present.
     * if map becomes empty, revert back to null.
     *
     * @param key property key
     */
    public Object removeProp( final String key )
    {
        if (propsM==null)
            return null;
        final Object old = propsM.remove(key);
        // Dropping the empty map returns the object to the state it had before its first setProp.
        if ( propsM.isEmpty() )
            propsM = null;
        return old;
    }

    /**
     * Verify the info in this tree structure.
     * Returns a count of the number of errors.
     *
     * @param parent
     *            reference to parent object or null
     */
    @Override
    public int verify( final AbsVerify parent )
    {
        final String parentId = (parent==null) ? "root" : parent.debugId();

        if (Debug.isOnFor(this))
            Debug.debug(this, "verify(parent=" + parentId + ") "
                              + debugId() );

        int errCount = 0;

        // The errors found by verifyGameBase are added to the count this method returns.
        errCount += verifyGameBase(parent);

        if ( Debug.isOnFor(this) && (errCount > 0) )
            Debug.debug(this, "verify: " + errCount + " errors in "
                    + debugId() + " of "
                    + parentId);
        return(errCount);
    }

    /**
     * Verify implementation.
     *
     * @param parent the parent in the hirearchy, might be null.
     * @return count of the number of errors.
     */
    protected int verifyGameBase( final AbsVerify parent )
    {
        int errCount = 0;
        final String parentId = (parent==null) ? "root" : parent.debugId();

        if (Debug.isOnFor(this))
            Debug.debug(this, "verifyGameBase(parent=" + parentId + ")");

        if (spaceM == null)
        {
            errCount++;
            verifyError(parent,"Space not set");
        }
        // parent could be condition
        else if (parent != null)
        {
            // A GameSpace parent is used directly as the expected space. Otherwise the parent is
            // cast to GameBase and its space is read.
            GameSpace space;
            if (parent instanceof GameSpace)
                space = (GameSpace) parent;
            else
                space = ((GameBase) parent).getSpace();
            // Spaces are compared by identity, so pointing at a different GameSpace instance
            // counts as an error even if the two look alike.
            if (spaceM != space)
            {
                errCount++;
                verifyError(parent,"Space does not match parent");
            }
        }

        if (Debug.isOnFor(this) && (errCount > 0))
            Debug.debug(this, "verifyGameBase: " + errCount + " errors in "
                    + debugId() + " of "+parentId);
        return(errCount);
    }

    /**
     * Create an id from the node id and a base name.
     *
     * @param name id element to make child
     */
    public String createId( final String name )
    {
        // Uses the same "p" placeholder as setId(parent, id) when this object has no id. "house"
        // gives "house.cat"; no id gives "p.cat".
        if ( hasId() )
            return( idM+idSepC+name );
        else
            return( "p"+idSepC+name );
    }
}
