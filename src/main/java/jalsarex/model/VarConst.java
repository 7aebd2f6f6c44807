/*
 * An integer value that cannot change after construction.
 */
package jalsarex.model;

/**
 * Constant variable.
 */
public class VarConst extends Var
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Create with the fixed value.
     */
    public VarConst( final int value )
    {
        super( value );
    }

    /**
     * The value is fixed.
     */
    @Override
    public void setValue( final int value )
    {
        throw new UnsupportedOperationException( "VarConst cannot change" );
    }
}
