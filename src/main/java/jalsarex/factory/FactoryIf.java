/*
 * A factory that makes game objects by name, such as the food that pays for work in kind.
 */
package jalsarex.factory;

/**
 * Creates objects by name.
 */
public interface FactoryIf
{
    /**
     * Create a new object.
     *
     * @param name name of the kind of object
     * @return the new object
     */
    Object create( String name );
}
