/*
 * Puts the body text of an element into its target through the setter named after the tag, such
 * as <desc> calling setDesc.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.Mediator;
import jalsarex.util.ReflectUtil;

/**
 * Body text handler.
 */
public class TextHandler extends BaseContentHandler
{
    private final Object targetM;

    /**
     * Create for a target.
     *
     * @param target object whose setter takes the text
     * @param parent parent handler
     * @param tag tag whose text is set
     */
    public TextHandler( final Object target, final BaseContentHandler parent, final String tag )
    {
        super( parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "TextHandler("+target+", reader, "+parent+", "+tag+")" );
        targetM = target;
    }

    @Override
    public void text( final String text, final String tag )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "text("+text+", "+tag+")" );
        if ( !ReflectUtil.errThrowC.setProperty(targetM, tag, text) )
            Mediator.instance().warn( "No setter for <" + tag + "> of " + debugIdOf(targetM) );
    }
}
