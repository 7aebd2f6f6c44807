/*
 * Loads the items in a container, clothing among them.
 */
package jalsarex.model.xml;

import jalsarex.model.items.Container;
import jalsarex.model.items.Item;
import jalsarex.model.items.clothes.Clothing;

import org.xml.sax.Attributes;

/**
 * Container handler.
 */
public class ContainerHandler extends BaseContentHandler
{
    private final Container containerM;

    /**
     * Create for a container.
     */
    public ContainerHandler( final Container container, final BaseContentHandler parent,
                             final String tag )
    {
        super( parent, tag );
        containerM = container;
    }

    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        return name.equals("clothing") ? new Clothing() : super.create(name, attrs);
    }

    @Override
    protected void created( final String name, final Object obj )
    {
        if ( (obj instanceof Item) && !containerM.has( (Item) obj ) )
            containerM.add( (Item) obj );
    }
}
