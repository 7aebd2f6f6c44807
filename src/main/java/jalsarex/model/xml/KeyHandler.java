/*
 * Loads the contents of a key element.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.items.Key;

/**
 * Key handler.
 */
public class KeyHandler extends ItemHandler
{
    /**
     * Create for a key.
     */
    public KeyHandler( final Key key, final BaseContentHandler parent, final String tag )
    {
        super( key, parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "KeyHandler("+key+", reader, "+parent+", "+tag+")" );
    }
}
