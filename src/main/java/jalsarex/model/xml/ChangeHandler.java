/*
 * Loads a change: the body text is its expression.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.talk.Change;

/**
 * Change handler.
 */
public class ChangeHandler extends BaseContentHandler
{
    private final Change changeM;

    /**
     * Create for a change.
     */
    public ChangeHandler( final Change change, final BaseContentHandler parent, final String tag )
    {
        super( parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "ChangeHandler("+change+", reader, "+parent+", "+tag+")" );
        changeM = change;
    }

    @Override
    public void text( final String text, final String tag )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "text("+text+", "+tag+")" );
        changeM.setExpr(text);
    }
}
