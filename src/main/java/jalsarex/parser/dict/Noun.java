/*
 * A dictionary noun: its root (singular) form, its category and its plural. Nouns are shared:
 * findOrCreate returns the one already known for a root and category.
 */
package jalsarex.parser.dict;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Noun with singular and plural forms.
 */
public class Noun
    implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Known nouns by category and root.
     */
    private static final Map<String,Noun> nounsS = new HashMap<>();

    private final String rootM;
    private final String categoryM;
    private final String pluralM;

    private Noun( final String root, final String category, final String plural )
    {
        rootM = root;
        categoryM = category;
        pluralM = (plural == null) ? root + 's' : plural;
    }

    /**
     * Find the noun for a root in a category, or create it.
     *
     * @param root singular form
     * @param category noun category, such as "currency"
     * @param plural plural form, or null for root + "s"
     */
    public static synchronized Noun findOrCreate( final String root
                                                , final String category
                                                , final String plural )
    {
        return nounsS.computeIfAbsent( category + ':' + root
                                     , key -> new Noun(root, category, plural) );
    }

    /**
     * Get the singular or the plural form.
     *
     * @param plural true for the plural
     */
    public String toString( final boolean plural )
    {
        return plural ? pluralM : rootM;
    }

    /**
     * Get the root, singular form.
     */
    public String getRoot()
    {
        return rootM;
    }

    @Override
    public String toString()
    {
        return rootM;
    }
}
