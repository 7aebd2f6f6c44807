/*
 * Reflective helpers shared by the expression evaluator and the XML loader: calling a public
 * method by name with the arguments it accepts, reading a bean property through its getter,
 * setting a property from a string attribute, and finding an enum constant by name.
 */
package jalsarex.util;

import jalsarex.Debug;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection utilities. Failures of a call are thrown to the caller.
 */
public class ReflectUtil
{
    /**
     * Shared instance that throws on errors.
     */
    public static final ReflectUtil errThrowC = new ReflectUtil();

    /**
     * Find an enum constant by exact name, else by a case-insensitive match.
     *
     * @param name constant name
     * @param enumClass enum class
     * @return the constant, or null if none matches
     */
    public Object toEnum( final String name, final Class enumClass )
    {
        final Object[] values = enumClass.getEnumConstants();
        for ( final Object value : values )
            if ( ((Enum<?>) value).name().equals(name) )
                return value;
        for ( final Object value : values )
            if ( ((Enum<?>) value).name().equalsIgnoreCase(name) )
                return value;
        return null;
    }

    /**
     * Call the public method of the given name whose parameters accept the arguments.
     *
     * @param target object to call
     * @param method method name
     * @param args arguments
     * @return the method's result, null for void
     * @throws Exception when there is no such method or the method throws
     */
    public Object invoke( final Object target, final String method, final Object[] args )
        throws Exception
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "invoke(" + target + ", " + method + ", " + args.length + " args)");
        if ( target == null )
            throw new IllegalArgumentException( "cannot call " + method + " on null" );
        final Method found = find(target, method, args);
        if ( found == null )
            throw new NoSuchMethodException( "no method " + method + " on "
                                             + target.getClass().getSimpleName() );
        return call(found, target, args);
    }

    /**
     * Read a bean property through getName() or isName().
     *
     * @param target object to read
     * @param name property name
     * @return property value
     * @throws Exception when there is no getter or the getter throws
     */
    public Object getProperty( final Object target, final String name )
        throws Exception
    {
        if ( target == null )
            throw new IllegalArgumentException( "cannot read " + name + " of null" );
        final Object[] none = new Object[0];
        Method getter = find(target, "get" + cap(name), none);
        if ( getter == null )
            getter = find(target, "is" + cap(name), none);
        if ( getter == null )
            throw new NoSuchMethodException( "no property " + name + " on "
                                             + target.getClass().getSimpleName() );
        return call(getter, target, none);
    }

    /**
     * Set a property from a string through a public one-argument setter, converting the string
     * to the parameter type (String, int, long, boolean, double or an enum). A String overload is
     * preferred.
     *
     * @param target object to set
     * @param name property name
     * @param value string value
     * @return false if there is no such setter or the value does not convert
     */
    public boolean setProperty( final Object target, final String name, final String value )
    {
        final String setter = "set" + cap(name);
        final List<Method> setters = new ArrayList<>();
        for ( final Method method : target.getClass().getMethods() )
            if ( method.getName().equals(setter) && (method.getParameterCount() == 1) )
                setters.add( (method.getParameterTypes()[0] == String.class) ? 0 : setters.size(),
                             method );
        for ( final Method method : setters )
        {
            final Object arg = convert(value, method.getParameterTypes()[0]);
            if ( arg == null )
                continue;
            try
            {
                call(method, target, new Object[] {arg});
            }
            catch ( final RuntimeException e )
            {
                throw e;
            }
            catch ( final Exception e )
            {
                throw new IllegalStateException( e );
            }
            return true;
        }
        if (Debug.isOnFor(this))
            Debug.debug(this, "setProperty: no " + setter + " for \"" + value + "\" on " + target);
        return false;
    }

    /**
     * Convert a string to the type, null if it cannot.
     */
    private Object convert( final String value, final Class<?> type )
    {
        try
        {
            if ( type == String.class )
                return value;
            if ( (type == int.class) || (type == Integer.class) )
                return Integer.valueOf(value);
            if ( (type == long.class) || (type == Long.class) )
                return Long.valueOf(value);
            if ( (type == double.class) || (type == Double.class) )
                return Double.valueOf(value);
        }
        catch ( final NumberFormatException e )
        {
            return null;
        }
        if ( (type == boolean.class) || (type == Boolean.class) )
            return "true".equalsIgnoreCase(value) ? Boolean.TRUE
                 : "false".equalsIgnoreCase(value) ? Boolean.FALSE : null;
        if ( type.isEnum() )
            return toEnum(value, type);
        return null;
    }

    /**
     * Find a public method by name whose parameters accept the arguments.
     */
    private static Method find( final Object target, final String name, final Object[] args )
    {
        for ( final Method method : target.getClass().getMethods() )
        {
            if ( !method.getName().equals(name) || (method.getParameterCount() != args.length) )
                continue;
            final Class<?>[] types = method.getParameterTypes();
            boolean fits = true;
            for ( int index = 0; fits && (index < args.length); index++ )
                fits = fits(types[index], args[index]);
            if ( fits )
                return method;
        }
        return null;
    }

    /**
     * True if the argument can be passed as the type, with boxing and int to long/double
     * widening.
     */
    private static boolean fits( final Class<?> type, final Object arg )
    {
        if ( arg == null )
            return !type.isPrimitive();
        if ( MethodType.methodType(type).wrap().returnType().isInstance(arg) )
            return true;
        return ( (type == long.class) || (type == double.class) )
               && ( (arg instanceof Integer) || (arg instanceof Long) );
    }

    /**
     * Invoke, passing on the exception the method itself threw.
     */
    private static Object call( final Method method, final Object target, final Object[] args )
        throws Exception
    {
        try
        {
            return method.invoke(target, args);
        }
        catch ( final InvocationTargetException e )
        {
            if ( e.getCause() instanceof Exception )
                throw (Exception) e.getCause();
            throw e;
        }
    }

    /**
     * Name with its first letter in upper case.
     */
    private static String cap( final String name )
    {
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
