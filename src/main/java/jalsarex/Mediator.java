/*
 * Connects the model to its surroundings: warnings and errors go to the standard error stream,
 * and resources are loaded through one class.
 */
package jalsarex;

/**
 * Mediates between the model and the program using it.
 */
public final class Mediator
{
    private static final Mediator instanceS = new Mediator();

    private Mediator()
    {
    }

    /**
     * The one mediator.
     */
    public static Mediator instance()
    {
        return instanceS;
    }

    /**
     * Report a warning.
     *
     * @param msg text of the warning
     */
    public void warn( final String msg )
    {
        System.err.println( "WARNING: " + msg );
    }

    /**
     * Report an error.
     *
     * @param msg text of the error
     */
    public void error( final String msg )
    {
        System.err.println( "ERROR: " + msg );
    }

    /**
     * Class whose getResourceAsStream loads the game resources, such as
     * "/area/val1/home/invade/mum.xml".
     */
    public Class<?> getTlClass()
    {
        return Mediator.class;
    }
}
