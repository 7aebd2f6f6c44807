/*
 * Loads a change: the body text is its expression.
 */
package jalsarex.model.xml;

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
        changeM = change;
    }

    @Override
    public void text( final String text, final String tag )
    {
        changeM.setExpr(text);
    }
}
