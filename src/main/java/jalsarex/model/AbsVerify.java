/*
 * Base of everything that can check its own consistency after loading. verify returns the count
 * of errors found; each error is reported through the Mediator with the ids of both objects.
 */
package jalsarex.model;

import jalsarex.Mediator;

/**
 * Verifiable object.
 */
public abstract class AbsVerify
{
    /**
     * Verify this object and its children.
     *
     * @param parent parent in the hierarchy, or null
     * @return count of errors
     */
    public abstract int verify( AbsVerify parent );

    /**
     * Get the id used in debug and error messages.
     */
    public String debugId()
    {
        return getClass().getSimpleName();
    }

    /**
     * Report a verification error.
     *
     * @param parent parent in the hierarchy, or null
     * @param msg error text
     */
    protected void verifyError( final AbsVerify parent, final String msg )
    {
        final String parentId = (parent == null) ? "root" : parent.debugId();
        Mediator.instance()
                .warn( debugId() + " (in " + parentId + "): " + msg );
    }
}
