/*
 * Evaluates small expressions over game objects by reflection. The grammar: an argument $0..$n,
 * a string ('...'), integer or boolean literal, followed by a chain of ".name(args)" method calls
 * and ".name" bean properties, such as $1.getPropStr('bro.name','Alex') or
 * $1.persName.getFamily(). A parse or call error is kept in getError.
 */
package jalsarex.util;

import jalsarex.Debug;
import jalsarex.model.GameSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression evaluator.
 */
public class ReflectUtilEval
{
    /**
     * A parsed part of an expression.
     */
    private interface Node
    {
        Object eval( Object[] args ) throws Exception;
    }

    private final String exprM;
    private final ReflectUtil reflectM;
    private int posM;
    private boolean hasResultM;
    private Object resultM;
    private String errorM;

    /**
     * Create for an expression.
     *
     * @param expr expression text
     * @param reflect reflective caller, or null for a syntax check only
     */
    public ReflectUtilEval( final String expr, final ReflectUtil reflect )
    {
        exprM = expr;
        reflectM = reflect;
    }

    /**
     * Parse without calling anything.
     *
     * @return true if the syntax is right
     */
    public boolean syntaxCheck()
    {
        return parse() != null;
    }

    /**
     * Evaluate with arguments.
     *
     * @param args the arguments $0..$n
     * @param space game space
     * @return true if it evaluated, false with getError set otherwise
     */
    public boolean eval( final Object[] args, final GameSpace space )
    {
        hasResultM = false;
        resultM = null;
        final Node node = parse();
        if ( node == null )
            return false;
        try
        {
            resultM = node.eval(args);
            hasResultM = true;
        }
        catch ( final Exception e )
        {
            errorM = "call error: " + e.getMessage();
        }
        if ( Debug.isOnFor(this) )
            Debug.debug(this, exprM + " -> " + (hasResultM ? resultM : errorM));
        return hasResultM;
    }

    /** True if the last eval gave a result. */
    public boolean hasResult()
    {
        return hasResultM;
    }

    /** Result of the last eval. */
    public Object getResult()
    {
        return resultM;
    }

    /** Result as a boolean; false unless it is Boolean true. */
    public boolean getResultBoolean()
    {
        return Boolean.TRUE.equals(resultM);
    }

    /** The error, null if none. */
    public String getError()
    {
        return errorM;
    }

    /**
     * Parse the whole expression, null on a syntax error.
     */
    private Node parse()
    {
        posM = 0;
        errorM = null;
        try
        {
            final Node node = parseChain();
            skipSpace();
            if ( posM < exprM.length() )
                throw syntax("unexpected '" + exprM.charAt(posM) + "'");
            return node;
        }
        catch ( final IllegalArgumentException e )
        {
            errorM = e.getMessage();
            return null;
        }
    }

    private Node parseChain()
    {
        Node node = parsePrimary();
        skipSpace();
        while ( (posM < exprM.length()) && (exprM.charAt(posM) == '.') )
        {
            posM++;
            final String name = parseName();
            skipSpace();
            final Node target = node;
            if ( (posM < exprM.length()) && (exprM.charAt(posM) == '(') )
            {
                final List<Node> params = parseArgs();
                node = args -> {
                    final Object[] values = new Object[params.size()];
                    for ( int index = 0; index < values.length; index++ )
                        values[index] = params.get(index).eval(args);
                    return reflect().invoke( target.eval(args), name, values );
                };
            }
            else
                node = args -> reflect().getProperty( target.eval(args), name );
            skipSpace();
        }
        return node;
    }

    private List<Node> parseArgs()
    {
        posM++; // '('
        final List<Node> params = new ArrayList<>();
        skipSpace();
        if ( (posM < exprM.length()) && (exprM.charAt(posM) == ')') )
        {
            posM++;
            return params;
        }
        while ( true )
        {
            params.add( parseChain() );
            skipSpace();
            if ( posM >= exprM.length() )
                throw syntax("missing ')'");
            final char ch = exprM.charAt(posM++);
            if ( ch == ')' )
                return params;
            if ( ch != ',' )
                throw syntax("expected ',' or ')'");
        }
    }

    private Node parsePrimary()
    {
        skipSpace();
        if ( posM >= exprM.length() )
            throw syntax("missing value");
        final char ch = exprM.charAt(posM);
        if ( ch == '$' )
        {
            posM++;
            final int index = parseInt();
            return args -> {
                if ( index >= args.length )
                    throw new IllegalArgumentException( "no argument $" + index );
                return args[index];
            };
        }
        if ( ch == '\'' )
        {
            final int end = exprM.indexOf('\'', posM + 1);
            if ( end < 0 )
                throw syntax("unclosed string");
            final String text = exprM.substring(posM + 1, end);
            posM = end + 1;
            return args -> text;
        }
        if ( Character.isDigit(ch) || (ch == '-') )
        {
            final boolean minus = (ch == '-');
            if ( minus )
                posM++;
            final int value = minus ? -parseInt() : parseInt();
            return args -> value;
        }
        final String word = parseName();
        if ( word.equals("true") || word.equals("false") )
        {
            final Boolean value = Boolean.valueOf(word);
            return args -> value;
        }
        if ( word.equals("null") )
            return args -> null;
        throw syntax("unknown word '" + word + "'");
    }

    private int parseInt()
    {
        final int start = posM;
        while ( (posM < exprM.length()) && Character.isDigit(exprM.charAt(posM)) )
            posM++;
        if ( start == posM )
            throw syntax("number expected");
        return Integer.parseInt( exprM.substring(start, posM) );
    }

    private String parseName()
    {
        skipSpace();
        final int start = posM;
        while ( (posM < exprM.length()) && Character.isJavaIdentifierPart(exprM.charAt(posM)) )
            posM++;
        if ( (start == posM) || !Character.isJavaIdentifierStart(exprM.charAt(start)) )
            throw syntax("name expected");
        return exprM.substring(start, posM);
    }

    private void skipSpace()
    {
        while ( (posM < exprM.length()) && Character.isWhitespace(exprM.charAt(posM)) )
            posM++;
    }

    private IllegalArgumentException syntax( final String msg )
    {
        return new IllegalArgumentException( "syntax error at " + posM + " in \"" + exprM + "\": "
                                             + msg );
    }

    private ReflectUtil reflect()
    {
        return (reflectM == null) ? ReflectUtil.errThrowC : reflectM;
    }
}
