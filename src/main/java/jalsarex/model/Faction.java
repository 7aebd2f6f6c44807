/*
 * Keeps a set of people who count as members, plus the targets the faction treats as enemies:
 * single people and whole other factions. Membership is granted by qualifyAdd, which runs an
 * optional group-prefix check, evaluates a stored boolean expression over (faction, person)
 * through ReflectUtilEval, and on success passes the person to add. Depending on two flags, add
 * introduces the newcomer to every current member and applies the configured relationship status
 * to each pair, in both directions. isHostileTo answers hostility questions by checking direct
 * targets first and then the members of each hostile faction. harden and soften switch the two
 * person lists between their save-time and play-time forms.
 */
package jalsarex.model;

import jalsarex.Debug;
import jalsarex.Mediator;
import jalsarex.model.chars.Person;
import jalsarex.model.chars.RelationshipEn;
import jalsarex.util.ReflectUtil;
import jalsarex.util.ReflectUtilEval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Group of adventurers. Bit like one of the D&D
 * factions in Baldur's Gate. A condition can be used to
 * qualify people as members of the group, and a faction
 * can be hostile to people or to other factions.
 */
public class Faction extends GameConcept
        implements HardSoftIf, Serializable
{
    private static final long serialVersionUID = 2013010801L;

    /**
     * List of members.
     */
    private final HardSoftArrayList<Person> membersM = new HardSoftArrayList<>();

    /**
     * If true only member in same group as faction can be
     * a member.
     */
    private boolean groupOnlyM;

    /**
     * Condition for person qualification. Function is
     * boolean (Faction, Person). Null if no test.
     */
    private String memberCondM;

    /**
     * If member names are known.
     */
    private boolean namesKnownM;

    /**
     * Relationship status between members.
     * Null if not applicable.
     */
    private RelationshipEn relationshipM;

    /**
     * List of hostiles, members to attack/kill on sight.
     */
    private final HardSoftArrayList<Person> hostilesM = new HardSoftArrayList<>();

    /**
     * List of hostile factions. Members of those
     * factions should be attacked.
     */
    private final List<Faction> hostileToM =
            new ArrayList<>();

    /**
     * Faction.
     *
     * @param space game space
     */
    public Faction( final GameSpace space )
    {
        super( space );
    }

    /**
     * True is person is a member.
     *
     * @param person person check
     */
    public boolean isMember( final Person person )
    {
        return membersM.contains(person);
    }

    /**
     * Add a member to the faction. Assumes that checking
     * has already been performed,
     *
     * @param person member to add
     */
    public void add( final Person person )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "add(" + person.debugId() + ")");
         // introduce and set relationships
        if ( namesKnownM )
        {
            // Each pair is marked in both directions because each person keeps their own
            // relationship records. The loop runs before the newcomer is appended, so a person who
            // is not yet a member is never paired with themselves.
            for ( final Person other : membersM )
            {
                other.getRelationships().getCreate( person )
                     .setNameKnown();
                person.getRelationships().getCreate(other)
                      .setNameKnown();
            }
        }
        // When a relationship is configured, setStatusMin applies it in both directions between
        // the newcomer and every existing member. A null relationship skips this pass entirely.
        if ( relationshipM != null )
            for ( final Person other : membersM )
            {
                other.getRelationships().getCreate( person )
                     .setStatusMin(relationshipM);
                person.getRelationships().getCreate(other)
                      .setStatusMin(relationshipM);
            }
        // The person is appended last, so both loops above only see members who joined earlier.
        membersM.add(person);
    }

    /**
     * Qualify a person to be added, test to
     * use if not already a member. If successful then person
     * is added to group.
     *
     * @param person person to qualify
     */
    public boolean qualifyAdd( final Person person )
    {
        final boolean debug = Debug.isOnFor(this);
        if ( debug )
            Debug.debug(this, "qualifyAdd(" + person.debugId()
                              + ") to " + debugId());
        // Without a condition nobody can qualify, so a faction with no memberCondM only gains
        // members through direct add calls.
        if (memberCondM==null)
            return(false);  // no condition specified
        // With groupOnly set, the person's id must begin with this faction's group id. For
        // example, the faction "town.guild" has group "town", so "town.inn.bob" passes and
        // "castle.bob" is rejected before the condition is evaluated.
        if ( groupOnlyM && !person.getId()
                                  .startsWith(getIdGroup()) )
        {
            if (debug)
                Debug.debug(this, "qualifyAdd: different group to "
                                  + getIdGroup());
            return(false);
        }
        if ( debug )
            Debug.debug(this, "qualifyAdd: checking condition: "
                              + memberCondM);
        final GameSpace space = getSpace();
        // The expression receives the faction first and the person second, matching the (Faction,
        // Person) signature described for memberCondM.
        final Object[] args = new Object[] {this,person};
        final ReflectUtilEval eval =
                new ReflectUtilEval(memberCondM,ReflectUtil.errThrowC);
        eval.eval(args,space);
        if ( debug )
            Debug.debug(this, "qualifyAdd: condition result "+eval.getResult());
        // An expression that yields no result is reported through Mediator's warning and treated
        // as not qualifying, so the caller just sees false.
        if ( !eval.hasResult() )
        {
            Mediator.instance()
                    .warn("Faction " + debugId()
                           + " could not evaluate " + memberCondM
                           + " as " + eval.getError());
            return(false);
        }
        if ( !eval.getResultBoolean() )
        {
            return(false);
        }

        if ( debug )
            Debug.debug(this, "qualifyAdd: adding "
                              + person.debugId() + " to " + debugId());
        // At this point both the group check and the condition have passed. add then performs the
        // introductions and relationship setup.
        add(person);
        return(true);
    }

    /**
     * Indicates if the person looks like a member.
     * Currently always 0.
     *
     * @param person person to test
     */
    public int looksLikeMember( final Person person )
    {
        // needs to use person properties
        return(0);
    }

    /**
     * Indicate person is hostile to faction, attack
     * on sight.
     *
     * @param person person to be added to list
     */
    public void addHostile( final Person person )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "addHostile(" + person.debugId() + ')');
        // A person listed here counts as hostile regardless of which factions they belong to.
        hostilesM.add(person);
    }

    /**
     * Set hostile towards another faction.
     *
     * @param faction faction to use.
     */
    public void addHostileFaction( final Faction faction )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "addHostileFaction(" + faction.debugId() + ')');
        // Hostility to a faction is resolved at query time in isHostileTo, so people who join that
        // faction later are covered without changing this list.
        hostileToM.add( faction );
    }

    /**
     * Find faction to use for hostilities.
     *
     * @param factionId faction id
     */
    public void addHostileFaction( final String factionId )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "addHostileFaction(\"" + factionId + "\")");
        // The id is resolved relative to this faction's parent through lookupRel. For example,
        // "orcs" looked up from a faction under "town" tries "town.orcs" first. An id that names
        // no faction aborts with IllegalStateException, as in setHostileTo.
        final GameBase base = getParent().lookupRel(factionId);
        if ( !(base instanceof Faction) )
            throw new IllegalStateException( "Unknown faction \"" + factionId
                                             + "\" for " + debugId() );

        addHostileFaction( (Faction) base );
    }

    /**
     * Disabuse a person of the notion that they have been
     * hostile.
     *
     * @param person person to be removemd
     */
    public void removeHostile( final Person person )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "removeHostile(" + person.debugId() + ')');
        // Only the direct list is touched. A person who is still a member of a hostile faction
        // stays hostile through that faction.
        hostilesM.remove(person);
    }

    /**
     * Remove a member, person has quit.
     * Note: caller should do notification.
     *
     * @param person person to be removed
     */
    public void removeMember( final Person person )
    {
        if (Debug.isOnFor(this))
            Debug.debug(this, "removeMember(" + person.debugId() + ')');
        // Relationships and name knowledge set up by add are left on the people involved.
        membersM.remove(person);
    }

    /**
     * True if person is hostile to faction, either directly
     * or as a member of a hostile faction.
     *
     * @param person person to check for
     */
    public boolean isHostileTo( final Person person )
    {
        // Only one level is checked: members of a faction that a hostile faction is itself hostile
        // to are not included.
        if ( hostilesM.contains(person) )
            return(true);
        for ( final Faction faction : hostileToM )
        {
            if ( faction.isMember(person) )
                return(true);
        }
        return(false);
    }

    /**
     * Set up for save or list iteration.
     */
    @Override
    public void harden()
    {
        // Only the two person lists change form. hostileToM is a plain list of faction references
        // and is left as it is.
        membersM.harden();
        hostilesM.harden();
    }

    /**
     * Set up for normal use.
     */
    @Override
    public void soften()
    {
        membersM.soften();
        hostilesM.soften();
    }

    /**
     * Get relationship status between members.
     */
    public RelationshipEn getRelationship()
    {
        return relationshipM;
    }

    /**
     * True if names are known between members.
     */
    public boolean isNameKnown()
    {
        return namesKnownM;
    }

    /**
     * Set hostile-to property. Call after initAfterSpaceId()
     * has been called.
     *
     * @param idList list of id separated by comma (spaces optional)
     */
    public void setHostileTo( final String idList )
    {
        // Example: "bandits, town.guard" splits into "bandits" and " town.guard", and trim removes
        // the leading space before the lookup.
        final String[] ids = idList.split(",");
        for ( String id : ids )
        {
            id = id.trim();
            if (Debug.isOnFor(this))
                Debug.debug(this, "setHostileTo: checking \""+id+'"');
            // Each id is looked up relative to the parent, as in addHostileFaction(String). An
            // unknown id, or one naming anything other than a Person or Faction, aborts with
            // IllegalStateException; entries processed before it stay in place.
            final GameBase base = getParent().lookupRel(id);
            if ( base == null )
                throw new IllegalStateException( "Unknown id \"" + id
                                                 + "\" for " + debugId() );
            if ( base instanceof Person )
                addHostile((Person) base);
            else if ( base instanceof Faction )
                addHostileFaction((Faction) base);
            else
                throw new IllegalStateException( "Cannot be hostile to "
                                                 + base.getClass()
                                                       .getSimpleName()
                                                 + " \"" + id
                                                 + "\" for " + debugId() );
        }
    }

    /**
     * Set condition which qualifies people.
     * Function is boolean (Faction, Person).
     *
     * @param expr condition expr
     */
    public void setMemberCond( final String expr )
    {
        // The text is only evaluated later, in qualifyAdd. Setting null turns qualification off.
        memberCondM = expr;
    }

    /**
     * Set name-known property.
     *
     * @param value new value
     */
    public void setNamesKnown( final boolean value )
    {
        namesKnownM = value;
    }

    /**
     * Set relationship property.
     *
     * @param value new value
     */
    public void setRelationship( final RelationshipEn value )
    {
        relationshipM = value;
    }

    /**
     * Set groupOnly property.
     *
     * @param value new value
     */
    public void setGroupOnly( final boolean value )
    {
        groupOnlyM = value;
    }
}
